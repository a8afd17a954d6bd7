/*
 * Loads the player's progress from the "settings" SharedPreferences into fields, and the store
 * catalogue from the storeitems plist, once per instance. A single shared instance is made lazily.
 * Reads use the fields, and each change writes them all back through save. Hero descriptors load
 * on first request and are cached, and save writes back only the cached heroes. Unlock flags are
 * the exception: they are read from and written to preferences directly, not held in a field.
 */
package com.galrovex.androidgames.jumppack;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galrovex.androidgames.math.Vector3;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Dict;

import java.io.InputStream;
import java.util.HashMap;

/**
 * The player's settings, kept in SharedPreferences: the last and best round, the gem bank, the
 * chosen hero, the unlocked store items and each hero's dressing. The store items (icon, price,
 * description) come from plist/storeitems.plist under assets.
 */
public class SettingsController {
	public static final String LOGTAG = "SettingsController";
	/**
	 * Made on the first call to shared(). Setting it to null makes the next call rebuild the
	 * instance from preferences.
	 */
	static SettingsController settingsController;
	
	SharedPreferences preferences;
	Dict storeItems;
	/**
	 * Filled by getHero, keyed by hero id.
	 */
	HashMap<Integer, MHeroDescriptor> heroes = new HashMap<Integer, MHeroDescriptor>();
	/**
	 * The last round's altitude and gems. The _top fields hold the best values, and gems_total is
	 * the spendable bank.
	 */
	int altitude, gems;
	int altitude_top, gems_top;
	int gems_total;
	/**
	 * Defaults to hero 1 when nothing has been saved.
	 */
	int heroid;
	
	public static SettingsController shared() {
		if(settingsController==null) {
			settingsController=new SettingsController();
		}
		return settingsController;
	}
	
	public SettingsController() {
		// Needs GlobalController.m_Instance with its activity and asset manager already set, so
		// shared() must not be called before those exist.
		preferences=GlobalController.m_Instance.jumppackactivity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		altitude=preferences.getInt("altitude", 0);
		gems=preferences.getInt("gems", 0);
		altitude_top=preferences.getInt("altitude_top", 0);
		gems_top=preferences.getInt("gems_top", 0);
		gems_total=preferences.getInt("gems_total", 0);
		heroid=preferences.getInt("heroid", 1);
		try (InputStream in=GlobalController.m_Instance.assetmanager.open("plist/storeitems.plist")) {
			PListXMLParser parser=new PListXMLParser();
			parser.setHandler(new PListXMLHandler());
			parser.parse(in);
			storeItems=(Dict)parser.getHandler().getPlist().getRootElement();
		} catch(Exception e) {
			// A missing or unparsable catalogue stops construction, so the settings never exist
			// without store data.
			throw new IllegalStateException("plist/storeitems.plist", e);
		}
	}
	
	public synchronized void save() {
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt("altitude", altitude);
		editor.putInt("gems", gems);
		editor.putInt("altitude_top", altitude_top);
		editor.putInt("gems_top", gems_top);
		editor.putInt("gems_total", gems_total);
		editor.putInt("heroid", heroid);
		// Only heroes loaded through getHero are written. Each body part is saved under
		// "hero<id>_<part>", with the part in its string form.
		for(int id : heroes.keySet()) {
			MHeroDescriptor hero=heroes.get(id);
			for(MHeroDescriptor.DressingBodypart part : MHeroDescriptor.DressingBodypart.values()) {
				editor.putInt("hero"+id+"_"+part, hero.dressing[part.ordinal()]);
			}
			putColor(editor, "hero"+id+"_chest", hero.chestColor);
			putColor(editor, "hero"+id+"_legs", hero.legsColor);
		}
		// apply commits to memory at once and writes to disk in the background.
		editor.apply();
	}
	void putColor(SharedPreferences.Editor editor, String key, Vector3 color) {
		editor.putFloat(key+"_r", color.x);
		editor.putFloat(key+"_g", color.y);
		editor.putFloat(key+"_b", color.z);
	}
	/**
	 * The colour's current component is the default, so a hero with no saved colour keeps the
	 * values MHeroDescriptor starts with.
	 */
	void getColor(String key, Vector3 color) {
		color.x=preferences.getFloat(key+"_r", color.x);
		color.y=preferences.getFloat(key+"_g", color.y);
		color.z=preferences.getFloat(key+"_b", color.z);
	}
	
	/** The descriptor of the hero heroid. */
	public MHeroDescriptor getHero() {
		MHeroDescriptor hero=heroes.get(heroid);
		if(hero==null) {
			hero=new MHeroDescriptor();
			for(MHeroDescriptor.DressingBodypart part : MHeroDescriptor.DressingBodypart.values()) {
				// A part with no saved entry gets dressing index 0.
				hero.dressing[part.ordinal()]=preferences.getInt("hero"+heroid+"_"+part, 0);
			}
			getColor("hero"+heroid+"_chest", hero.chestColor);
			getColor("hero"+heroid+"_legs", hero.legsColor);
			heroes.put(heroid, hero);
		}
		return hero;
	}
	
	public HashMap<String, String> getStoreItem(int itemid) {
		// Items are keyed by their id as text, for example 1 becomes "1". Each value is cast to
		// String, so the price must be stored as a string and is parsed by the caller.
		Dict item=(Dict)storeItems.getConfigurationObject(String.valueOf(itemid));
		HashMap<String, String> dict=new HashMap<String, String>();
		for(String key : new String[] { "icon", "price", "description" }) {
			dict.put(key, (String)item.getConfigurationObject(key));
		}
		return dict;
	}
	public boolean isStoreItemUnlocked(int itemid) {
		return preferences.getBoolean("item"+itemid, false);
	}
	/**
	 * Spends the item's price from the gem bank and keeps the item unlocked, when the bank holds
	 * enough; otherwise changes nothing.
	 */
	public synchronized boolean unlockStoreItem(int itemid) {
		// For example, a bank of 3500 and a price of 3000 leave 500; a bank of 2999 returns false
		// and keeps its 2999.
		int price=Integer.parseInt(getStoreItem(itemid).get("price"));
		Log.v(LOGTAG, "unlock item "+itemid+" for "+price+", bank "+gems_total);
		if(gems_total<price) {
			return false;
		}
		gems_total-=price;
		// The unlock flag is written by its own edit, because save does not include unlock flags.
		preferences.edit().putBoolean("item"+itemid, true).apply();
		save();
		return true;
	}
	public synchronized void addGems(int amount) {
		gems_total+=amount;
		save();
	}
	/** Keeps a finished round as the last one, raises the best ones and banks its gems. */
	public synchronized void saveRound(int roundAltitude, int roundGems) {
		altitude=roundAltitude;
		gems=roundGems;
		altitude_top=Math.max(altitude_top, roundAltitude);
		gems_top=Math.max(gems_top, roundGems);
		// addGems also calls save, so all of the round's fields are persisted.
		addGems(roundGems);
	}
}
