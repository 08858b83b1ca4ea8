/*
 * Wraps the in-app billing service. startSetup checks that billing version 3 works for this
 * package and must succeed before any query, purchase or consume call; until then those calls
 * throw IllegalStateException. Inventory queries and consumption run on a new background thread
 * and report through a Handler on the main looper, while setup and the "subscriptions not
 * available" case report at once on the caller's thread. A purchase keeps its request code, item
 * type and listener in fields until handleActivityResult takes the matching result, builds a
 * BillingPurchase and accepts it only after verifyPurchase confirms the RSA signature.
 */
package com.brarano.app.logic.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * The app's side of in-app billing (version 3): talks to the store, checks every purchase's
 * signature against the app's public key and reports results through the listeners.
 */
public class BillingHelper {
    /**
     * Response codes as the store returns them; success is 0, and BillingResult.isSuccess tests
     * only for that value.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * The helper's own codes are negative so they can never clash with the store's non-negative
     * response codes in one BillingResult.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    /**
     * Item type strings passed to the service; they also pick which purchase path and which
     * consume rule applies.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    private static final String TAG = "BillingHelper";
    private static final int API_VERSION = 3;

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, BillingInventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(BillingPurchase purchase, BillingResult result);
    }

    /**
     * The application context is kept rather than the caller's, so the helper does not hold on to
     * an activity.
     */
    private final Context context;
    private final String signatureBase64;
    /**
     * Background queries post their listener calls through this handler, so listeners always run
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    private boolean debugLog = false;
    /**
     * Set only when the in-app check succeeds, so a failed setup can be retried and a second
     * successful one throws.
     */
    private boolean setupDone = false;
    /**
     * Checked by launchPurchaseFlow and queryInventoryAsync; false when the subscription check
     * fails even though in-app billing works.
     */
    private boolean subscriptionsSupported = false;

    /**
     * State of the purchase in progress, written by launchPurchaseFlow and read by
     * handleActivityResult; there is room for one pending purchase at a time.
     */
    private int requestCode;
    private String purchasingItemType;
    private PurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(SetupFinishedListener listener) {
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        // Setup runs on the caller's thread, and the listener is called before startSetup returns.
        service = InAppBillingService.getInstance();
        String packageName = context.getPackageName();
        int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support."));
            return;
        }
        // Subscriptions are checked only after the in-app check succeeds; their failure does not
        // fail setup.
        subscriptionsSupported = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
        setupDone = true;
        logDebug("In-app billing version 3 supported for " + packageName);
        listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(final QueryInventoryListener listener) {
        checkSetupDone("queryInventory");
        // A new thread per call; the inventory object is filled on that thread and handed to the
        // listener only after the queries finish.
        new Thread(new Runnable() {
            public void run() {
                final BillingInventory inventory = new BillingInventory();
                int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
                // Subscriptions are queried only when the in-app query succeeded and subscriptions
                // are supported; both item types go into the same inventory.
                if (response == BILLING_RESPONSE_RESULT_OK && subscriptionsSupported) {
                    response = queryPurchases(inventory, ITEM_TYPE_SUBS);
                }
                final BillingResult result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Inventory refresh successful." : "Error refreshing inventory (querying owned items).");
                mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the store's response code or IABHELPER_BAD_RESPONSE, adding each verified owned
     * purchase to the inventory along the way.
     */
    private int queryPurchases(BillingInventory inventory, String itemType) {
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), itemType, null);
        int response = owned.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        ArrayList<String> data = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
        // Without both lists the data cannot be paired with its signatures, so the whole query
        // counts as a bad response.
        if (data == null || signatures == null) {
            return IABHELPER_BAD_RESPONSE;
        }
        for (int i = 0; i < data.size(); i++) {
            // Owned items whose signature does not verify are left out.
            if (!verifyPurchase(signatureBase64, data.get(i), signatures.get(i))) {
                logDebug("Purchase signature verification FAILED for " + data.get(i));
                continue;
            }
            try {
                // The inventory keys purchases by sku, so a later purchase with the same sku
                // replaces the earlier one.
                inventory.addPurchase(new BillingPurchase(itemType, data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                // One unparsable entry fails the whole query, but purchases added before it stay
                // in the inventory that is still handed to the listener.
                return IABHELPER_BAD_RESPONSE;
            }
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode, PurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        // A subscription purchase is refused right away on the caller's thread, with a null
        // purchase, when setup found subscriptions unsupported.
        if (ITEM_TYPE_SUBS.equals(itemType) && !subscriptionsSupported) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        logDebug("Launching buy screen for " + sku + ", item type: " + itemType);
        // The service's buy call returns a bundle with the result extras that handleActivityResult
        // reads.
        final Bundle buy = service.buy(API_VERSION, context.getPackageName(), sku, itemType, extraData);
        // These must be set before the posted result runs, because handleActivityResult matches on
        // requestCode and needs the listener and item type.
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        this.purchasingItemType = itemType;
        // The store's buy screen answers later with its result extras, as an activity result.
        final int code = requestCode;
        // The bundle is fed back through handleActivityResult on the main thread as RESULT_OK, so
        // a purchase reports the same way as a real activity result.
        mainHandler.post(new Runnable() {
            public void run() {
                handleActivityResult(code, Activity.RESULT_OK, new Intent().putExtras(buy));
            }
        });
    }

    /**
     * Returns true when this result belonged to the pending purchase and was handled, even when it
     * failed; false means the caller should handle it itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A wrong request code, or no pending listener, means this result is not the helper's.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before any callback, so a repeated result with the same code
        // returns false instead of reporting twice.
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra counts as OK; success then rests on resultCode and the
        // purchase fields.
        int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE);
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onPurchaseFinished(new BillingResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            BillingPurchase purchase;
            try {
                // The purchase is parsed before verification so that a failed verification can
                // still pass the parsed purchase and its sku to the listener.
                purchase = new BillingPurchase(purchasingItemType, purchaseData, dataSignature);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                listener.onPurchaseFinished(new BillingResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    public void consumeAsync(final BillingPurchase purchase, final ConsumeFinishedListener listener) {
        checkSetupDone("consume");
        new Thread(new Runnable() {
            public void run() {
                final BillingResult result;
                // Only in-app items can be consumed; a subscription gets
                // IABHELPER_INVALID_CONSUMPTION without contacting the service.
                if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
                    result = new BillingResult(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
                } else if (TextUtils.isEmpty(purchase.getToken())) {
                    result = new BillingResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
                } else {
                    // Runs on the background thread; the listener always receives the same
                    // purchase object it was given, along with the result.
                    int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                    result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
                }
                mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /** Checks that signedData was signed with the private key matching base64PublicKey. */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Missing or empty input fails verification at once, before any key parsing.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded from base64 as an X.509 public key; the signature is checked as
            // SHA1withRSA over the UTF-8 bytes of the purchase JSON.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Signature verification failed: " + e);
            return false;
        }
    }

    /**
     * Maps only five codes to text; anything else becomes "<code>:Unknown", e.g. -1002 gives
     * "-1002:Unknown".
     */
    static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "3:Billing Unavailable";
            case IABHELPER_VERIFICATION_FAILED:
                return "-1003:Purchase signature verification failed";
            case IABHELPER_USER_CANCELLED:
                return "-1005:User cancelled";
            default:
                return code + ":Unknown";
        }
    }

    private void checkSetupDone(String operation) {
        // The operation name goes into the exception message so the caller can see which call came
        // before setup.
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void logDebug(String msg) {
        // Debug messages are dropped unless enableDebugLogging(true) was called; errors in
        // verifyPurchase are logged regardless.
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }
}
