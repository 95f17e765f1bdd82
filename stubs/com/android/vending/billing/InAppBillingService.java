// Stand-in for Google Play's in-app billing service (the Play Store's billing API 3, item type
// "inapp") that the app's IabHelper talks to. Products come from stubs/google/billing.json; a
// purchase ends unpaid (the buyer does not pay) unless a test calls setBuyerPays(true); paid
// purchases are owned, signed with the settings' private key, and stay owned until consumed.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService {
    private static InAppBillingService instance;
    private static volatile boolean buyerPays;

    private final Context context;
    private final JSONObject settings;
    /** Owned, not yet consumed purchases by product id: {json, signature}. */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    private int orders;

    private InAppBillingService(Context context) throws Exception {
        this.context = context.getApplicationContext();
        settings = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/google/billing.json")), StandardCharsets.UTF_8));
    }

    /** Connects to the service (one per process, like the Play Store app). */
    public static synchronized InAppBillingService bind(Context context) {
        if (instance == null) {
            try {
                instance = new InAppBillingService(context);
            } catch (Exception e) {
                throw new IllegalStateException("billing stand-in settings: " + e, e);
            }
        }
        return instance;
    }

    /** A test's own call: whether the buyer pays for the purchases made from now on. */
    public static void setBuyerPays(boolean pays) {
        buyerPays = pays;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only API 3 or later with type "inapp" is supported here. Any other type, such as
        // subscriptions ("subs"), gets 3, unlike Google Play, which also supports subscriptions on
        // API 3.
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    private JSONObject sku(String productId) {
        JSONArray skus = settings.optJSONArray("skus");
        for (int i = 0; skus != null && i < skus.length(); i++) {
            if (skus.optJSONObject(i).optString("productId").equals(productId)) {
                return skus.optJSONObject(i);
            }
        }
        return null;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle query) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : query.getStringArrayList("ITEM_ID_LIST")) {
            JSONObject sku = sku(id);
            if (sku != null && type.equals(sku.optString("type"))) {
                details.add(sku.toString());
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, String payload) {
        Bundle answer = new Bundle();
        if (sku(productId) == null) {
            answer.putInt("RESPONSE_CODE", 4);
        } else if (owned.containsKey(productId)) {
            answer.putInt("RESPONSE_CODE", 7);
        } else {
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", new Intent(context, PurchaseActivity.class)
                    .putExtra("packageName", packageName).putExtra("productId", productId).putExtra("developerPayload", payload));
        }
        return answer;
    }

    /** The purchase screen's answer for its request: unpaid (1) unless the buyer pays. */
    synchronized Intent buy(Intent request) {
        Intent answer = new Intent();
        if (!buyerPays) {
            return answer.putExtra("RESPONSE_CODE", 1);
        }
        try {
            String productId = request.getStringExtra("productId");
            JSONObject purchase = new JSONObject()
                    .put("orderId", "GPA.3301-" + (1000 + ++orders))
                    .put("packageName", request.getStringExtra("packageName"))
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", request.getStringExtra("developerPayload"))
                    .put("purchaseToken", UUID.randomUUID().toString());
            String json = purchase.toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(settings.getString("privateKey"), Base64.DEFAULT))));
            signer.update(json.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            owned.put(productId, new String[] {json, signature});
            return answer.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", signature);
        } catch (Exception e) {
            return answer.putExtra("RESPONSE_CODE", 6);
        }
    }

    /**
     * The continuation token is ignored, and every owned purchase comes back in one answer with no
     * INAPP_CONTINUATION_TOKEN, whereas Google Play may split a long list into pages.
     */
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (Map.Entry<String, String[]> entry : owned.entrySet()) {
                items.add(entry.getKey());
                data.add(entry.getValue()[0]);
                signatures.add(entry.getValue()[1]);
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            if (entry.getValue()[0].contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
                owned.remove(entry.getKey());
                return 0;
            }
        }
        return 8;
    }
}
