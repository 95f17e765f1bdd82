/*
 * Parses a product's details JSON once, in the constructor, into fixed fields. Only JSON that
 * cannot be parsed throws; keys that are absent become empty strings or 0.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as Google Play reports them.
 */
public class SkuDetails {
    private final String itemType;
    private final String sku;
    private final String price;
    private final Long priceAmount;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;

    public SkuDetails(String itemType, String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.sku = o.optString("productId");
        this.price = o.optString("price");
        // optLong gives 0 when price_amount_micros is missing or cannot be read as a number, and
        // autoboxing means the field is never null. Micros are millionths, so 990000 is 0.99 in
        // the currency code's unit.
        this.priceAmount = o.optLong("price_amount_micros");
        this.priceCurrencyCode = o.optString("price_currency_code");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }

    public String getSku() { return sku; }
    public String getPrice() { return price; }
    /** The price in micros (price_amount_micros). */
    public Long getPriceAmount() { return priceAmount; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }

    @Override
    public String toString() {
        // Shows the display price string, not the micros amount.
        return "SkuDetails(" + itemType + "): " + sku + " " + price;
    }
}
