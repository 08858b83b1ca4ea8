/*
 * Coordinates VIP package lists, payment channels and purchases, and keeps payment results the
 * server did not accept in local storage for a later retry. Public request methods send API
 * requests through RequestManager with this object as the receiver. onAsynThread passes to the
 * main thread only replies whose command id is in commandIds. For each reply, onMainThread updates
 * the cached state and then posts a PayResultEvent carrying the command id and result. purchase()
 * sends a pay request whose reply, handled under 114, hands Google Play orders to
 * GooglePlayBilling. The reply to reportPayResult, handled under 80, either clears the stored
 * order and uploads the next pending one, or saves the order locally. The singleton and its cached
 * arrays are shared by every caller.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.billing.GooglePlayBilling;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.EmptyApi;
import com.brarano.app.logic.request.pay.PayResultApi;
import com.brarano.app.logic.request.pay.VipPayApi;
import com.brarano.app.logic.request2.ChannelListApi;
import com.brarano.app.logic.request2.PayChannel;
import com.brarano.app.logic.request2.VipApi;
import com.brarano.app.logic.videogame.HostListManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.callback.TaskCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VipPaymentManager extends AsyncPresenter {

    public static String SERVER_TYPE = "server";
    public static String CLIENT_TYPE = "client";

    public static String ALIPAY = "alipay";
    public static String ALIWAP = "aliwap";
    public static String WXAPP = "wxapp";
    public static String GOOGLEPAY = "googlepay";

    /**
     * Copied into a Google Play pay reply before the purchase starts; stays empty until setIosId
     * is called.
     */
    private String iosId = "";

    /**
     * Replaced as a whole by each successful reply to command 102.
     */
    private VipProduct[] vipPackages;
    /**
     * Non-subscription packages from command 158, each with its display price set to its price.
     */
    private VipProduct[] normalPackages;
    /**
     * Subscription packages from command 158. If a new reply has none, the array from an earlier
     * reply is kept.
     */
    private VipProduct[] subscriptionPackages;

    private PayChannel.Channel[] channels;
    /**
     * Command ids whose replies onAsynThread passes on; any other reply is dropped.
     */
    private ArrayList<Integer> commandIds = new ArrayList<Integer>();
    private VipProduct currentPackage;
    private static VipPaymentManager instance = null;
    private GooglePlayBilling payHelper = null;
    /**
     * A weak reference, so a pending pay reply does not keep the activity alive. It is set only
     * when purchase() gets a non-null activity.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * vipType and checkIn come from command 158 replies; checkIn is also set to 1 after a
     * successful 191 reply.
     */
    private int vipType = 0;
    private int checkIn = 0;

    public static int PAY_REQUEST_CODE = 10001;

    /**
     * Lazy creation with a lock. The command id list is reset and filled with the six forwarded
     * ids only when the instance is first built.
     */
    public static VipPaymentManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (VipPaymentManager.class) {
            if (instance == null) {
                instance = new VipPaymentManager();
                if(instance.commandIds == null) {
                    instance.commandIds = new ArrayList<Integer>();
                } else {
                    instance.commandIds.clear();
                }
                instance.commandIds.add(103);
                instance.commandIds.add(102);
                instance.commandIds.add(158);
                instance.commandIds.add(114);
                instance.commandIds.add(80);
                instance.commandIds.add(191);
            }
        }
        return instance;
    }

    public void setIosId(String iosId) {
        this.iosId = iosId;
    }

    public VipProduct getCurrentPackage() {
        return currentPackage;
    }

    @Override
    public void onMainThread(Message msg) {
        PayResultEvent event = new PayResultEvent();
        Bundle data = null;
        if(msg != null) {
            data = msg.getData();
        }
        // A missing bundle leaves resultCode at 1. With a bundle present, a missing "result" key
        // reads as 0, because Bundle.getInt defaults to 0.
        int resultCode = 1;
        if(data != null) {
            resultCode = data.getInt("result");
        }
        event.setEventType(msg.what);
        event.setResult(resultCode);
        switch (msg.what) {
            case 102:
            case 158:
                VipApi.VipInfoResponse r = (VipApi.VipInfoResponse) data.getSerializable("resp");
                // A reply to 102 replaces vipPackages as a whole. A reply to 158 is split by
                // isSubscription: packages A (subscription), B and C give subscriptionPackages [A]
                // and normalPackages [B, C].
                if (resultCode == 0 && r != null) {
                    if (r != null && r.getPackages() != null) {
                        if(msg.what == 102) {
                            vipPackages = r.getPackages();
                        } else {
                            VipProduct[] packages = r.getPackages();
                            ArrayList<VipProduct> normalPackageList = new ArrayList<VipProduct>();
                            ArrayList<VipProduct> subscriptionPackageList = new ArrayList<VipProduct>();
                            if(packages != null && packages.length > 0) {
                                int N = packages.length;
                                for(int i = 0; i < N; i++) {
                                    VipProduct p = packages[i];
                                    p.setDisplayPrice(p.getPrice());
                                    if(p.isSubscription()) {
                                        // add to subscription packages
                                        subscriptionPackageList.add(p);
                                    } else {
                                        normalPackageList.add(p);
                                    }
                                }
                            }
                            // The active profile's VIP status is overwritten with the reply's
                            // vipType as a string.
                            vipType = r.getVipType();
                            checkIn = r.getCheckIn();
                            AnchorProfile app = VideoGameManager.getInstance().getActiveProfile();
                            if(app != null) {
                                app.setVipStatus("" + vipType);
                            }
                            // An empty list leaves the previous array in place rather than
                            // clearing it.
                            if(subscriptionPackageList.size() > 0) {
                                subscriptionPackages = new VipProduct[subscriptionPackageList.size()];
                                subscriptionPackageList.toArray(subscriptionPackages);
                            }
                            if(normalPackageList.size() > 0) {
                                normalPackages = new VipProduct[normalPackageList.size()];
                                normalPackageList.toArray(normalPackages);
                            }
                        }
                    }
                }
                break;
            case 103:
                PayChannel.ChannelResponse r1 = (PayChannel.ChannelResponse) data.getSerializable("resp");
                if (resultCode == 0 && r1 != null) {
                    // A successful reply without channels falls back to a single GooglePay
                    // channel, the same fallback getChannels uses. A failed reply keeps the old
                    // list.
                    if(r1.getChannels() != null) {
                        channels = r1.getChannels();
                    } else {
                        // add google pay channel
                        PayChannel.Channel googlePayChannel = new PayChannel.Channel();
                        googlePayChannel.setName("GooglePay");
                        googlePayChannel.setType("googlepay");
                        channels = new PayChannel.Channel[1];
                        channels[0] = googlePayChannel;
                    }
                }

                break;
            case 114:
                VipPayApi.PayRequest req = (VipPayApi.PayRequest) data.getSerializable("req");
                VipPayApi.PayResponse r2 = (VipPayApi.PayResponse) data.getSerializable("resp");
                // The process dialog shown by purchase() is dismissed whatever the result.
                Activity activity = activityRef.get();
                if(activity != null) {
                    ((BaseActivity)activity).dismissProcessDialog();
                }
                // Only a successful reply with a pay type for the googlepay platform starts
                // billing. Other platforms get only the event.
                if(resultCode == 0 && r2 != null && req != null && req.getPayType() != null) {
                    // only google pay is handled here
                    if(req.getPlatform().equals(GOOGLEPAY)) {
                        r2.setIos_id(iosId);
                        r2.setAutoSubs(req.isAutoSubs());
                        payHelper.startPurchase(activity, r2);
                    }
                }
                break;
            case 80:
                PayResultApi.PayResultRequest reportData = (PayResultApi.PayResultRequest) data.getSerializable("req");

                // Results 0 and 1 both count as accepted: the stored copy of the order is removed
                // and the next pending order is uploaded. Any other result stores the order for a
                // retry.
                if(resultCode == 0 || resultCode == 1) {
                    if(reportData != null) {
                        reportOrderNo(reportData.getOrder_no());
                    }
                    uploadPendingOrders();
                } else {
                    saveOrderLocal(reportData);
                }

                // Only result 0 refreshes card, anchor, user, account and free-host data.
                if(resultCode == 0) {
                    VideoGameManager.getInstance().requestCardInfo();
                    VideoGameManager.getInstance().requestAnchorInfo();
                    UserManager.getInstance().refreshUserInfo();
                    VideoGameManager.getInstance().requestAccountInfo();
                    HostListManager.getInstance().requestFreeHosts();
                }

                break;
            case 191:
                EmptyApi.EmptyResponse resp = (EmptyApi.EmptyResponse) data.getSerializable("resp");
                // Only result 0 marks check-in as done locally.
                if(resultCode == 0) {
                    checkIn = 1;

                }

                break;
            default:
                break;
        }

        EventBus.getDefault().post(event);
    }

    @Override
    public void onAsynThread(Message msg) {
        // Registered replies are sent to the main thread unchanged.
        if(commandIds.contains(msg.what)) {
            sendToMainThread(msg);
        }
    }

    /**
     * The reply comes back as command 102 and refills vipPackages; the request carries the code
     * from AppSettings.
     */
    public void requestPackages() {
        VipApi.RedeemCodeRequest r = new VipApi.RedeemCodeRequest();
        r.setCommandId(102);
        r.setUrl(ApiUrls.pricePackageUrl);
        r.setCode(AppSettings.getCode());
        RequestManager.getInstance().request(r, this);
    }

    /**
     * The command 158 reply splits the packages and updates vipType and checkIn.
     */
    public void requestCheckIn() {
        VipApi.RedeemCodeRequest r = new VipApi.RedeemCodeRequest();
        r.setCommandId(158);
        r.setUrl(ApiUrls.vipPackagesUrl);
        r.setCode(AppSettings.getCode());
        RequestManager.getInstance().request(r, this);
    }

    /**
     * Asks for the payment channels of the package; the reply (103) replaces the channel list.
     */
    public void prepareProduct(String pkgId) {
        ChannelListApi.ChannelListRequest r = new ChannelListApi.ChannelListRequest();
        r.setPkg_id(pkgId);
        RequestManager.getInstance().request(r, this);
    }

    public VipProduct[] getVipPackages() {
        return vipPackages;
    }

    public VipProduct[] getNormalPackages() {
        return normalPackages;
    }

    public VipProduct[] getSubscriptionPackages() {
        return subscriptionPackages;
    }

    public PayChannel.Channel[] getChannels() {
        // Never returns null or empty: with no channels it installs and keeps a single GooglePay
        // entry.
        if(channels == null || channels.length == 0) {
            PayChannel.Channel googlePayChannel = new PayChannel.Channel();
            googlePayChannel.setName("GooglePay");
            googlePayChannel.setType("googlepay");
            channels = new PayChannel.Channel[1];
            channels[0] = googlePayChannel;
        }
        return channels;
    }

    public void purchase(VipProduct packageProduct, String platform, PayChannel.PayType payType, Activity activity) {
        // A null product returns before any state changes.
        if(packageProduct == null) {
            return;
        }

        if(activity != null) {
            // The dialog is dismissed in the 114 branch of onMainThread.
            activityRef = new WeakReference<>(activity);
            ((BaseActivity)activity).showProcessDialogNoMsg();
        }

        currentPackage = packageProduct;

        VipPayApi.PayRequest r = new VipPayApi.PayRequest();
        String userId = MeowApp.getInstance().getUid();
        r.setUserId(userId);
        r.setPkg_id("" + packageProduct.getId());
        r.setPlatform(platform);
        r.setAutoSubs(packageProduct.isAutoRenew());
        if(payType == PayChannel.PayType.E_PAYTYPE_GOOLEPAY) {
            // The billing helper is created once and initialised with the activity before the
            // request is sent, so it is ready when the pay reply is handled.
            if(payHelper == null) {
                payHelper = new GooglePlayBilling();
            }
            // Only the Google Play pay type sets a pay type. Any other type leaves it null, so the
            // 114 branch starts no billing.
            r.setPayType("4");
            payHelper.initBilling(activity);
        }
        RequestManager.getInstance().request(r, this);
    }

    /**
     * The 80 branch reads this request back from the reply to choose between removing the order
     * and saving it.
     */
    public void reportPayResult(String orderNo, String resultStatus, String platform, String responseMsg) {
        PayResultApi.PayResultRequest r = new PayResultApi.PayResultRequest();
        r.setPlatform(platform);
        r.setOrder_no(orderNo);
        r.setResult_status(resultStatus);
        r.setResponse_msg(responseMsg);
        RequestManager.getInstance().request(r, this);
    }

    /**
     * Runs PendingOrderUploadTask through DelayRunner. Each run sends at most one stored order;
     * the next one follows when that report's reply is accepted.
     */
    public void uploadPendingOrders() {
        DelayRunner.execute(new PendingOrderUploadTask());
    }

    private void reportOrderNo(String orderNo) {
        // Empty order numbers are skipped, since the order number is the key of the stored copy.
        if(!StringUtils.isEmpty(orderNo) ){
            DelayRunner.execute(new OrderNoReportTask(orderNo));
        }
    }

    /**
     * Copies the request into a PaymentOrder tagged with the current user id and saves it in the
     * background under its order number.
     */
    private void saveOrderLocal(PayResultApi.PayResultRequest ro) {
        if(ro != null) {
            PaymentOrder order  = new PaymentOrder();
            order.setOrderNo(ro.getOrder_no());
            order.setResultStatus(ro.getResult_status());
            order.setPlatform(ro.getPlatform());
            order.setResponseMsg(ro.getResponse_msg());
            order.setUserId(MeowApp.getInstance().getUid());
            DelayRunner.execute(new OrderSaveTask(order));
        }
    }

    public void onOrderNoReported(String transId) {
    }

    public GooglePlayBilling getPayHelper() {
        return payHelper;
    }


    /**
     * Stored form of a payment report waiting for a retry. Its fields mirror PayResultRequest plus
     * the user id, which has no getter.
     */
    public class PaymentOrder {
        private String orderNo;
        private String resultStatus;
        private String platform;
        private String responseMsg;
        private String userId;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public void setResponseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class PayResultEvent extends BaseEvent {

        public PayResultEvent() {
        }
    }


    /**
     * Deletes the stored order keyed by orderNo in cache type 1000. A failure is only printed.
     */
    public class OrderNoReportTask implements TaskCallback {
        private String orderNo;

        public OrderNoReportTask(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public void onCallback(Object...args) {
            try {
                if(!StringUtils.isEmpty(orderNo)) {
                    CacheIO.remove(1000, orderNo);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class PendingOrderUploadTask implements TaskCallback {
        @Override
        public void onCallback(Object...args) {
            String fileName = null;
            try {
                // Scans the directory for cache type 1000 and stops at the first name that
                // MediaCache reports as cached.
                String typeDir = MediaCache.getTypeDir(1000);
                if(!StringUtils.isEmpty(typeDir)) {
                    File dir = new File(typeDir);
                    if(dir.exists() && dir.isDirectory()) {
                        String[] names = dir.list();
                        if(names != null && names.length > 0) {
                            for(String name : names) {
                                if(MediaCache.isCached(1000, name)) {
                                    fileName = name;
                                    break;
                                }
                            }
                        }
                    }
                }
                if(!StringUtils.isEmpty(fileName)) {
                    // get pending order object and send to server
                    PaymentOrder order = (PaymentOrder) CacheIO.load(1000, fileName, PaymentOrder.class);
                    if(order != null) {
                        reportPayResult(order.getOrderNo(),
                                order.getResultStatus(),
                                order.getPlatform(), order.getResponseMsg());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class OrderSaveTask implements TaskCallback {
        private PaymentOrder order;

        public OrderSaveTask(PaymentOrder order) {
            this.order = order;
        }

        @Override
        public void onCallback(Object...args) {
            // Reads order.orderNo directly. An order that is null or has an empty number is not
            // saved.
            if(order != null && !StringUtils.isEmpty(order.orderNo)) {
                try {
                    CacheIO.save(1000, order.orderNo, order);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
