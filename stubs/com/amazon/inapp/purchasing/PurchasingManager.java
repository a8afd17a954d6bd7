/*
 * Stand-in for the Amazon in-app purchasing SDK, which can't be had here. It answers each request
 * through the registered observer later, on the main thread, as the store would: the SDK is
 * available in sandbox mode, the user id is that of the sandbox user, item data covers the SKUs
 * asked for, and a purchase answers purchaseAnswer, FAILED (unpaid) unless a test's own call has
 * set it otherwise.
 */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PurchasingManager {
	static final String LOGTAG = "PurchasingManager";
	public static final String SANDBOX_USER = "sandbox-user";
	public static PurchaseResponse.PurchaseRequestStatus purchaseAnswer = PurchaseResponse.PurchaseRequestStatus.FAILED;

	static BasePurchasingObserver observer;
	static int requests;

	private PurchasingManager() {
	}

	static String answer(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
		return "request-" + (++requests);
	}

	public static void registerObserver(final BasePurchasingObserver newObserver) {
		observer = newObserver;
		answer(new Runnable() {
			public void run() {
				newObserver.onSdkAvailable(true);
			}
		});
	}

	public static String initiateGetUserIdRequest() {
		final String[] id = new String[1];
		id[0] = answer(new Runnable() {
			public void run() {
				observer.onGetUserIdResponse(new GetUserIdResponse(id[0], GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, SANDBOX_USER));
			}
		});
		return id[0];
	}

	public static String initiateItemDataRequest(final Set<String> skus) {
		final String[] id = new String[1];
		id[0] = answer(new Runnable() {
			public void run() {
				HashMap<String, Item> items = new HashMap<String, Item>();
				for (String sku : skus) {
					items.put(sku, new Item(sku, Item.ItemType.CONSUMABLE, "0.99", sku, sku));
				}
				observer.onItemDataResponse(new ItemDataResponse(id[0], ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL, items, new HashSet<String>()));
			}
		});
		return id[0];
	}

	public static String initiatePurchaseRequest(final String sku) {
		final PurchaseResponse.PurchaseRequestStatus status = purchaseAnswer;
		final String[] id = new String[1];
		id[0] = answer(new Runnable() {
			public void run() {
				Receipt receipt = status == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL ? new Receipt(sku, Item.ItemType.CONSUMABLE) : null;
				observer.onPurchaseResponse(new PurchaseResponse(id[0], status, receipt));
			}
		});
		return id[0];
	}

	/** The sandbox keeps no past purchases: there are no updates to send. */
	public static String initiatePurchaseUpdatesRequest(Offset offset) {
		Log.v(LOGTAG, "purchase updates from " + offset + ": none");
		return "request-" + (++requests);
	}
}
