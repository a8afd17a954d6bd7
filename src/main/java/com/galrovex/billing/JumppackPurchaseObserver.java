/*
 * Forwards billing callbacks to the game activity: support results set its mBillingSupported flag,
 * and purchase outcomes go to purchaseReceived. An accepted purchase request only logs, while a
 * cancelled or failed request is reported as a failure. The result of a restore request is only
 * logged.
 */
package com.galrovex.billing;

import android.os.Handler;
import android.util.Log;

import com.galrovex.androidgames.jumppack.JumppackActivity;

/**
 * {@link PurchaseObserver} that forwards billing results to the game activity.
 */
public class JumppackPurchaseObserver extends PurchaseObserver {
    public static final String LOGTAG = "JumppackPurchaseObserver";
    public JumppackActivity baseActivity = null;

    public JumppackPurchaseObserver(JumppackActivity activity, Handler handler) {
        super(activity, handler);
        // Kept in its own field so that each callback can report results to the activity.
        baseActivity = activity;
    }

    @Override
    public void onBillingSupported(boolean supported, String type) {
        Log.i(LOGTAG, "supported: " + supported);
        // A null type counts as in-app billing; a subs result matches the empty branch and leaves
        // the flag as it is.
        if (type == null || type.equals("inapp")) {
            if (supported) {
                baseActivity.mBillingSupported = true;
            } else {
                baseActivity.mBillingSupported = false;
            }
        } else if (type.equals("subs")) {
        }
    }

    @Override
    public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
            int quantity, long purchaseTime, String developerPayload) {
        Log.i(LOGTAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

        if (developerPayload == null) {
        	Log.v(LOGTAG, " itemId" + itemId + " purchaseState" + purchaseState.toString());
        } else {
        	Log.v(LOGTAG, " itemId" + itemId + " purchaseState" + purchaseState.toString() + " developerPayload" + developerPayload);
        }

        // Any state other than PURCHASED is reported as a failure, and the item id is still passed
        // along.
        if (purchaseState == Consts.PurchaseState.PURCHASED) {
        	baseActivity.purchaseReceived(true, itemId);
        } else 
        	baseActivity.purchaseReceived(false, itemId);
    }

    @Override
    public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
            Consts.ResponseCode responseCode) {
        // Both outcomes are only logged; the activity is not told.
        if (responseCode == Consts.ResponseCode.RESULT_OK) {
            Log.d(LOGTAG, "completed RestoreTransactions request");
        } else {
            Log.d(LOGTAG, "RestoreTransactions error: " + responseCode);
        }
    }

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		Log.d(LOGTAG, request.mProductId + ": " + responseCode);
		// RESULT_OK only logs and does not call purchaseReceived; a user cancel or any other code
		// reports a failure with a null item id.
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			Log.i(LOGTAG, "purchase was successfully sent to server");
			Log.v(LOGTAG, " request.mProductId" + request.mProductId + " sending purchase request");
		} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
			Log.i(LOGTAG, "user canceled purchase");
			Log.v(LOGTAG, " request.mProductId" + request.mProductId + " dismissed purchase dialog");
			baseActivity.purchaseReceived(false, null);
		} else {
			Log.i(LOGTAG, "purchase failed");
			Log.v(LOGTAG, " request.mProductId" + request.mProductId + " request purchase returned " + responseCode);
			baseActivity.purchaseReceived(false, null);
		}
	}
}
