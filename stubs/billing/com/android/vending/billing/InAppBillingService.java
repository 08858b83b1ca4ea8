// Stand-in for the Google Play in-app billing service: it holds no paid items and answers every buy as unpaid; only a test's own addPurchase call lets one buy go through.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final InAppBillingService instance = new InAppBillingService();

    public static InAppBillingService getInstance() {
        return instance;
    }

    /** sku -> {type, purchase data, signature} that a test has paid for; used by the next buy of that sku. */
    private final Map<String, String[]> paid = new HashMap<String, String[]>();
    /** purchase token -> {type, purchase data, signature} bought and not yet consumed. */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    private InAppBillingService() {
    }

    /**
     * Always answers OK here, whatever the version or type; Google Play answers an error code
     * where billing is unavailable.
     */
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    /** Runs the buy screen: without a purchase paid by a test the user leaves it unpaid. */
    public synchronized Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        for (String[] p : owned.values()) {
            if (sku.equals(field(p[1], "productId"))) {
                b.putInt(RESPONSE_CODE, RESULT_ITEM_ALREADY_OWNED);
                return b;
            }
        }
        String[] p = paid.remove(sku);
        if (p == null || !p[0].equals(type)) {
            b.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
            return b;
        }
        owned.put(field(p[1], "purchaseToken"), p);
        b.putInt(RESPONSE_CODE, RESULT_OK);
        b.putString(INAPP_PURCHASE_DATA, p[1]);
        b.putString(INAPP_DATA_SIGNATURE, p[2]);
        return b;
    }

    /**
     * The continuation token is ignored and every owned item comes in one page, whereas Google
     * Play may page its results.
     */
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String[] p : owned.values()) {
            if (p[0].equals(type)) {
                data.add(p[1]);
                signatures.add(p[2]);
            }
        }
        Bundle b = new Bundle();
        b.putInt(RESPONSE_CODE, RESULT_OK);
        b.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        b.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return b;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /** For tests only: pays the next buy of the sku named in purchaseData with this data and signature. */
    public synchronized void addPurchase(String type, String purchaseData, String signature) {
        paid.put(field(purchaseData, "productId"), new String[]{type, purchaseData, signature});
    }

    private static String field(String json, String name) {
        try {
            return new JSONObject(json).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}
