/*
 * Parses one purchase from the store's JSON purchase data and keeps the raw data and signature
 * next to the parsed fields. Missing keys do not fail parsing: strings become empty and the
 * purchase time becomes 0, and only malformed JSON throws JSONException.
 */
package com.brarano.app.logic.billing.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: the signed purchase data and its signature.
 */
public class BillingPurchase {
    private String itemType;
    private String orderId;
    private String sku;
    private long time;
    private String developerPayload;
    private String token;
    private String purchaseData;
    private String signature;

    /**
     * The item type comes from the caller, not from the JSON, so one purchase data string can be
     * tagged as in-app or subscription.
     */
    public BillingPurchase(String itemType, String purchaseData, String signature) throws JSONException {
        this.itemType = itemType;
        this.purchaseData = purchaseData;
        // Throws before any parsed field is set when the data is not a JSON object, so no
        // half-built purchase escapes.
        JSONObject o = new JSONObject(purchaseData);
        orderId = o.optString("orderId");
        // The sku is read from the "productId" key; BillingInventory keys purchases by this value.
        sku = o.optString("productId");
        time = o.optLong("purchaseTime");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getTime() {
        return time;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    /**
     * Package-private, so only billing code can read the signature.
     */
    String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + purchaseData;
    }
}
