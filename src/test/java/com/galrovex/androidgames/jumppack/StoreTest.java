/*
 * Buys gem packs from the gem shop with the Google Play or Amazon billing classes answering, and
 * checks what reaches SettingsController.gems_total. Each test starts a new process and makes
 * AsyncTasks run inline. The static answers (purchaseAnswer, requestAnswer, InAppItems.MARKET) are
 * set before the purchase they should affect. buy then starts the game, opens the shop, presses a
 * buy button and runs five frames.
 */
package com.galrovex.androidgames.jumppack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.galrovex.billing.BillingService;
import com.galrovex.billing.Consts;
import com.galrovex.billing.InAppItems;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Gem packs bought from the gem shop on each store, as the stand-ins answer. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	JumppackLauncher game = new JumppackLauncher();
	SettingsController sc;

	@Before
	public void newProcess() {
		JumppackLauncher.newProcess();
		// Runnable::run makes any AsyncTask execute on the calling thread, within the same call.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts the game, opens the gem shop and buys pack n. */
	void buy(int n) {
		game.start();
		sc = SettingsController.shared();
		MainMenu menu = game.activity.globalController.mainMenu;
		game.frames(90);
		game.press(menu.mainButtons.moreGemsButton.button);
		// Pack n is buyButton[n - 1], so buy(5) presses buyButton[4].
		game.press(menu.moreGemsWidget.buyButton[n - 1]);
		game.frames(5);
	}

	@Test
	public void googlePlayIsUnpaidByDefault() {
		buy(1);
		assertEquals(0, sc.gems_total);
	}

	@Test
	public void googlePlayPaidPackFiveIsItemSeven() {
		BillingService.purchaseAnswer = Consts.PurchaseState.PURCHASED;
		buy(5);
		assertEquals(65000, sc.gems_total);
		// Pack 5 requests product k_store_gems7, which is logged first, and credits 65000 gems.
		assertTrue(ShadowLog.getLogsForTag("BillingService").get(0).msg.endsWith("k_store_gems7"));
	}

	@Test
	public void googlePlayCancelledOrFailedCreditsNothing() {
		BillingService.purchaseAnswer = Consts.PurchaseState.PURCHASED;
		BillingService.requestAnswer = Consts.ResponseCode.RESULT_USER_CANCELED;
		buy(2);
		BillingService.requestAnswer = Consts.ResponseCode.RESULT_ERROR;
		// buyButton[1] is pack 2 again; with RESULT_ERROR no purchase state change follows.
		game.press(game.activity.globalController.mainMenu.moreGemsWidget.buyButton[1]);
		game.frames(5);
		assertEquals(0, sc.gems_total);
	}

	@Test
	public void amazonIsUnpaidByDefault() {
		InAppItems.MARKET = InAppItems.AMAZONSTORE;
		buy(3);
		assertTrue(game.activity.mBillingSupported);
		assertEquals(PurchasingManager.SANDBOX_USER, game.activity.getCurrentUser());
		assertEquals(0, sc.gems_total);
	}

	@Test
	public void amazonPaidPackCredited() {
		InAppItems.MARKET = InAppItems.AMAZONSTORE;
		PurchasingManager.purchaseAnswer = PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL;
		buy(5);
		assertEquals(65000, sc.gems_total);
		// buyButton[5] is pack 6, adding 265000 - 65000 = 200000 gems.
		game.press(game.activity.globalController.mainMenu.moreGemsWidget.buyButton[5]);
		game.frames(5);
		assertEquals(265000, sc.gems_total);
	}

	@Test
	public void unsupportedBillingTellsThePlayer() {
		game.start();
		// Billing is switched off after start, so that the purchase shows the
		// purchases_unavailable toast.
		game.activity.mBillingSupported = false;
		game.activity.purchaseGems(1);
		game.frames(1);
		assertEquals(game.activity.getString(R.string.purchases_unavailable), ShadowToast.getTextOfLatestToast());
	}
}
