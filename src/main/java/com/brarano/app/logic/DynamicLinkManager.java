/*
 * Collects link attribution when the app is opened or installed through a link, and reports it to
 * the server once. Both deferred and direct app link data are checked for a "chatparty" URI. The
 * URI is saved in AppSettings together with the time it was saved. reportAppLink later reads it
 * back and sends its f_* query parameters as an ad tracking request, and onRequestResult marks the
 * link reported when that succeeds. handleIntent also reads a Firebase Dynamic Link and, if no
 * inviter is stored yet, saves the invitedby value and reports it as a code. The install referrer
 * client is used only to log referrer details.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.applinks.AppLinkData;
import com.brarano.app.logic.base.AsyncHandlerLogic;
import com.brarano.app.logic.request.CodeApi;
import com.brarano.app.logic.request2.AdTrackingApi;
import com.brarano.app.net.RequestManager;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DynamicLinkManager extends AsyncHandlerLogic {

    private static DynamicLinkManager instance = new DynamicLinkManager();
    private com.android.installreferrer.api.InstallReferrerClient referrerClient;
    private ArrayList<Integer> allowedCodes = new ArrayList<>();
    /**
     * Set after a tracking request is issued and cleared when the tag 198 result arrives, so
     * repeated reportAppLink calls in between do nothing.
     */
    private boolean requesting = false;

    private DynamicLinkManager() {
    }

    public static DynamicLinkManager getInstance() {
        if (instance == null) {
            synchronized (DynamicLinkManager.class) {
                if (instance == null) {
                    instance = new DynamicLinkManager();
                    if (instance.allowedCodes == null) {
                        instance.allowedCodes = new ArrayList<>();
                    } else {
                        instance.allowedCodes.clear();
                    }
                    instance.allowedCodes.add(192);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the client once and reuses it. If the client is not ready, it connects and logs when
     * setup finishes, whatever the response code; if it is ready, it logs at once.
     */
    private void connectReferrer(Context context) {
        if (referrerClient == null)
            referrerClient = com.android.installreferrer.api.InstallReferrerClient.newBuilder(context).build();
        if (!referrerClient.isReady()) {
            referrerClient.startConnection(new com.android.installreferrer.api.InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    logInstallReferrer();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
        } else {
            logInstallReferrer();
        }
    }

    private void logInstallReferrer() {
        try {
            if (referrerClient.isReady()) {
                com.android.installreferrer.api.ReferrerDetails details = referrerClient.getInstallReferrer();
                if (details != null) {
                    Log.e("LogicDynamicLinkMgr", "getInstallReferrer details={" + details.getInstallReferrer() + "," + details.getGooglePlayInstantParam() + ","
                            + details.getInstallBeginTimestampSeconds() + "," + details.getReferrerClickTimestampSeconds() + "}");
                } else {
                    Log.e("LogicDynamicLinkMgr", "details is null");
                }
                // Ends the connection after one read, so a later connectReferrer call has to
                // connect again.
                referrerClient.endConnection();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the asynchronous deferred app link fetch and then connects the referrer client
     * without waiting for the fetch.
     */
    public void fetchDeferredLink(Context context) {
        AppLinkData.fetchDeferredAppLinkData(context.getApplicationContext(),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData data) {
                        handleAppLinkData(data, true);
                    }
                });
        connectReferrer(context);
    }

    /**
     * Saves the target URI only when nothing has been reported or saved yet and the scheme is
     * "chatparty", so the first saved URI wins. If a pending code is already stored, the report is
     * sent right away; otherwise the URI waits in AppSettings for a later reportAppLink call.
     */
    private void handleAppLinkData(AppLinkData data, boolean isDeferred) {
        Log.e("LogicDynamicLinkMgr", "isDeferred is " + isDeferred);
        if (data != null) {
            Log.e("LogicDynamicLinkMgr", "Applinkdata data=" + data.getRef() + "," + data.getRefererData() + "," + data.getPromotionCode() + "," + data.getArgumentBundle() + "," + data.getTargetUri() + ",");
            if (AppSettings.isReported()) {
                Log.e("LogicDynamicLinkMgr", "handleAppLinkData isReported true");
                return;
            }
            if (!StringUtils.isEmpty(AppSettings.getSavedUri())) {
                Log.e("LogicDynamicLinkMgr", "handleAppLinkData uri saved");
                return;
            }
            Uri dataUri = data.getTargetUri();
            if (dataUri != null && "chatparty".equals(dataUri.getScheme())) {
                AppSettings.setSavedUri(dataUri.toString());
                AppSettings.setSavedUriTime(System.currentTimeMillis());
                if (!StringUtils.isEmpty(AppSettings.getPendingCode())) {
                    //存在pendingCode的话，可以立即触发广告上传
                    reportAppLink();
                }
            }
        } else {
            Log.e("LogicDynamicLinkMgr", "Applinkdata is NULL");
        }
    }

    public void reportAppLink() {
        if (requesting) {
            return;
        }
        if (AppSettings.isReported()) {
            Log.e("LogicDynamicLinkMgr", "handleAppLinkData isReported true");
            return;
        }
        String uri = AppSettings.getSavedUri();
        long time = AppSettings.getSavedUriTime();
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Uri dataUri = null;
        try {
            dataUri = Uri.parse(uri);
        } catch (Exception e) {
        }
        if (dataUri == null) {
            return;
        }
        if (!"chatparty".equals(dataUri.getScheme())) {
            return;
        }
        String f_campaign = dataUri.getQueryParameter("f_campaign");
        String f_adset = dataUri.getQueryParameter("f_adset");
        String f_ad = dataUri.getQueryParameter("f_ad");
        String f_adaccount = dataUri.getQueryParameter("f_adaccount");
        AdTrackingApi.AdTrackingRequest req = new AdTrackingApi.AdTrackingRequest();
        req.setCampaign(f_campaign);
        req.setAdset(f_adset);
        req.setAd(f_ad);
        req.setAdaccount(f_adaccount);
        req.setTargetUrl(dataUri.toString());
        req.setCreateTime(time);
        RequestManager.getInstance().request(req, this);
        requesting = true;
    }

    /**
     * Handles both link sources when an activity starts: Facebook app link data taken from the
     * activity first, then the Firebase dynamic link carried by the intent. Both listeners are
     * registered against the activity, so they are removed when it stops.
     */
    public void handleIntent(Activity activity, Intent intent) {
        if (!AppUtils.isSupported()) return;
        // 已经安装app
        AppLinkData data = AppLinkData.createFromActivity(activity);
        handleAppLinkData(data, false);
        WeakReference<Activity> activityReference = new WeakReference<>(activity);
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks
                .getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(activityReference.get(),
                        new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.dynamiclinks.PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(com.google.firebase.dynamiclinks.PendingDynamicLinkData pendingDynamicLinkData) {
                                Uri deepLink = null;
                                if (pendingDynamicLinkData != null) {
                                    deepLink = pendingDynamicLinkData.getLink();
                                }
                                if (deepLink != null) {
                                    // getBooleanQueryParameter treats a missing value, "false" or
                                    // "0" as false, so such links are ignored here.
                                    if (deepLink.getBooleanQueryParameter("invitedby", false)) {

                                        String referrerUid = deepLink.getQueryParameter("invitedby");
                                        // Only the first inviter is stored and reported; later
                                        // links never replace it.
                                        if (StringUtils.isEmpty(AppSettings.getInviter())) {
                                            AppSettings.setInviter(referrerUid);
                                            reportInvite(referrerUid);
                                        }
                                    }
                                }
                            }
                        })
                .addOnFailureListener(activityReference.get(),
                        new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                            }
                        });
    }

    /**
     * No local flag guards this call, so every call with a non-empty code sends a new request.
     */
    public void reportInvite(String code) {
        if (StringUtils.isEmpty(code)) {
            return;
        }
        CodeApi.CodeRequest req = new CodeApi.CodeRequest();
        req.setCode(code);
        RequestManager.getInstance().request(req, this);
    }

    @Override
    protected void onRequestResult(final int tag, final int status, Object obj, Object obj1) {
        if (tag == 198) {
            requesting = false;
            if (status == 0) {
                AppSettings.setReported(true);
            }
        }
    }
}
