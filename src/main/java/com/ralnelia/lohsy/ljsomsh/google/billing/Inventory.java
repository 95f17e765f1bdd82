/*
 * Holds SKU details and owned purchases in two maps keyed by SKU. Adding a second entry with the
 * same SKU replaces the first one.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, SkuDetails> skuDetailsMap;
    Map<String, Purchase> purchaseMap;

    Inventory() {
        this.skuDetailsMap = new HashMap<>();
        this.purchaseMap = new HashMap<>();
    }

    /**
     * Scans every purchase and returns the SKUs whose item type equals the given one, in map
     * iteration order; if nothing matches, the list is empty.
     */
    List<String> getSkusOfType(String itemType) {
        List<String> ownedItems = new ArrayList<>();
        Iterator<Purchase> iter = this.purchaseMap.values().iterator();

        while (iter.hasNext()) {
            Purchase purchase = iter.next();
            if (purchase.getItemType().equals(itemType)) {
                ownedItems.add(purchase.getSku());
            }
        }

        return ownedItems;
    }

    public Map<String, SkuDetails> getSkuDetailsMap() {
        return this.skuDetailsMap;
    }

    public List<Purchase> getPurchases() {
        // Returns a new list, so callers who change it leave the map untouched.
        return new ArrayList<>(this.purchaseMap.values());
    }

    void addSkuDetails(SkuDetails details) {
        this.skuDetailsMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        this.purchaseMap.put(purchase.getSku(), purchase);
    }
}
