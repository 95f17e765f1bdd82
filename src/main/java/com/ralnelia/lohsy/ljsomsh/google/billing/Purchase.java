/*
 * Parses one purchase's JSON into fixed fields in the constructor and keeps the raw JSON and its
 * signature beside them. Missing keys do not fail: optString gives an empty string and optInt
 * gives 0. Only JSON that cannot be parsed makes the constructor throw JSONException.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Google Play reports it: the purchase JSON and its signature.
 */
public class Purchase {
    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String sku;
    private final int purchaseState;
    private final String developerPayload;
    private final String token;

    public Purchase(String itemType, String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        // The text is kept exactly as passed in, so getOriginalJson returns the same characters
        // the signature was made over, not a re-serialised copy.
        this.originalJson = json;
        this.signature = signature;
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.purchaseState = o.optInt("purchaseState");
        this.developerPayload = o.optString("developerPayload");
        this.token = o.optString("purchaseToken");
    }

    public String getItemType() { return itemType; }
    public String getOrderId() { return orderId; }
    public String getSku() { return sku; }
    public int getPurchaseState() { return purchaseState; }
    public String getDeveloperPayload() { return developerPayload; }
    public String getToken() { return token; }
    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }

    @Override
    public String toString() {
        return "Purchase(" + itemType + "): " + originalJson;
    }
}
