/*
 * Unit checks on the shared building blocks, without starting the activity: rectangle hit tests
 * with negative sizes, FIFO event queue order, in-app SKU and gem lookups per market, HSL and RGB
 * round trips, and the typed plist elements the settings depend on.
 */
package com.galrovex.androidgames.jumppack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galrovex.androidgames.jumppack.eventhandler.AccelerometerEvent;
import com.galrovex.androidgames.jumppack.eventhandler.EventHandler;
import com.galrovex.androidgames.jumppack.eventhandler.KeyEvent;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;
import com.galrovex.billing.InAppItems;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.Integer;
import com.longevitysoft.android.xml.plist.domain.Real;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The shared parts that the menus and the round rest on. */
public class PartsTest {
	@Test
	public void rectContainsStrictlyInsideWhateverItsSign() {
		// A height of -1 from origin y 2 spans y 1 to 2, and x spans 1 to 3. Points on the x edges
		// do not count as inside.
		CGRect down = new CGRect(1, 2, 2, -1);
		assertTrue(down.contains(2, 1.5f));
		assertFalse(down.contains(2, 2.5f));
		assertFalse(down.contains(1, 1.5f));
		assertFalse(down.contains(3, 1.5f));
		// A negative width spans leftward, here x from 1 to 3.
		assertTrue(new CGRect(3, 2, -2, 1).contains(2, 2.5f));
	}

	@Test
	public void eventHandlerIsFirstInFirstOut() {
		EventHandler handler = new EventHandler();
		// An empty queue returns null rather than throwing.
		assertNull(handler.popEvent());
		KeyEvent key = new KeyEvent();
		AccelerometerEvent tilt = new AccelerometerEvent();
		handler.addEvent(key);
		handler.addEvent(tilt);
		assertSame(key, handler.popEvent());
		assertSame(tilt, handler.popEvent());
		assertEquals(0, handler.getEventCount());
	}

	@Test
	public void inAppItemsMapPacksToSkusAndGems() {
		// finally restores the market, so tests that follow see Google Play.
		try {
			assertEquals("k_store_gems7", InAppItems.getItemId(4));
			assertEquals("k_store_gems4", InAppItems.getItemId(3));
			InAppItems.MARKET = InAppItems.AMAZONSTORE;
			assertEquals("k_store_gems5", InAppItems.getItemId(4));
		} finally {
			InAppItems.MARKET = InAppItems.GOOGLEPLAY;
		}
		// Gems per SKU, in storeItemIds order; the last SKU also grants 65000.
		int[] gems = { 1000, 3000, 6500, 35000, 65000, 200000, 65000 };
		for (int i = 0; i < gems.length; i++) {
			assertEquals(gems[i], InAppItems.getGemsFromId(InAppItems.storeItemIds[i]));
		}
		// An unknown SKU grants 0 gems.
		assertEquals(0, InAppItems.getGemsFromId("k_store_other"));
	}

	@Test
	public void colourConversionRoundTrips() {
		Vector4 hsl = new Vector4();
		// Pure red is hue 0, saturation 1 and lightness 0.5.
		CLUtils.RGB2HSL(1, 0, 0, hsl);
		assertEquals(0, hsl.x, 0.0001f);
		assertEquals(1, hsl.y, 0.0001f);
		assertEquals(0.5f, hsl.z, 0.0001f);
		// The grey has saturation 0 and still round-trips within 0.0001.
		float[][] colours = { { 0.2f, 0.3f, 0.8f }, { 0.9f, 0.7f, 0.1f }, { 0.3f, 0.6f, 0.3f }, { 0.5f, 0.5f, 0.5f } };
		for (float[] c : colours) {
			CLUtils.RGB2HSL(c[0], c[1], c[2], hsl);
			Vector3 rgb = new Vector3(0, 0, 0);
			CLUtils.HSL2RGB(hsl.x, hsl.y, hsl.z, rgb);
			assertEquals(c[0], rgb.x, 0.0001f);
			assertEquals(c[1], rgb.y, 0.0001f);
			assertEquals(c[2], rgb.z, 0.0001f);
		}
	}

	/**
	 * The test passes only if the final cast of an integer element to Real throws, after the
	 * checks above have succeeded.
	 */
	@Test(expected = ClassCastException.class)
	public void plistKeepsIntegerAndRealApart() throws Exception {
		PListXMLParser parser = new PListXMLParser();
		parser.setHandler(new PListXMLHandler());
		parser.parse(new ByteArrayInputStream(("<plist version=\"1.0\"><dict><key>max</key><integer>35</integer>"
				+ "<key>speed</key><real>2</real><key>sub</key><dict/></dict></plist>").getBytes("UTF-8")));
		Dict dict = (Dict) parser.getHandler().getPlist().getRootElement();
		// Integer and real elements come back as distinct classes, and an empty dict still parses
		// as a Dict.
		assertEquals(35, ((Integer) dict.getConfigurationObject("max")).getValue().intValue());
		assertEquals(2.0f, ((Real) dict.getConfigurationObject("speed")).getValue(), 0);
		assertTrue(dict.getConfigurationObject("sub") instanceof Dict);
		((Real) dict.getConfigurationObject("max")).getValue();
	}
}
