/*
 * Receives in-app purchasing SDK callbacks and hands each response to an AsyncTask, whose
 * background step updates the game activity. When the SDK becomes available it asks for the user
 * id. A successful id response sets the activity's current user and billing flag, and the task's
 * onPostExecute then requests purchase updates from an offset kept in shared preferences named
 * after that user. Item data and purchase responses report failures and consumable purchases
 * through the activity's purchaseReceived. The activity's mBillingSupported flag is shared state
 * that several of these callbacks write.
 */
package com.galrovex.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.galrovex.androidgames.jumppack.JumppackActivity;

import java.util.Map;

/** Implements an observer that listens to transactions and
 * is used to receive purchase updates asynchronously
 */
public class JumppackAmazonPurchaseObserver extends BasePurchasingObserver {

	public static final String LOGTAG = "JumppackAmazonPurchaseObserver";
     // This is the constant that is used as the key for storing offset values.
     private static final String OFFSET = "offset";

     // This is the key used to store the start date.
     private static final String START_DATE = "startDate";

     /**
      * Separate tag used only by the item data logging.
      */
     private static final String TAG = "Amazon-IAP";

     // This stores the parent activity.
     private final JumppackActivity baseActivity;

     /**
      * Instantiates a new purchase observer.
      *
      * @param baseActivity
      *            the main activity
      */
     public JumppackAmazonPurchaseObserver(final JumppackActivity baseActivity) {
         super(baseActivity);
         // Kept so the callbacks can set the current user, the billing flag and purchase results
         // on the game activity.
         this.baseActivity = baseActivity;
     }

     @Override
     public void onSdkAvailable(final boolean isSandboxMode) {
         Log.v(LOGTAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
         PurchasingManager.initiateGetUserIdRequest();
         // Sandbox mode marks billing unsupported, but the user id response started just above
         // later overwrites this flag either way.
         baseActivity.mBillingSupported = !isSandboxMode;
     }

     @Override
     public void onGetUserIdResponse(final GetUserIdResponse getUserIdResponse) {
         Log.v(LOGTAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
         Log.v(LOGTAG, "RequestId:" + getUserIdResponse.getRequestId());
         Log.v(LOGTAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());
         // An AsyncTask instance can run only once, so each response gets a new task, which moves
         // its handling off the callback to a background thread.
         final GetUserIdAsyncTask getUserIdAsyncTask = new GetUserIdAsyncTask();
         getUserIdAsyncTask.execute(getUserIdResponse);
     }

     @Override
     public void onItemDataResponse(final ItemDataResponse itemDataResponse) {
         Log.v(LOGTAG, "onItemDataResponse recieved");
         Log.v(LOGTAG, "ItemDataRequestStatus" + itemDataResponse.getItemDataRequestStatus());
         Log.v(LOGTAG, "ItemDataRequestId" + itemDataResponse.getRequestId());

         final ItemDataAsyncTask itemDataAsyncTask = new ItemDataAsyncTask();
         // Same pattern as the user id response: a new task per response.
         itemDataAsyncTask.execute(itemDataResponse);
     }

     @Override
     public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
         Log.v(LOGTAG, "onPurchaseResponse recieved");
         Log.v(LOGTAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());
         final PurchaseAsyncTask purchaseAsyncTask = new PurchaseAsyncTask();
         purchaseAsyncTask.execute(purchaseResponse);
     }

     /**
      * Prints the receipt.
      *
      * @param receipt
      *            the receipt
      */
     private void printReceipt(final Receipt receipt) {
         Log.v(LOGTAG, String.format("Receipt: ItemType: %s Sku: %s SubscriptionPeriod: %s",
                 receipt.getItemType(), receipt.getSku(), receipt.getSubscriptionPeriod()));
     }

     /**
      * The Class GetUserIdAsyncTask.
      */
     private class GetUserIdAsyncTask extends AsyncTask<GetUserIdResponse, Void, Boolean> {

         @Override
         protected Boolean doInBackground(final GetUserIdResponse... params) {
             Boolean userSet = false;
             final GetUserIdResponse getUserIdResponse = params[0];

             // Only a SUCCESSFUL status sets the user and enables billing; any other status
             // disables billing and makes onPostExecute skip the updates request.
             if (getUserIdResponse.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
                 final String currentUserId = getUserIdResponse.getUserId();
                 baseActivity.setCurrentUser(currentUserId);
                 baseActivity.mBillingSupported = true;
                 userSet = true;
             } else {
                 Log.v(LOGTAG, "onGetUserIdResponse: Unable to get user ID.");
                 baseActivity.mBillingSupported = false;
                 userSet = false;
             }
             return userSet;
         }

         @Override
         protected void onPostExecute(final Boolean successfullySetUser) {
             super.onPostExecute(successfullySetUser);
             // Runs on the UI thread after doInBackground, so the preferences file name read from
             // getCurrentUser is already set.
             if (successfullySetUser) {
                 final SharedPreferences settings = baseActivity.getApplicationContext()
                         .getSharedPreferences(baseActivity.getCurrentUser(), Context.MODE_PRIVATE);
                 // With no saved offset the updates start from Offset.BEGINNING; a stored value is
                 // parsed back with Offset.fromString.
                 final String offset = settings.getString(OFFSET, Offset.BEGINNING.toString());
                 PurchasingManager.initiatePurchaseUpdatesRequest(Offset.fromString(offset));
             }
         }
     }

     /**
      * The Class ItemDataAsyncTask.
      */
     private class ItemDataAsyncTask extends AsyncTask<ItemDataResponse, Void, Void> {

         @Override
         protected Void doInBackground(final ItemDataResponse... params) {
             final ItemDataResponse itemDataResponse = params[0];
             switch (itemDataResponse.getItemDataRequestStatus()) {

             // This status logs each unavailable SKU and reports a failed purchase with no SKU,
             // then falls through to the SUCCESSFUL case and logs the item data as well.
             case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
                 // Skus that can not be purchased will be here.
                 for (final String sku : itemDataResponse.getUnavailableSkus()) {
                     Log.v(TAG, "Unavailable SKU:" + sku);
                 }
                 // FALL-THROUGH
                  baseActivity.purchaseReceived(false,null);
             case SUCCESSFUL:

                 final Map<String, Item> items = itemDataResponse.getItemData();
                 // Every returned item is only logged; nothing is stored.
                 for (final String key : items.keySet()) {
                     final Item item = items.get(key);
                     Log.v(TAG, String.format("Item: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
                             item.getTitle(), item.getItemType(), item.getSku(),item.getPrice(), item.getDescription()));
                 }
                 break;
             // FAILED reports a failure with no SKU; any other status does nothing.
             case FAILED:
            	 baseActivity.purchaseReceived(false,null);
                 break;
             default:
                 break;
             }
             return null;
         }
     }

     /**
      * The Class PurchaseAsyncTask.
      */
     private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {

         @Override
         protected Boolean doInBackground(final PurchaseResponse... params) {
             // Stays false unless a non-consumable receipt arrives.
             Boolean success = false;
             final PurchaseResponse purchaseResponse = params[0];
             switch (purchaseResponse.getPurchaseRequestStatus()) {
             case SUCCESSFUL:
                 final Receipt receipt = purchaseResponse.getReceipt();
                 // A consumable is passed to the activity with its SKU, and success remains false;
                 // other item types only have their receipt logged and set success.
                 if (receipt.getItemType() == Item.ItemType.CONSUMABLE) {
                	 baseActivity.purchaseReceived(true, receipt.getSku());
                 } else {
                     printReceipt(purchaseResponse.getReceipt());
                     success = true;
                 }
                 break;
             case FAILED:
                 // FAILED and INVALID_SKU both report failure with a null SKU; other statuses
                 // report nothing.
                 baseActivity.purchaseReceived(false, null);
                 break;
             case INVALID_SKU:
            		 baseActivity.purchaseReceived(false, null);
                 break;
             default:
                 break;
             }
             return success;
         }

         @Override
         protected void onPostExecute(final Boolean success) {
             super.onPostExecute(success);
             if (success) {
            	 
             }
         }
     }

}
