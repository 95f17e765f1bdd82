/*
 * Wraps the billing service around one bound connection and one busy flag. startSetup must run
 * first because every other call uses the service it binds; dispose drops the service and the
 * pending listener. A single asyncInProgress flag, changed only by synchronized methods, lets only
 * one purchase, query or consume run at a time: it is set when one starts and must be cleared by
 * endAsyncOperation when it ends. queryInventory and consume are the synchronous cores that the
 * worker tasks run. Both throw IabException, with negative codes for local failures and the
 * service's own code otherwise.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;
import com.ralnelia.lohsy.dalnelix.PTLog;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's in-app billing helper over Google Play's billing service (API 3, item type "inapp").
 * One asynchronous operation runs at a time; the query and consume tasks run on a worker thread
 * and post their results back to the thread that started them. Every purchase must carry a
 * signature that the app's public key verifies.
 */
public class IabHelper {
    /**
     * The billing API level sent in every service call.
     */
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String RESPONSE_CODE = "RESPONSE_CODE";

    boolean disposed;
    private final Context context;
    private final String signatureBase64;
    private boolean debugLog;
    /**
     * Null before startSetup and after dispose; queryInventory and consume throw -1008 when it is
     * null, and launchPurchaseFlow needs it set.
     */
    private InAppBillingService service;
    /**
     * Together with asyncOperation this forms the one-at-a-time guard; asyncOperation names the
     * running operation for the error message and is empty when idle.
     */
    private boolean asyncInProgress;
    private String asyncOperation = "";
    /**
     * Saved by launchPurchaseFlow so handleActivityResult can recognise its own result; a non-null
     * purchaseListener also marks a pending purchase.
     */
    private int purchaseRequestCode;
    private PurchaseListener purchaseListener;

    public interface SetupListener {
        void onSetupFinished(IabResult result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List purchases, List results);
    }

    /**
     * A checked exception, so every async start makes the caller handle a busy helper.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String base64PublicKey) {
        // Only the application context is kept, so the helper does not hold an activity in memory.
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void log(String message) {
        if (debugLog) {
            PTLog.info("IabHelper: " + message);
        }
    }

    /**
     * Runs synchronously: it binds the service, asks whether API 3 in-app billing is supported,
     * and reports on the caller's thread before returning. Response 0 gives "Setup successful.";
     * any other code is passed through with the error text.
     */
    public void startSetup(SetupListener listener) {
        service = InAppBillingService.bind(context);
        int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        log("billing v3 support: " + response);
        listener.onSetupFinished(new IabResult(response, response == 0 ? "Setup successful." : "Error checking for billing v3 support."));
    }

    /**
     * After this, handleActivityResult returns false and queryInventory or consume throw -1008;
     * the async flag is left as it is.
     */
    public void dispose() {
        disposed = true;
        service = null;
        purchaseListener = null;
    }

    /**
     * Marks the helper busy before asking for a buy intent. A nonzero RESPONSE_CODE clears the
     * flag at once and reports the failure with a null purchase; with 0 the flag stays set until
     * handleActivityResult sees the matching request code.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener, String extraData)
            throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = buy.getInt(RESPONSE_CODE);
        if (response != 0) {
            endAsyncOperation();
            listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        // Both are saved before the activity starts, so a result that arrives at once already
        // finds them.
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        log("launching buy intent for " + sku);
        // The result comes back through the activity's onActivityResult, which must forward it to
        // handleActivityResult; otherwise the helper stays busy.
        activity.startActivityForResult((Intent) buy.getParcelable("BUY_INTENT"), requestCode);
    }

    /**
     * Handles the result of the purchase screen; returns false for any other request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Read into a local once; a null listener means no purchase is pending, for example after
        // dispose.
        PurchaseListener listener = purchaseListener;
        if (requestCode != purchaseRequestCode || listener == null) {
            return false;
        }
        // Cleared before the callback, so a listener that starts another purchase is not refused
        // as busy.
        purchaseListener = null;
        endAsyncOperation();

        IabResult result;
        Purchase purchase = null;
        // A missing RESPONSE_CODE extra counts as 0.
        int response = data == null ? 0 : data.getIntExtra(RESPONSE_CODE, 0);
        // The checks run in order. A cancel gives -1005 even when data is null; then null data
        // gives -1002, any other non-OK result code gives -1006, and a nonzero response code is
        // passed through. Only RESULT_OK with response 0 reaches parsing; for example, RESULT_OK
        // with RESPONSE_CODE 7 gives result 7.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(-1005, "User canceled.");
        } else if (data == null) {
            result = new IabResult(-1002, "Null data in IAB result");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(-1006, "Unknown purchase response.");
        } else if (response != 0) {
            result = new IabResult(response, "Problem purchasing item.");
        } else {
            String json = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // The Purchase is built before verification so the failure message can name its sku;
            // when verification fails, the purchase is still handed to the listener with -1003.
            try {
                purchase = new Purchase(ITEM_TYPE_INAPP, json, signature);
                result = verify(json, signature) ? new IabResult(0, "Success")
                        : new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
            } catch (JSONException | NullPointerException e) {
                result = new IabResult(-1002, "Failed to parse purchase data.");
            }
        }
        log("purchase result: " + result);
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Queries owned purchases only, without SKU details.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
            QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // The Handler is created here, on the caller's thread, which must have a Looper; the task
        // posts its result back through it.
        flagStartAsync("refresh inventory");
        new Thread(new InventoryRefreshTask(this, querySkuDetails, moreItemSkus, moreSubsSkus, listener, new Handler())).start();
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        // The single purchase is wrapped in a list for ConsumeTask, and the trailing null argument
        // is passed on as it is.
        List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
        new Thread(new ConsumeTask(this, purchases, listener, new Handler(), null)).start();
    }

    /**
     * Owned in-app purchases whose signature verifies, and with querySkuDetails the details of the
     * owned SKUs and of moreItemSkus. Only in-app items are sold, so moreSubsSkus is not queried.
     */
    Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus) throws IabException {
        // Copied into a local so a concurrent dispose cannot null it partway through this call.
        InAppBillingService service = this.service;
        if (service == null) {
            throw new IabException(-1008, "Billing service disposed.");
        }
        String packageName = context.getPackageName();
        Inventory inventory = new Inventory();
        Bundle owned = service.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, null);
        int response = owned.getInt(RESPONSE_CODE);
        if (response != 0) {
            throw new IabException(response, "Error refreshing inventory (querying owned items).");
        }
        List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // data and signatures are treated as parallel lists: entry i of signatures is checked
        // against entry i of data.
        try {
            for (int i = 0; i < data.size(); i++) {
                if (verify(data.get(i), signatures.get(i))) {
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
                } else {
                    log("purchase signature does not verify, skipped: " + data.get(i));
                }
            }
            if (querySkuDetails) {
                // Starts from the owned SKUs and appends moreItemSkus without duplicates; for
                // example, owned [a] plus [a, b] queries [a, b].
                ArrayList<String> skus = new ArrayList<>(inventory.getSkusOfType(ITEM_TYPE_INAPP));
                if (moreItemSkus != null) {
                    for (String sku : moreItemSkus) {
                        if (!skus.contains(sku)) {
                            skus.add(sku);
                        }
                    }
                }
                // With no SKUs at all the details call is skipped, and only purchases are
                // returned.
                if (!skus.isEmpty()) {
                    Bundle query = new Bundle();
                    query.putStringArrayList("ITEM_ID_LIST", skus);
                    Bundle details = service.getSkuDetails(API_VERSION, packageName, ITEM_TYPE_INAPP, query);
                    response = details.getInt(RESPONSE_CODE);
                    if (response != 0) {
                        throw new IabException(response, "Error refreshing inventory (querying prices of items).");
                    }
                    for (String json : details.getStringArrayList("DETAILS_LIST")) {
                        inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.");
        }
        return inventory;
    }

    /**
     * A synchronous consume of one purchase. It checks, in order, the service (-1008), the item
     * type (-1010) and the token (-1007) before calling the service, and any nonzero service
     * response is thrown with that code.
     */
    void consume(Purchase purchase) throws IabException {
        InAppBillingService service = this.service;
        if (service == null) {
            throw new IabException(-1008, "Billing service disposed.");
        }
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            throw new IabException(-1010, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        String token = purchase.getToken();
        // An empty token is treated like a missing one.
        if (token == null || token.isEmpty()) {
            throw new IabException(-1007, "Purchase is missing its token for sku " + purchase.getSku());
        }
        int response = service.consumePurchase(API_VERSION, context.getPackageName(), token);
        if (response != 0) {
            throw new IabException(response, "Error consuming sku " + purchase.getSku());
        }
        log("consumed " + purchase.getSku());
    }

    /**
     * Returns true only when the Base64-decoded signature is a valid SHA1withRSA signature over
     * the UTF-8 bytes of json under the X.509-encoded RSA public key. A null json, a null or empty
     * signature, and any exception, such as bad key bytes or bad Base64, all give false instead of
     * throwing.
     */
    private boolean verify(String json, String signature) {
        if (json == null || signature == null || signature.isEmpty()) {
            return false;
        }
        try {
            // The key is decoded again on every call.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(json.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            log("signature check failed: " + e);
            return false;
        }
    }

    /**
     * Synchronized with endAsyncOperation on this helper, so two threads cannot both pass the
     * check. For example, a consume started while a query runs throws, with both operation names
     * in the message.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    /**
     * Package-visible; it must run once each operation ends, or every later start throws
     * IabAsyncInProgressException.
     */
    synchronized void endAsyncOperation() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    /**
     * Maps service codes 0 to 8 and the helper's own negative codes to text; any code not listed,
     * such as 9, gives "Unknown response code: 9".
     */
    static String getResponseDesc(int code) {
        switch (code) {
            case 0: return "OK";
            case 1: return "User Canceled";
            case 2: return "Service Unavailable";
            case 3: return "Billing Unavailable";
            case 4: return "Item unavailable";
            case 5: return "Developer Error";
            case 6: return "Error";
            case 7: return "Item Already Owned";
            case 8: return "Item not owned";
            case -1002: return "Bad response received";
            case -1003: return "Purchase signature verification failed";
            case -1005: return "User cancelled";
            case -1006: return "Unknown purchase response";
            case -1007: return "Missing token";
            case -1008: return "Unknown error";
            case -1010: return "Invalid consumption attempt";
            default: return "Unknown response code: " + code;
        }
    }
}
