/*
 * Builds parameter maps for purchase, signup, call and game analytics events and passes each to
 * AnalyticsManager under a fixed event name. The singleton holds a viewer id and a scene code. The
 * VIP and card Start methods store them, and the two builders and trackBuySuccess read them back,
 * so a Success or Failed event reports whatever the last Start call stored. Several events also
 * take the current user's id from MeowApp.
 */
package com.brarano.app.logic.videogame;

import android.content.Context;
import android.text.TextUtils;

import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.logic.billing.iab.BillingPurchase;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class GameStatsTracker {

    private static final GameStatsTracker instance = new GameStatsTracker();

    public static GameStatsTracker getInstance() {
        return instance;
    }

    private GameStatsTracker() {
    }

    /**
     * Turns a numeric scene code into the label sent to analytics; for example "2" becomes
     * "Private_Video". Codes outside "0" to "6", and null, are returned unchanged.
     */
    public static String mapSceneCode(String scene) {
        if ("0".equals(scene)) {
            return "Call";
        } else if ("1".equals(scene)) {
            return "Send_Gift";
        } else if ("2".equals(scene)) {
            return "Private_Video";
        } else if ("3".equals(scene)) {
            return "Me_Acitviy";
        } else if ("4".equals(scene)) {
            return "Chat";
        } else if ("5".equals(scene)) {
            return "Match";
        } else if ("6".equals(scene)) {
            return "Nearby";
        }
        return scene;
    }

    /**
     * Shared between a purchase's Start call and its later Success or Failed call; both fields
     * stay null until a Start method or setter runs.
     */
    private String viewerId;
    private String scene;

    public String getViewerId() {
        return viewerId;
    }

    public String getScene() {
        return scene;
    }

    public void setViewerId(String id) {
        viewerId = id;
    }

    public void setScene(String sceneCode) {
        scene = sceneCode;
    }

    /**
     * Every key is put even when its value is null, which HashMap allows, so the start event sends
     * order_id and our_order_id as null while the success and failure events fill them.
     */
    public Map<String, String> buildVipParams(String month, String orderId, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("Buyer_ID", MeowApp.getInstance().getUid());
        params.put("chakanzhe_ID", getViewerId());
        params.put("Scene", getScene());
        params.put("Month", month);
        params.put("order_id", orderId);
        params.put("our_order_id", extra);
        return params;
    }

    /**
     * Scene and viewer are stored before the map is built because buildVipParams reads them from
     * the fields, not from these arguments.
     */
    public void trackBuyVipStart(String viewerId, String scene, String period, String source) {
        setScene(scene);
        setViewerId(viewerId);
        Map<String, String> params = buildVipParams(period, null, null);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "BuyVIP", source, params);
    }

    /**
     * Relies on the viewer and scene stored by the last trackBuyVipStart or trackBuyCardStart
     * call, since both methods write the same fields.
     */
    public void trackBuyVipSuccess(String period, String source, String orderId, String ourOrderId) {
        Map<String, String> params = buildVipParams(period, orderId, ourOrderId);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "BuyVIP_Success", source, params);
    }

    public void trackBuyVipFailed(String period, String source, String orderId, String ourOrderId) {
        Map<String, String> params = buildVipParams(period, orderId, ourOrderId);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "BuyVIP_Failed", source, params);
    }

    /**
     * Same layout as buildVipParams, with Card_Number in place of Month.
     */
    public Map<String, String> buildCardParams(String cardNumber, String orderId, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("Buyer_ID", MeowApp.getInstance().getUid());
        params.put("chakanzhe_ID", getViewerId());
        params.put("Scene", getScene());
        params.put("Card_Number", cardNumber);
        params.put("order_id", orderId);
        params.put("our_order_id", extra);
        return params;
    }

    public void trackBuyCardStart(String viewerId, String scene, String cardNumber, String source) {
        setScene(scene);
        setViewerId(viewerId);
        // Unlike the VIP start event, the order keys are sent here as empty strings rather than
        // null.
        Map<String, String> params = buildCardParams(cardNumber, "", "");
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "Buy_Card", source, params);
    }

    public void trackBuyCardSuccess(String cardNumber, String source, String orderId, String our) {
        Map<String, String> params = buildCardParams(cardNumber, orderId, our);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "Buy_Card_Success", source, params);
    }

    public void trackBuyCardFailed(String cardNumber, String source, String orderId, String our) {
        Map<String, String> params = buildCardParams(cardNumber, orderId, our);
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "Buy_Card_Failed", source, params);
    }

    /**
     * Reports a completed billing purchase against the package VipPaymentManager currently holds,
     * and logs nothing when there is none. The package supplies period and source, and the billing
     * record supplies sku, order id, developer payload, token and time.
     */
    public void trackBuySuccess(BillingPurchase purchase) {
        VipProduct vipProduct = VipPaymentManager.getInstance().getCurrentPackage();
        if (vipProduct == null) return;
        String period = vipProduct.getPeriod();
        String source = vipProduct.getSource();
        String skuId = purchase.getSku();
        Map<String, String> params = new HashMap<>();
        params.put("Buyer_ID", MeowApp.getInstance().getUid());
        // Viewer and scene are added only when non-empty, unlike the builders above, which always
        // put both keys.
        if (!TextUtils.isEmpty(getViewerId())) {
            params.put("chakanzhe_ID", getViewerId());
        }
        if (!TextUtils.isEmpty(getScene())) {
            params.put("Scene", getScene());
        }
        params.put("product_id", skuId);
        // VIP products report the period, other products the card count
        if (skuId.contains("vip")) {
            params.put("Month", period);
        } else {
            params.put("Card_Number", period);
        }
        params.put("order_id", purchase.getOrderId());
        params.put("our_order_id", purchase.getDeveloperPayload());
        params.put("token", purchase.getToken());
        // The long time is turned into a string by concatenation because the map holds only
        // strings.
        params.put("time", "" + purchase.getTime());
        AppLog.logMessage("buySucc params=" + params.toString());
        AnalyticsManager.getInstance().logEventWithValue(MeowApp.getInstance(), "Buy_Success", source, params);
    }

    public void trackClickSignup(String loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("device_Id", AppSettings.getDeviceId());
        AnalyticsManager.getInstance().logEvent(MeowApp.getInstance(), "Click_Signup", params);
    }

    public void trackSignupSuccess(String userId, String loginType) {
        // The channel from AppSettings is handed to AnalyticsManager before this event is logged.
        String channel = AppSettings.getChannel();
        AnalyticsManager.getInstance().setChannel(channel);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sign_type", loginType);
        params.put("device_Id", AppSettings.getDeviceId());
        AnalyticsManager.getInstance().logEvent(MeowApp.getInstance(), "Signup_Success", params);
    }

    /**
     * The host comes from the caller and the wanjia id from the current uid.
     */
    public void trackCallHost(Context context, String hostId) {
        Map<String, String> params = new HashMap<>();
        params.put("Host", hostId);
        String userId = MeowApp.getInstance().getUid();
        params.put("wanjia", userId);
        AnalyticsManager.getInstance().logEvent(context, "Call_host", params);
    }

    /**
     * Logs only ids supplied by the caller and does not read the current uid.
     */
    public void trackHostExit(Context context, String userId, String hostId) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", hostId);
        params.put("wanjia", userId);
        AnalyticsManager.getInstance().logEvent(context, "Host_Exit", params);
    }

    public void trackStartSmallGame(Context context, int gameId) {
        Map<String, String> params = new HashMap<>();
        // The numeric game id is sent as a string under game_Type.
        params.put("game_Type", "" + gameId);
        AnalyticsManager.getInstance().logEvent(context, "Start_Small Game", params);
    }

    /**
     * Here the current user is recorded as Host, and the caller's ids go under gameId and wanjia.
     */
    public void trackHostAccepted(Context context, String userId, String hostId) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", hostId);
        params.put("wanjia", userId);
        String myId = MeowApp.getInstance().getUid();
        params.put("Host", myId);
        AnalyticsManager.getInstance().logEvent(context, "Host_Accepted", params);
    }

    /**
     * Like trackCallHost, but with a game id added; the wanjia id again comes from the current
     * uid.
     */
    public void trackWanjiaStopped(Context context, String hostId, String gameId) {
        Map<String, String> params = new HashMap<>();
        params.put("Host", hostId);
        String userId = MeowApp.getInstance().getUid();
        params.put("wanjia", userId);
        params.put("gameId", gameId);
        AnalyticsManager.getInstance().logEvent(context, "wanjia_Stoped", params);
    }
}
