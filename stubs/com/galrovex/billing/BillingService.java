/*
 * Stand-in for the Google Play in-app billing client, which can't be had here. It answers each
 * request later, through the registered observer's handler, as the store would: billing is
 * supported; a purchase request answers requestAnswer (RESULT_OK unless a test's own call has set
 * it otherwise) and, when that is RESULT_OK, its purchase state is purchaseAnswer: CANCELED
 * (unpaid) unless a test's own call has set it to PURCHASED.
 */
package com.galrovex.billing;

import android.util.Log;

public class BillingService {
	static final String LOGTAG = "BillingService";
	public static Consts.ResponseCode requestAnswer = Consts.ResponseCode.RESULT_OK;
	public static Consts.PurchaseState purchaseAnswer = Consts.PurchaseState.CANCELED;

	PurchaseObserver observer;

	public class RequestPurchase {
		public final String mProductId;

		RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	public class RestoreTransactions {
	}

	public void register(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}

	public boolean checkBillingSupported() {
		observer.handler.post(new Runnable() {
			public void run() {
				observer.onBillingSupported(true, "inapp");
			}
		});
		return true;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		Log.v(LOGTAG, "requestPurchase " + productId);
		final RequestPurchase request = new RequestPurchase(productId);
		final Consts.ResponseCode response = requestAnswer;
		final Consts.PurchaseState state = purchaseAnswer;
		final String payload = developerPayload;
		observer.handler.post(new Runnable() {
			public void run() {
				observer.onRequestPurchaseResponse(request, response);
				if (response == Consts.ResponseCode.RESULT_OK) {
					observer.onPurchaseStateChange(state, request.mProductId, 1, System.currentTimeMillis(), payload);
				}
			}
		});
		return true;
	}
}
