package com.brarano.app.logic.billing.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store reports as owned, keyed by sku.
 */
public class BillingInventory {
    /**
     * The key is the sku, so a later purchase of the same sku replaces the earlier one.
     */
    private Map<String, BillingPurchase> purchaseMap = new HashMap<String, BillingPurchase>();

    public Map<String, BillingPurchase> getPurchaseMap() {
        return purchaseMap;
    }

    void addPurchase(BillingPurchase p) {
        purchaseMap.put(p.getSku(), p);
    }
}
