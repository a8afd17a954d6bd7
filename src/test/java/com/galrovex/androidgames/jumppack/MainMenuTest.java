/*
 * Drives the main menu through the launcher as a player would: presses at the places where buttons
 * were drawn, world-space drags, frame waits and back keys. Each test starts a fresh process state
 * and activity, then checks menu states, hero and map selection, unlock prices against the gem
 * bank, dressing steps and colours, and whether settings persist. Many steps wait a fixed number
 * of frames so that sliding menus reach their places before a touch.
 */
package com.galrovex.androidgames.jumppack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrovex.androidgames.math.CGPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, played from the activity's start through touches, frames and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Used only as a driver here; its own play test is not run.
	 */
	JumppackLauncher game = new JumppackLauncher();
	MainMenu menu;
	SettingsController sc;

	@Before
	public void start() {
		// Clears the singletons left by the previous test, so settings and menus are rebuilt from
		// stored preferences.
		JumppackLauncher.newProcess();
		game.start();
		menu = game.activity.globalController.mainMenu;
		sc = SettingsController.shared();
	}

	void openHeroes() {
		// 90 frames is 1.5 seconds at 60 frames per second, enough for the main buttons to slide
		// in before the press; the hero screen then gets the same time.
		game.frames(90);
		game.press(menu.mainButtons.startGameButton);
		game.frames(90);
	}

	void arrow(MButton arrow, int times) {
		for (int i = 0; i < times; i++) {
			game.press(arrow);
			// 15 frames between presses lets each step settle before the next.
			game.frames(15);
		}
	}

	@Test
	public void launchSlidesTheMainButtonsIn() {
		// Right after launch the button is still below the screen, so the press misses it and the
		// state stays main. After 90 frames it rests at y 2.0.
		assertTrue(menu.mainButtons.startGameButton.loc.y < 0);
		game.press(menu.mainButtons.startGameButton);
		assertEquals(MainMenu.K_STATE_MAIN, menu.state);
		game.frames(90);
		assertEquals(2.0f, menu.mainButtons.startGameButton.loc.y, 0.01f);
		assertEquals(1.0f, menu.mainButtons.moreGemsButton.button.loc.y, 0.01f);
	}

	@Test
	public void buttonFiresOnReleaseOverItselfOnly() {
		final int[] fired = new int[1];
		MButton button = MButton.initWithName("gui/arrowLeft");
		button.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		button.setLoc(1.0f, 2.0f);
		button.setTarget(src -> fired[0]++);
		// The button's loc is its top-left corner and it extends downward, so (1.3, 1.7) is on it
		// while (1.3, 2.1) is above it.
		CGPoint on = new CGPoint(1.3f, 1.7f);
		assertFalse(button.inrect(new CGPoint(1.3f, 2.1f), 1));
		assertTrue(button.inrect(on, 1));
		// A release elsewhere after a hit does not fire the button.
		MButton.touchEnded(new CGPoint(2.0f, 1.0f));
		assertEquals(0, fired[0]);
		button.inrect(on, 1);
		MButton.touchEnded(on);
		assertEquals(1, fired[0]);
		button.enabled = false;
		// A disabled button reports no hit, so the next release does not fire it.
		assertFalse(button.inrect(on, 1));
		MButton.touchEnded(on);
		assertEquals(1, fired[0]);
	}

	@Test
	public void heroArrowsStopAtTheEnds() {
		openHeroes();
		assertEquals(MainMenu.K_STATE_HEROES, menu.state);
		// Left from hero 1 stays at 1. Five rights stop at 5, and that hero is locked, so its
		// unlock widget shows.
		arrow(menu.heroSelection.leftArrow, 1);
		assertEquals(1, menu.heroSelection.current_hero);
		arrow(menu.heroSelection.rightArrow, 5);
		assertEquals(5, menu.heroSelection.current_hero);
		assertEquals(5, sc.heroid);
		assertNotNull(menu.heroSelection.unlockwidget);
	}

	@Test
	public void lockedHeroUnlocksWithEnoughGemsOnly() {
		openHeroes();
		arrow(menu.heroSelection.rightArrow, 1);
		MainMenuUnlockWidget widget = menu.heroSelection.unlockwidget;
		// Tapping a locked hero keeps the hero screen.
		game.tapWorld(1.6f, 3.0f);
		assertEquals(MainMenu.K_STATE_HEROES, menu.state);
		// One gem short of the price of 3000, so nothing changes. With 3500 the unlock leaves 500,
		// removes the widget and lets the tap choose hero 2.
		sc.gems_total = 2999;
		game.press(widget.unlockButton);
		assertFalse(sc.isStoreItemUnlocked(1));
		assertEquals(2999, sc.gems_total);
		sc.gems_total = 3500;
		game.press(widget.unlockButton);
		assertTrue(sc.isStoreItemUnlocked(1));
		assertEquals(500, sc.gems_total);
		assertNull(menu.heroSelection.unlockwidget);
		game.tapWorld(1.6f, 3.0f);
		assertEquals(MainMenu.K_STATE_MAPS, menu.state);
		assertEquals(2, sc.heroid);
	}

	@Test
	public void lockedMapStartsNothingUntilUnlocked() {
		openHeroes();
		game.tapWorld(1.6f, 3.0f);
		game.frames(90);
		MainMenuMapSelection maps = menu.mapSelection;
		arrow(maps.rightArrow, 1);
		game.press(maps.selectMapButton);
		// Pressing a locked map starts no round.
		game.press(maps.map_button[1]);
		assertNull(game.activity.globalController.round);
		sc.gems_total = 2000;
		// A price of 2000 empties a bank of 2000. Map button 1 then starts round map 2.
		game.press(maps.unlockWidget[1].unlockButton);
		assertNull(maps.unlockWidget[1]);
		assertEquals(0, sc.gems_total);
		game.press(maps.map_button[1]);
		assertEquals(2, game.activity.globalController.round.map);
	}

	@Test
	public void customizeOpensARowThenStepsAndColours() {
		openHeroes();
		game.press(menu.heroSelection.changeClothes);
		assertEquals(MainMenu.K_STATE_DRESSING, menu.state);
		MainMenuDressingSelector head = menu.selectors[0], chest = menu.selectors[1];
		// The first press only opens a row, and opening another row closes it. Later presses step
		// through three options: 0, 1, 2, then back to 0.
		game.press(head.rightButton);
		assertTrue(head.isOpen);
		game.press(chest.rightButton);
		assertTrue(chest.isOpen);
		assertFalse(head.isOpen);
		MHeroDescriptor hero = sc.getHero();
		assertEquals(0, hero.dressing[1]);
		game.press(chest.rightButton);
		game.press(chest.rightButton);
		assertEquals(2, hero.dressing[1]);
		game.press(chest.rightButton);
		assertEquals(0, hero.dressing[1]);
		float red = hero.chestColor.x, blue = hero.chestColor.z;
		// A horizontal drag over the colour picker moves the hue, so red and blue both change.
		game.dragWorld(1.6f, 2.6f, 1.9f, 2.6f);
		assertNotEquals(blue, hero.chestColor.z, 0.01f);
		assertNotEquals(red, hero.chestColor.x, 0.01f);
	}

	@Test
	public void gemShopOpensAndCloses() {
		game.frames(90);
		game.press(menu.mainButtons.moreGemsButton.button);
		assertTrue(menu.moreGemsWidget.enabled);
		// While the gem shop is open, the start button's press leaves the menu in its main state.
		game.press(menu.mainButtons.startGameButton);
		assertEquals(MainMenu.K_STATE_MAIN, menu.state);
		game.press(menu.moreGemsWidget.closeButton);
		assertFalse(menu.moreGemsWidget.enabled);
		game.press(menu.mainButtons.storeButton);
		assertTrue(menu.moreGemsWidget.enabled);
	}

	@Test
	public void backStepsOutLevelByLevel() {
		openHeroes();
		game.tapWorld(1.6f, 3.0f);
		// Each back leaves one level: maps to heroes, dressing to heroes, heroes to main, then the
		// shop closes. Only the last back finishes the activity.
		game.back();
		assertEquals(MainMenu.K_STATE_HEROES, menu.state);
		game.frames(90);
		game.press(menu.heroSelection.changeClothes);
		game.back();
		assertEquals(MainMenu.K_STATE_HEROES, menu.state);
		game.frames(90);
		game.back();
		assertEquals(MainMenu.K_STATE_MAIN, menu.state);
		game.frames(90);
		game.press(menu.mainButtons.storeButton);
		game.back();
		assertFalse(menu.moreGemsWidget.enabled);
		assertFalse(game.activity.isFinishing());
		game.back();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void settingsSurviveARestart() {
		openHeroes();
		arrow(menu.heroSelection.rightArrow, 1);
		// 4000 minus the price of 3000 should persist as 1000.
		sc.gems_total = 4000;
		game.press(menu.heroSelection.unlockwidget.unlockButton);
		game.press(menu.heroSelection.changeClothes);
		game.press(menu.selectors[2].leftButton);
		// The first press opens the row, and one step left from 0 wraps to 2.
		game.press(menu.selectors[2].leftButton);
		game.back();
		game.frames(90);
		game.tapWorld(1.6f, 3.0f);

		// Simulates a restart: every value below comes from preferences written before it.
		JumppackLauncher.newProcess();
		game.start();
		menu = game.activity.globalController.mainMenu;
		sc = SettingsController.shared();
		assertEquals(1000, sc.gems_total);
		assertEquals(2, sc.heroid);
		assertEquals(2, sc.getHero().dressing[2]);
		assertTrue(sc.isStoreItemUnlocked(1));
		assertNull(menu.heroSelection.unlockwidget);
	}
}
