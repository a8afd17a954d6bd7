/*
 * Drives a round through JumppackLauncher under Robolectric and checks round state, the level's
 * difficulty values and the scores kept by SettingsController. Each test starts a new process and
 * walks the main menu into a map, waiting 90 frames between presses. It then taps, tilts, runs
 * frames or presses game-over buttons. playOut runs the round to its end, and the tests that press
 * game-over buttons first rely on it having left gameOverMenu set.
 */
package com.galrovex.androidgames.jumppack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A round and its game-over menu, played from the activity's start. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	/**
	 * JUnit builds one RoundTest per test method, so each test drives its own launcher.
	 */
	JumppackLauncher game = new JumppackLauncher();
	MainMenu menu;
	GameRound round;
	SettingsController sc;

	@Before
	public void startRound() {
		JumppackLauncher.newProcess();
		game.start();
		menu = game.activity.globalController.mainMenu;
		sc = SettingsController.shared();
		game.frames(90);
		game.press(menu.mainButtons.startGameButton);
		game.frames(90);
		game.tapWorld(1.6f, 3.0f);
		game.frames(90);
		game.press(menu.mapSelection.map_button[0]);
		// round is read only after the map press; a test that leaves to the menu and starts again
		// must read it anew, as the share test does.
		round = game.activity.globalController.round;
	}

	/**
	 * 320 frames with no input are expected to end the round; callers then press gameOverMenu
	 * buttons, so it must not be null.
	 */
	void playOut() {
		game.frames(320);
		assertNotNull(round.gameOverMenu);
	}

	@Test
	public void tapsJumpAndPickUpGemsAndTiltsSteer() {
		float height = round.height;
		game.tapWorld(1.6f, 2.0f);
		assertEquals(1, round.gems);
		// The check is strict, so a jump of exactly jumpheight fails it.
		assertTrue(round.height > height + round.level.jumpheight);
		float x = round.heroX;
		game.tilt(2.0f);
		// Tilt moves the hero against the reading: tilt 2.0 with sensitivity 0.5 moves heroX down
		// by 1.0.
		assertEquals(x - 2.0f * round.level.sensitivity, round.heroX, 0.0001f);
	}

	@Test
	public void curvesRampWithHeightAndStopOneStepPastMax() {
		GameLevelController level = round.level;
		assertEquals(3.5f, level.platform_max, 0.0001f);
		assertEquals(2.5f, level.platformcl_enable, 0.0001f);
		game.frames(30);
		// After 30 frames platformcl has not yet started to ramp.
		assertEquals(level.platformcl_min, level.platformcl, 0.0001f);
		playOut();
		assertTrue(level.platformcl > level.platformcl_max);
		// The ramp stops at most one step past max: with max M and step s the last value lies in
		// (M, M + s], and the 0.0001 absorbs float error.
		assertTrue(level.platformcl <= level.platformcl_max + level.platformcl_increaser + 0.0001f);
		assertTrue(level.platformmoving > level.platformmoving_min);
		game.press(round.gameOverMenu.restartButton);
		assertNull(round.gameOverMenu);
		// Restart must close the menu and reset every ramped value to its minimum, with moving
		// speed back at 0.
		assertEquals(level.platformcl_min, level.platformcl, 0.0001f);
		assertEquals(level.platformmoving_min, level.platformmoving, 0.0001f);
		assertEquals(level.platformsnake_min, level.platformsnake, 0.0001f);
		assertEquals(0.0f, level.platformmoving_speed, 0.0001f);
	}

	@Test
	public void roundEndSavesLastBestAndBank() {
		for (int i = 0; i < 4; i++) {
			game.tapWorld(1.6f, 2.0f);
		}
		playOut();
		// The saved altitude is the height truncated by the int cast, so 12.8 is stored as 12.
		int altitude = (int) round.height;
		assertEquals(altitude, sc.altitude);
		assertEquals(4, sc.gems);
		assertEquals(altitude, sc.altitude_top);
		assertEquals(4, sc.gems_top);
		assertEquals(4, sc.gems_total);
		assertTrue(round.gameOverMenu.lastLabel.loc.x < 1.3f && round.gameOverMenu.topLabel.loc.x > 1.75f);
		game.press(round.gameOverMenu.restartButton);
		playOut();
		// In a second round with no taps, the last values drop while the bests stay from the first
		// round, and gems_total stays 4 because 0 gems were added.
		assertTrue(sc.altitude < altitude);
		assertEquals(0, sc.gems);
		assertEquals(altitude, sc.altitude_top);
		assertEquals(4, sc.gems_top);
		assertEquals(4, sc.gems_total);
	}

	@Test
	public void gameOverButtonsShareGoToTheMenuAndOpenTheShop() {
		playOut();
		game.press(round.gameOverMenu.emailButton);
		Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		// The email button starts a chooser whose EXTRA_INTENT holds the SEND intent with the
		// saved altitude in its text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("altitude " + sc.altitude));
		game.press(round.gameOverMenu.mainMenuButton);
		assertNull(game.activity.globalController.round);
		game.frames(90);
		assertEquals(MainMenu.K_STATE_MAIN, menu.state);
		assertEquals(2.0f, menu.mainButtons.startGameButton.loc.y, 0.01f);

		game.press(menu.mainButtons.startGameButton);
		game.frames(90);
		game.tapWorld(1.6f, 3.0f);
		game.frames(90);
		// This time selectMapButton is used instead of map_button[0].
		game.press(menu.mapSelection.selectMapButton);
		round = game.activity.globalController.round;
		playOut();
		game.press(round.gameOverMenu.storeButton);
		assertNull(game.activity.globalController.round);
		assertTrue(menu.moreGemsWidget.enabled);
	}

	@Test
	public void backLeavesTheRound() {
		game.back();
		assertNull(game.activity.globalController.round);
		assertEquals(MainMenu.K_STATE_MAIN, menu.state);
	}
}
