/*
 * Runs the account flows: sign-in by several credential types, registration, phone and email code
 * checks, password changes, device and position reports, and the country lookup. Each request
 * method builds a request object and hands it to RequestManager with this object as receiver.
 * Replies come back as Messages whose msg.what code selects a branch in onMainThread, and that
 * branch turns the reply into a ResultEvent posted on EventBus. Most request methods set a busy
 * flag and return early while it is set; only the matching reply branch, or resetSigningFlags for
 * the two sign-in flags, clears it. A successful sign-in stores tokens and credentials for
 * autoSignIn to replay, and a 60-second countdown posts CountdownTick events.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.R;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.location.LocationTracker;
import com.brarano.app.logic.location.LocationUpdater;
import com.brarano.app.logic.message.ForbiddenWordsManager;
import com.brarano.app.logic.message.MessageManager;
import com.brarano.app.logic.request.AccountAppealApi;
import com.brarano.app.logic.request.AuthHolder;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.ChangePasswordRequest;
import com.brarano.app.logic.request.ChangePasswordRequestV2;
import com.brarano.app.logic.request.ChatMessageData;
import com.brarano.app.logic.request.CheckAccountRequest;
import com.brarano.app.logic.request.CheckEmailRequest;
import com.brarano.app.logic.request.CheckUsernameRequest;
import com.brarano.app.logic.request.ConfigRequest;
import com.brarano.app.logic.request.CountryListRequest;
import com.brarano.app.logic.request.DeviceInfoRequest;
import com.brarano.app.logic.request.LocationApi;
import com.brarano.app.logic.request.LoginPinRequest;
import com.brarano.app.logic.request.NameCheckApi;
import com.brarano.app.logic.request.PositionReportRequest;
import com.brarano.app.logic.request.SendCodeRequest;
import com.brarano.app.logic.request.SignInRequest;
import com.brarano.app.logic.request.SubmitCodeRequest;
import com.brarano.app.logic.request.UserData;
import com.brarano.app.logic.request.VerifyCodeRequest;
import com.brarano.app.logic.translate.TranslateManager;
import com.brarano.app.logic.videogame.ChatFriendManager;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.HostListManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameChatLogic;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameMessageHandler;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.net.DownloadListener;
import com.brarano.app.net.RequestManager;
import com.brarano.app.service.LaunchActivity;
import com.brarano.app.service.NotificationHandler;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callers reach the single instance through getInstance. Every request method passes this instance
 * to RequestManager as the receiver, so all replies pass through the onAsynThread and onMainThread
 * overrides below.
 */
public class AuthRequestManager extends AsyncPresenter {

    /**
     * Created eagerly when the class loads; the constructor is private, so no other instance
     * exists.
     */
    private static AuthRequestManager instance = new AuthRequestManager();

    /**
     * Reason strings are copied into request objects. requestCheckPhoneCode sends REASON_ZERO and
     * requestVerifyCodeWithReason sends REASON_TWO. In the verify-code reply branch, reason "1"
     * posts an extra event while any other reason stops the countdown.
     */
    public static String REASON_ZERO="0";
    public static String REASON_ONE="1";
    public static String REASON_TWO="2";
    public static String REASON_THREE="3";

    /**
     * Only the reply branch for code 6 clears this flag; no method in this class sets it.
     */
    private boolean isChangingPasswordReply = false;
    /**
     * Set by requestChangePassword and cleared by the code 5 branch, which reads
     * ChangePasswordRequestV2 objects.
     */
    private boolean isChangingPassword = false;

    /**
     * Shared by all seven requestSignInBy methods, so only one sign-in of any type is pending at a
     * time. It is cleared by the code 3 branch or by resetSigningFlags.
     */
    private boolean isSigningIn = false;

    /**
     * Guards the registration methods that send ChatMessageData requests. It is cleared by the
     * code 4 branch or by resetSigningFlags.
     */
    private boolean isThirdPartyLoggingIn = false;

    /**
     * Set by requestCollectDevice and cleared by the code 28 branch.
     */
    private boolean isCollectingDevice = false;

    /**
     * Set by requestVerifyCode and requestVerifyCodeWithReason, and cleared by the code 9 branch.
     */
    private boolean isVerifyingCode = false;

    /**
     * Set by requestSendCode and cleared by the code 8 branch.
     */
    private boolean isSendingCode = false;

    /**
     * Set by requestSubmitCode and cleared by the code 7 branch.
     */
    private boolean isSubmittingCode = false;

    private boolean isRefreshingToken = false;

    /**
     * Cleared in onAsynThread, not in onMainThread, by recognising the request object stored in
     * the reply bundle.
     */
    private boolean isCheckingUsername = false;


    /**
     * Set by reportPosition and cleared by the code 27 branch before its try block, so it is reset
     * even if reading the reply throws.
     */
    private boolean isReportingPosition = false;
    /**
     * Set by requestConfig and cleared by the code 31 branch.
     */
    private boolean isLoadingConfig = false;
    /**
     * Set by requestPasswordReset and cleared by both the code 41 and the code 9 branches.
     */
    private boolean isSendingPhoneVerification= false;
    /**
     * Only the code 140 branch clears this flag; no method shown here sets it.
     */
    private boolean isCheckingNameUsed = false;
    /**
     * Set by requestCheckAccount and cleared by the code 142 branch.
     */
    private boolean isCheckingAccount = false;
    /**
     * Set by requestLoginByPin and cleared by the code 143 branch, which reads AccountAppealApi
     * responses.
     */
    private boolean isLoggingInWithPin = false;

    /**
     * Holds the head-image URL given to uploadHeadImage. A download completion is accepted only
     * when its url equals this value, so a later call makes earlier downloads be ignored.
     */
    private String uploadingKey = null;
    /**
     * Despite its name, this holds the local file path produced by the download. onFileUploadEvent
     * matches upload tasks against it and then clears both fields.
     */
    private String uploadedUrl = null;

    /**
     * Private so that the static instance is the only one.
     */
    private AuthRequestManager() {
    }


    public static AuthRequestManager getInstance() {
        return instance;
    }

    /**
     * Forwards a reply to sendToMainThread only when its msg.what is one of the codes listed
     * below. Any other code stops here, so it posts no ResultEvent and clears no busy flag.
     */
    @Override
    public void onAsynThread(Message msg) {
        // Android's peekData returns null when no Bundle is attached, instead of creating an empty
        // one as getData does, hence the null check.
        Bundle reqData = msg.peekData();
        // Clears the username-check flag for any reply carrying that request, whatever its
        // msg.what. The reply itself is forwarded only if its code is in the list below.
        if (reqData != null && reqData.getSerializable("req") instanceof CheckUsernameRequest.Request) {
            isCheckingUsername = false;
        }
        // Every listed code takes the same action; the chain only filters which replies reach
        // onMainThread.
        if (msg.what == 6) {
            this.sendToMainThread(msg);
        }else if (msg.what == 5) {
            this.sendToMainThread(msg);
        }else if (msg.what == 41) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 3) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 4) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 28) {
            this.sendToMainThread(msg);
        }else if (msg.what == 9) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 7) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 10) {
            this.sendToMainThread(msg);
        }else if (msg.what == 11) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 27) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 31) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 8) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 41) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 140) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 142) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 143) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 141) {
            this.sendToMainThread(msg);
        }
        else if (msg.what == 199) {
            this.sendToMainThread(msg);
        }

    }

    /**
     * Builds exactly one ResultEvent per forwarded reply, fills it from the branch matching
     * msg.what, and always ends by posting it with the result and the code as event type.
     * Subscribers tell replies apart by that event type.
     */
    @Override
    public void onMainThread(Message msg) {

        ResultEvent retEvent = new ResultEvent();
        Bundle data = null;
        if (msg != null) {
            data = msg.getData();
        }

        // Defaults to 1 when there is no Bundle, so every success check against 0 fails.
        int ret = 1;
        if (data == null) {
            ret = 1;
        } else {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without "result" is
            // treated as success.
            ret = data.getInt("result");
        }

        // Code 6 reads its request and response but copies nothing into the event. Subscribers
        // receive only the result and the type.
        if (msg.what == 6) {
            isChangingPasswordReply = false;
            ChangePasswordRequest.Request req = (ChangePasswordRequest.Request) data.getSerializable("req");
            ChangePasswordRequest.Response resp = (ChangePasswordRequest.Response) data.getSerializable("resp");

        }else if (msg.what == 5) {
            isChangingPassword = false;
            ChangePasswordRequestV2.Request req = (ChangePasswordRequestV2.Request) data.getSerializable("req");
            ChangePasswordRequestV2.Response resp = (ChangePasswordRequestV2.Response) data.getSerializable("resp");

            if (resp != null) {
                if (ret == 1) {
                    retEvent.setMessage(resp.getInfo());
                }

            }
        }else if (msg.what == 41) {
            isSendingPhoneVerification = false;
            LoginPinRequest.Request req = (LoginPinRequest.Request) data.getSerializable("req");
            LoginPinRequest.Response resp = (LoginPinRequest.Response) data.getSerializable("resp");
        }
        else if (msg.what == 8) {
            isSendingCode = false;
            if (data != null) {
                SendCodeRequest.Request req = (SendCodeRequest.Request) data.getSerializable("req");
                SendCodeRequest.Response resp = (SendCodeRequest.Response) data.getSerializable("resp");
                if (resp != null) {
                    retEvent.setPayload(resp.getuId());
                }
            }

        }
        else if (msg.what == 140) {
            isCheckingNameUsed = false;
            if (data != null) {
                NameCheckApi.NameCheckResponse resp=(NameCheckApi.NameCheckResponse) data.getSerializable("resp");
                if(ret == 0) {
                        retEvent.setPayload(resp.isNameUsed());
                }

            }

        }

        else if (msg.what == 3) {
            isSigningIn = false;
            SignInRequest.Request req = (SignInRequest.Request) data.getSerializable("req");
            SignInRequest.Response resp = (SignInRequest.Response) data.getSerializable("resp");
            // Logs the result code, so failed sign-ins leave a trace too.
            AppLog.logMessage("signin resp ret= " + ret);

            if (data != null && req != null && resp != null) {

                if (ret == 0) {

                    MeowApp.getInstance().setAppstore(resp.getAppstore());
                    // Login type 1 marks a signed-in session; the code 31 branch sets it back to 0
                    // before logging out.
                    MeowApp.getInstance().setLoginType(1);
                    // Sets a first value from the top-level response, which the data's string flag
                    // below may override.
                    MeowApp.getInstance().setMatchSwitch(resp.getMatchSwitch());

                    AuthHolder.Authorization authorization = resp.getAuthorization();
                    if (authorization != null) {
                        MeowApp.getInstance().setAccessToken(authorization.getAccessToken());
                        MeowApp.getInstance().setRefreshToken(authorization.getRefreshToken());
                    }
                    if (resp != null && resp.getData() != null) {
                        // String flag overrides the earlier value inversely: "1" sets the switch
                        // false and "0" sets it true. Any other value, null included, keeps the
                        // value set from resp.getMatchSwitch().
                        if("1".equals(resp.getData().getMatchSwitch())) {
                            MeowApp.getInstance().setMatchSwitch(false);
                        } else if("0".equals(resp.getData().getMatchSwitch())) {
                            MeowApp.getInstance().setMatchSwitch(true);
                        }
                        // The translation key is set before testSocketTime runs.
                        TranslateManager.getInstance().setApiKey(resp.getData().getApiKey());
                        TranslateManager.getInstance().testSocketTime();
                        // The uid is stored unconditionally. Analytics gets it only when it is
                        // non-empty and not "0", the same value autoSignIn treats as no user.
                        MeowApp.getInstance().setUid(resp.getData().getUid());
                        VideoGameManager.getInstance().mergeProfile(resp.getData());
                        if (StringUtils.isEmpty(resp.getData().getUid()) == false
                                && "0".equals(resp.getData().getUid()) == false) {
                            AnalyticsManager.getInstance().setUserId(resp.getData().getUid());
                        }
                        // Only a positive amount is stored; 0 or a negative value leaves the
                        // stored amount unchanged.
                        if (resp.getData().getAmount() > 0) {
                            AppSettings.setAmount(resp.getData().getAmount());
                        }
                    }
                    // Any running code countdown is ended once sign-in succeeds.
                    stopCountdown();
                    // From here on, other managers are started for the new session in the order
                    // written, after the uid and tokens above are in place.
                    LaunchActivity.start();
                    LocationTracker.getInstance().startLocation();
                    MessageManager.connectWebsocket();

                    UserManager.getInstance().loadUser();
                    HostListManager.getInstance().loadCategories();
                    UploadManager.getInstance().requestIdentityId();
                    VideoGameManager.getInstance().clearAccountData();
                    // Clears the flag that makes autoSignIn return false at once, so later
                    // automatic sign-ins can proceed.
                    RequestManager.setActiveWsClose(false);
                    // The returned instance is discarded; the call is kept only so the singleton
                    // is obtained after sign-in.
                    VideoGameMessageHandler.getInstance();
                    ChatFriendManager.getInstance().getItems();
                    VideoGameChatLogic.getInstance();
                    VideoGameManager.getInstance().getInviteInfo();
                    VipPaymentManager.getInstance().uploadPendingOrders();
                    DynamicLinkManager.getInstance().reportAppLink();
                    VipPaymentManager.getInstance().requestCheckIn();
                    BlockListManager.getInstance().refresh();
                    ForbiddenWordsManager.getSingleton().refreshWords();
                    // Stores the request's credentials so that autoSignIn can replay the same
                    // sign-in type later. Empty phone numbers, passwords and account names leave
                    // earlier values unchanged. Country code, auth id and access token are stored
                    // whenever they are non-null, even if empty.
                    if (req != null) {
                        if (!StringUtils.isEmpty(req.getPhoneNumber())) {
                            AppSettings.setPhoneNumber(req.getPhoneNumber());
                        }
                        if (req.getPassword() != null && req.getPassword().length() > 0) {
                            AppSettings.setPassword(req.getPassword());
                        }
                        if (req.getAccountName() != null && req.getAccountName().length() > 0) {
                            AppSettings.setAccountName(req.getAccountName());
                        }

                        if (req.getCode() != null) {
                            AppSettings.setCountryCode(req.getCode());
                        }
                        if (req.getSignType() != null) {
                            // The sign type travels as a string. Integer.valueOf throws
                            // NumberFormatException for a non-numeric value, which would end this
                            // handler before the event is posted.
                            int signType = Integer.valueOf(req.getSignType());
                            AppSettings.setSignType(signType);
                            // Sign types 5, 7, 8 and 3 (account, username, access token and auth
                            // id in the request methods below) force status 1 on the response data
                            // before it is attached to the event.
                            if(signType==5||signType==7||signType==8||signType==3){
                                if (resp != null && resp.getData() != null) {
                                    resp.getData().setStatus(1);
                                }
                            }

                        }
                        if (req.getAuthId() != null ) {
                            AppSettings.setAuthId(req.getAuthId());
                        }
                        if (req.getAccessToken() != null ) {
                            AppSettings.setAccessToken(req.getAccessToken());
                        }

                    }

                    {
                        // The response data is attached only on success; on failure only the
                        // message is set.
                        if (resp != null && resp.getData() != null) {
                            retEvent.setData(resp.getData());
                        }
                    }
                } else {
                    // Failure path: the server's info text becomes the event message.
                    retEvent.setMessage(resp.getInfo());
                }

            }

        }else if (msg.what == 4) {
            isThirdPartyLoggingIn = false;

            if (data != null) {
                ChatMessageData.Request req = (ChatMessageData.Request) data.getSerializable("req");
                ChatMessageData.Response resp = (ChatMessageData.Response) data.getSerializable("resp");

                if (ret == 0) {

                    if (resp != null) {
                        if (resp.getData() != null) {
                            MeowApp.getInstance().setUid(resp.getData().getUid());
                            if (StringUtils.isEmpty(resp.getData().getUid()) == false
                                    && "0".equals(resp.getData().getUid()) == false) {
                                AnalyticsManager.getInstance().setUserId(resp.getData().getUid());
                            }
                            // Reports the signup with the new uid and the auth type that was sent
                            // in the request.
                            GameStatsTracker.getInstance().trackSignupSuccess(resp.getData().getUid(), req.getAuthType());
                            if (resp.getData().getAmount() > 0) {
                                AppSettings.setAmount(resp.getData().getAmount());
                            }
                            if("1".equals(resp.getData().getMatchSwitch())) {
                                MeowApp.getInstance().setMatchSwitch(false);
                            } else if("0".equals(resp.getData().getMatchSwitch())) {
                                MeowApp.getInstance().setMatchSwitch(true);
                            }
                        }
                        // New tokens replace the app's current access and refresh tokens, and the
                        // user info is reloaded afterwards.
                        AuthHolder.Authorization authorization = resp.getAuthorization();

                        MeowApp.getInstance().setAccessToken(authorization.getAccessToken());
                        MeowApp.getInstance().setRefreshToken(authorization.getRefreshToken());
                        UserManager.getInstance().refreshUserInfo();

                    }
                    if (resp != null && resp.getData() != null) {
                        retEvent.setData(resp.getData());
                    }
                    // The auth type becomes the stored sign type that autoSignIn dispatches on.
                    // For example, requestRegisterByAccount sends "7", which is stored as 7, and
                    // autoSignIn then calls requestSignInByUsername. Likewise "1" leads to
                    // requestSignInByCode and "3" to requestSignInByAuthId.
                    if(req.getAuthType()!=null){
                        AppSettings.setSignType(Integer.valueOf(req.getAuthType()));
                    }
                    if (req.getAuthId() != null) {
                        AppSettings.setAuthId(req.getAuthId());
                    }
                    if (req.getAccessToken() != null) {
                        AppSettings.setAccessToken(req.getAccessToken());
                    }

                    // Registration ends the countdown and then persists the settings written above
                    // with saveSettings.
                    stopCountdown();

                    AppSettings.saveSettings();
                }
            }
        }

        else if (msg.what == 28) {
            isCollectingDevice = false;
            DeviceInfoRequest.Request req = (DeviceInfoRequest.Request) data.getSerializable("req");
            DeviceInfoRequest.Response resp = (DeviceInfoRequest.Response) data.getSerializable("resp");

            // The data check here follows the casts above, which already read from data.
            if (data != null && ret == 0) {
                MeowApp.getInstance().setAppstore(resp.getAppstore());
                AppSettings.setDeviceId(resp.getDeviceId());
                // The analytics event is logged only when a non-empty device id came back.
                if (!StringUtils.isEmpty(resp.getDeviceId())) {
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("device_Id", resp.getDeviceId());
                    AnalyticsManager.getInstance().logEvent(MeowApp.getInstance(), "Collect_Device", eventParams);
                }
            }

        }

        else if (msg.what == 7) {
            isSubmittingCode = false;
            SubmitCodeRequest.Request req = (SubmitCodeRequest.Request) data.getSerializable("req");
            SubmitCodeRequest.Response resp = (SubmitCodeRequest.Response) data.getSerializable("resp");

            if (data != null) {
                // Success stores the uid and tokens from the authorization when present, then
                // starts the 60-second countdown.
                if (ret == 0) {

                    if (resp != null && resp.getAuthorization()!= null) {
                        AuthHolder.Authorization authorization = resp.getAuthorization();
                        MeowApp.getInstance().setUid(authorization.getUid());
                        MeowApp.getInstance().setAccessToken(authorization.getAccessToken());
                        MeowApp.getInstance().setRefreshToken(authorization.getRefreshToken());
                    }

                    startCountdown();
                } else {
                    // On failure the message is the server info, or "" when there is no response;
                    // it is set only when the request is present.
                    if (req != null) {
                        retEvent.setMessage(resp != null ? resp.getInfo() : "");
                    }
                }
            }
        }
        else if (msg.what == 9) {
            isVerifyingCode=false;
            isSendingPhoneVerification = false;
            VerifyCodeRequest.Request req = (VerifyCodeRequest.Request) data.getSerializable("req");
            VerifyCodeRequest.Response resp = (VerifyCodeRequest.Response) data.getSerializable("resp");
            // Message and the whole response are attached whatever the result, so failure replies
            // also carry the server text.
            if (data != null && req != null && resp != null) {
               retEvent.setMessage(resp.getInfo());
                retEvent.setData(resp);
            }
            // Uid and tokens from the response are applied before the result is checked, so they
            // change even when the result is not 0.
            if (resp != null && resp.getData() != null) {
                UserData data1=resp.getData();
                MeowApp.getInstance().setUid(data1.getuId());
            }
            if (resp != null && resp.getAuthorization()!= null) {
                AuthHolder.Authorization authorization = resp.getAuthorization();
                MeowApp.getInstance().setAccessToken(authorization.getAccessToken());
                MeowApp.getInstance().setRefreshToken(authorization.getRefreshToken());
            }
            // On success it requests a location update when supported, and copies the phone number
            // and country code into the active profile, if there is one, and into settings.
            if (ret == 0) {

                if(AppUtils.isSupported())
                    LocationUpdater.requestLocation();
                AnchorProfile activeProfile = VideoGameManager.getInstance().getActiveProfile();
                if (req != null && !StringUtils.isEmpty(req.getPhoneNumber())) {
                    if (activeProfile != null) {
                        activeProfile.setPhoneNum(req.getPhoneNumber());
                    }
                    AppSettings.setPhoneNumber(req.getPhoneNumber());

                }
                if(req != null && req.getCountryCode() != null ) {
                    if(activeProfile != null) {
                        activeProfile.setCountryCode(req.getCountryCode());
                    }
                    AppSettings.setCountryCode(req.getCountryCode());
                }

                if(req != null&& req.getReason()!=null) {
                    if(req.getReason().equalsIgnoreCase("1")){
                        {
                            // a password reset also reports the change-password event
                            ResultEvent retEvent1 = new ResultEvent();
                            retEvent1.setResult(ret);
                            retEvent1.setEventType(5);
                            EventBus.getDefault().post(retEvent1);
                        }
                    }else {
                        // Other reasons, such as "0" from requestVerifyCode or "2" from
                        // requestVerifyCodeWithReason, stop the countdown.
                        stopCountdown();
                    }
                }

            }
            // The payload is the request's reason string ("0", "1" or "2"), so subscribers can
            // tell which verify flow replied.
            retEvent.setPayload(req.getReason());
        }
        else if (msg.what == 27) {
            isReportingPosition = false;
            // Any exception while reading the reply is caught and ignored, and the event is still
            // posted below.
            try{
            PositionReportRequest.Request req = (PositionReportRequest.Request) data.getSerializable("req");
            PositionReportRequest.Response resp = (PositionReportRequest.Response) data.getSerializable("resp");

            if (ret == 0 && resp != null) {
                MeowApp.getInstance().setMatchSwitch(resp.getMatchSwitch());
                // An interval of 0 keeps the previous notification delay.
                if(resp.getInterval() != 0L) {
                    // The interval is in seconds and is converted to milliseconds: 30 becomes
                    // 30000.
                    NotificationHandler.setDelayMillis(resp.getInterval()*1000L);
                }
            }}catch(Exception e){

            }
        }

        else if (msg.what == 31) {
            isLoadingConfig = false;
            ConfigRequest.Request req = (ConfigRequest.Request) data.getSerializable("req");
            ConfigRequest.Response resp = (ConfigRequest.Response) data.getSerializable("resp");

            if (data != null && req != null && resp!= null) {
                if (ret == 0) {
                    MeowApp.getInstance().setLoginType(0);
                    SessionCleaner.logout();
                }
            }
        }
        else if (msg.what == 142) {
            isCheckingAccount = false;
            CheckAccountRequest.Response resp= (CheckAccountRequest.Response) data.getSerializable("resp");
            if(resp != null){
                if (ret != 0) {
                    retEvent.setMessage(resp.getInfo());
                    stopCountdown();
                }
            }else{
                stopCountdown();
            }

        }
        else if (msg.what == 143) {
            isLoggingInWithPin = false;
            AccountAppealApi.AccountAppealResponse resp= (AccountAppealApi.AccountAppealResponse) data.getSerializable("resp");
            if(resp != null){
                if (ret != 0) {
                    retEvent.setMessage(resp.getInfo());
                }

            }

        }
        else if (msg.what == 141) {
            isCheckingEmail = false;
            CheckEmailRequest.Response resp= (CheckEmailRequest.Response) data.getSerializable("resp");
            if(resp != null){
                if (ret != 0) {
                    retEvent.setMessage(resp.getInfo());
                }
            }

        }
        else if (msg.what == 199) {
            CountryListRequest.Response resp= (CountryListRequest.Response) data.getSerializable("resp");
            if(resp != null) {
                if (!StringUtils.isEmpty(resp.getCountry())) {
                    AppSettings.setCountry(resp.getCountry());
                }
                // Chains a second request with the city, coordinates, region and IP from this
                // reply.
                requestUserIpLocation(resp.getCity(),resp.getCityLatLong(),resp.getRegion(),resp.getUserIP());
            }
        }
        // Shared tail for every branch, including codes with no branch of their own.
        retEvent.setResult(ret);
        retEvent.setEventType(msg.what);
        EventBus.getDefault().post(retEvent);
    }

    /**
     * Remaining seconds, decremented by the handler on each tick and set to 0 by stopCountdown.
     */
    private int countdownSeconds;
    private final int COUNTDOWN_SECONDS = 60;
    /**
     * True from startCountdown until the count drops below zero.
     */
    private boolean countdownRunning = false;
    /**
     * Set by requestCheckEmail and cleared by the code 141 branch.
     */
    private boolean isCheckingEmail=false;

    /**
     * Does nothing if no countdown was ever started. It queues message 0, which posts a tick of 0,
     * and removes queued tick messages. Handling message 0 still schedules one more message 1 a
     * second later; that tick posts 0 again, takes the count to -1, and ends the loop.
     */
    public void stopCountdown(){
        if(handler != null){
            handler.sendEmptyMessage(0);
            handler.removeMessages(1);
        }
    }


    /**
     * Created lazily on the main looper by the first startCountdown call and reused afterwards.
     */
    private Handler handler;
    /**
     * Resets the count to 60 and sends the first tick at once. Ticks then post 60, 59 … 0, one
     * second apart. The tick showing 0 leaves the count at -1 and stops the loop, so a full run
     * posts 61 ticks.
     */
    public void startCountdown(){
        if(handler == null){
            handler = new Handler(Looper.getMainLooper()){

                @Override
                public void handleMessage(Message msg) {
                    // A fresh CountdownTick is posted for every message handled.
                    CountdownTick tick = new CountdownTick();

                    // Post-decrement: the tick shows the value before it is lowered, so the first
                    // tick after a reset shows 60.
                    if(msg.what == 1)
                        tick.setSecondsLeft(countdownSeconds--);
                    else {
                        // Any message other than 1 (stopCountdown sends 0) zeroes the count.
                        countdownSeconds = 0;
                        tick.setSecondsLeft(countdownSeconds);
                    }

                    EventBus.getDefault().post(tick);
                    // The loop stops only once the count goes below zero; otherwise the next tick
                    // is scheduled one second later.
                    if(countdownSeconds < 0){
                        countdownRunning = false;
                    }
                    else {
                        if(handler != null)
                            handler.sendEmptyMessageDelayed(1,1000L);
                    }
                }
            };
        }
        countdownRunning = true;
        countdownSeconds = COUNTDOWN_SECONDS;
        handler.sendEmptyMessage(1);
    }

    /**
     * Clears both sign-in guards without waiting for a reply, so another sign-in or registration
     * can be sent.
     */
    public void resetSigningFlags() {
        isSigningIn = false;
        isThirdPartyLoggingIn = false;
    }

    /**
     * Ignored while a previous change is pending; the reply arrives as code 5.
     */
    public void requestChangePassword(String newPassword, String oldPassword, String username) {
        if(isChangingPassword)
            return;
        isChangingPassword = true;
        ChangePasswordRequestV2.Request req = new ChangePasswordRequestV2.Request();
        req.setNewPassword(newPassword);
        req.setOldPassword(oldPassword);
        req.setUsername(username);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Ignored while a send is pending. The code 8 reply puts the returned uid in the event
     * payload.
     */
    public void requestSendCode(String countryCode, String phone ) {
        if(isSendingCode)
            return;
        isSendingCode = true;
        SendCodeRequest.Request req = new SendCodeRequest.Request();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phone);
        RequestManager.getInstance().request(req, this);

    }

    /**
     * Sends a VerifyCodeRequest with reason "1", guarded by its own flag rather than
     * isVerifyingCode, so it can overlap a plain code verification. A successful reply also posts
     * an event of type 5.
     */
    public void requestPasswordReset(String countryCode, String phone, String code, String password) {
        if(isSendingPhoneVerification)
            return;
        isSendingPhoneVerification = true;
        VerifyCodeRequest.Request req = new VerifyCodeRequest.Request();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phone);
        req.setVerifyCode(code);
        req.setPassword(password);
        req.setReason("1");
        RequestManager.getInstance().request(req, this);

    }
    /**
     * The caller supplies the sign type; autoSignIn passes "1". With manualSignin false and
     * autoSignin false, manual is "0" and autoType is "1".
     */
    public void requestSignInByCode(String countryCode, String phone, boolean manualSignin, boolean autoSignin, String signType) {

        if (isSigningIn) {
            return;
        }
        isSigningIn = true;
        SignInRequest.Request req = new SignInRequest.Request();
        req.setCode(countryCode);
        req.setManual(manualSignin ? "1" : "0");
        // The autoType value is inverted: true sends "0" and false sends "1".
        req.setAutoType(autoSignin ? "0" : "1");
        req.setPhoneNumber(phone);
        // Every sign-in sends the app's current refresh token alongside the chosen credentials.
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setSignType(signType);
        RequestManager.getInstance().request(req, this);

    }

    /**
     * Sign type 6 sends an auth id and token and no phone number.
     */
    public void requestSignInByToken(String authId, String authToken, boolean manualSignin, boolean autoSignin) {

        if (isSigningIn) {
            return;
        }
        isSigningIn = true;
        SignInRequest.Request req = new SignInRequest.Request();
        req.setManual(manualSignin ? "1" : "0");
        req.setAutoType(autoSignin ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setAuthId(authId);
        req.setAccessToken(authToken);
        req.setSignType("6");
        RequestManager.getInstance().request(req, this);

    }

    /**
     * Sign type 2 sends country code, phone and password.
     */
    public void requestSignInByPassword(String countryCode, String phone, String password, boolean manualSignin, boolean autoSignin) {

        if (isSigningIn) {
            return;
        }
        isSigningIn = true;
        SignInRequest.Request req = new SignInRequest.Request();
        req.setCode(countryCode);
        req.setManual(manualSignin ? "1" : "0");
        req.setAutoType(autoSignin ? "0" : "1");
        req.setPhoneNumber(phone);
        req.setPassword(password);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setSignType("2");
        RequestManager.getInstance().request(req, this);

    }
    /**
     * Sign type 5 sends account name and password.
     */
    public void requestSignInByAccount(String accountName, String password, boolean manualSignin, boolean autoSignin) {
        if (isSigningIn) {
            return;
        }
        isSigningIn = true;
        SignInRequest.Request req = new SignInRequest.Request();
        req.setSignType("5");
        req.setAccountName(accountName);
        req.setPassword(password);
        req.setManual(manualSignin ? "1" : "0");
        req.setAutoType(autoSignin ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sign type 7 sends the same fields as type 5; only the type differs.
     */
    public void requestSignInByUsername(String accountName, String password, boolean manualSignin, boolean autoSignin) {
        if (isSigningIn) {
            return;
        }
        isSigningIn = true;
        SignInRequest.Request req = new SignInRequest.Request();
        req.setSignType("7");
        req.setAccountName(accountName);
        req.setPassword(password);
        req.setManual(manualSignin ? "1" : "0");
        req.setAutoType(autoSignin ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }
    /**
     * Sign type 8 sends account name and access token.
     */
    public void requestSignInByAccessToken(String accountName, String accessToken, boolean manualSignin, boolean autoSignin) {
        if (isSigningIn) {
            return;
        }
        isSigningIn = true;
        SignInRequest.Request req = new SignInRequest.Request();
        req.setSignType("8");
        req.setAccountName(accountName);
        req.setAccessToken(accessToken);
        req.setManual(manualSignin ? "1" : "0");
        req.setAutoType(autoSignin ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sign type 3 sends auth id and access token.
     */
    public void requestSignInByAuthId(String authId, String accessToken, boolean manualSignin, boolean autoSignin) {
        if (isSigningIn) {
            return;
        }
        isSigningIn = true;
        SignInRequest.Request req = new SignInRequest.Request();
        req.setSignType("3");
        req.setAccessToken(accessToken);
        req.setAuthId(authId);
        req.setManual(manualSignin ? "1" : "0");
        req.setAutoType(autoSignin ? "0" : "1");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Replays the stored sign-in type with the credentials saved by the sign-in and registration
     * replies. The manual and auto flags are both false.
     */
    public boolean autoSignIn() {

        // Returns false without sending while RequestManager reports the closed flag, which a
        // successful sign-in clears.
        if(RequestManager.isActiveWsClose())
            return false;
        String refreshToken = MeowApp.getInstance().getRefreshToken();
        String uid = MeowApp.getInstance().getUid();
        // Uid "0" counts as no user, like an empty one.
        if (StringUtils.isEmpty(refreshToken)
                || StringUtils.isEmpty(uid)
                || "0".equalsIgnoreCase(uid)) {
            return false;
        }

        int type = AppSettings.getSignType();
        // Type 1 is checked by a separate if; the chain below starts again at type 2, so type 1
        // matches only this call.
        if(type==1){
            requestSignInByCode(AppSettings.getCountryCode(), AppSettings.getPhoneNumber(), false, false,"1");
        }
        if(type==2){
            requestSignInByPassword(AppSettings.getCountryCode(), AppSettings.getPhoneNumber(), AppSettings.getPassword(), false, false);
        }else if (type == 6) {

            requestSignInByToken(AppSettings.getAuthId(), AppSettings.getAccessToken(), false,false);

        }
        else if (type == 5) {

            requestSignInByAccount(AppSettings.getAccountName(),AppSettings.getPassword(), false,false);

        }
        else if (type == 7) {

            requestSignInByUsername(AppSettings.getAccountName(),AppSettings.getPassword(), false,false);

        }
        else if (type == 8) {

            requestSignInByAccessToken(AppSettings.getAccountName(), AppSettings.getAccessToken(), false,false);

        }
        else if (type == 3) {

            requestSignInByAuthId(AppSettings.getAuthId(), AppSettings.getAccessToken(),false, false);

        }

        // Reports whether a sign-in is pending, whether sent just now or already in flight. A
        // stored type with no case, such as 0 or 4, returns false unless another sign-in is still
        // pending.
        return isSigningIn;
    }

    /**
     * Sends an auth type 3 quick registration with gender "2" and isQuick true. It then starts the
     * head-image download and upload, which does not wait for the registration reply.
     */
    public void requestAutoRegister(String authId, String authToken, String nickname, String headimg,  String birthday){
        requestQuickRegisterByAuthId(authId,authToken,nickname,headimg, "2",birthday,true);
        uploadHeadImage(headimg);
    }
    /**
     * The auth type "1" goes both into the headers and into the body. The reply is handled as code
     * 4, which stores sign type 1 for later autoSignIn.
     */
    public void requestRegisterByPhone(String countryCode, String phone,String nickname, String password,String headimg, String gender, String birthday) {

        if (isThirdPartyLoggingIn) {
            return;
        }
        isThirdPartyLoggingIn = true;
        ChatMessageData.Request req = new ChatMessageData.Request();
        req.getHeaders().put("auth_type", "1");
        req.setAuthType("1");
        req.setCountryCode(countryCode);
        req.setHeadImg(headimg);
        req.setNickname(nickname);
        req.setPassword(password);
        req.setPhoneNumber(phone);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Auth type 6 also sends a union id besides the auth id and token.
     */
    public void requestRegisterByUnion(String nickname, String headimg, String gender, String birthday, String authId,String authToken,String unionId) {

        if (isThirdPartyLoggingIn) {
            return;
        }
        isThirdPartyLoggingIn = true;
        ChatMessageData.Request req = new ChatMessageData.Request();
        req.getHeaders().put("auth_type", "6");
        req.setAuthType("6");
        req.setHeadImg(headimg);
        req.setNickname(nickname);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        req.setAccessToken(authToken);
        req.setAuthId(authId);
        req.setUnionId(unionId);
        RequestManager.getInstance().request(req, this);


    }

    /**
     * Auth type 7 with account name and password. The click is tracked right after the request is
     * handed to RequestManager.
     */
    public void requestRegisterByAccount(String accountName, String password, String nickname, String headimg,String gender, String birthday) {

        if (isThirdPartyLoggingIn) {
            return;
        }
        isThirdPartyLoggingIn = true;
        ChatMessageData.Request req = new ChatMessageData.Request();
        req.getHeaders().put("auth_type", "7");
        req.setAuthType("7");
        req.setHeadImg(headimg);
        req.setNickname(nickname);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setPassword(password);
        req.setAccountName(accountName);
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
        GameStatsTracker.getInstance().trackClickSignup(accountName);
    }


    /**
     * Auth type 8; isQuick is sent as "1" or "0".
     */
    public void requestQuickRegisterByAccessToken(String accountName, String accessToken, String nickname, String headimg, String gender, String birthday,boolean isQuick) {
        if (isThirdPartyLoggingIn) {
            return;
        }
        isThirdPartyLoggingIn = true;
        ChatMessageData.Request req = new ChatMessageData.Request();
        req.getHeaders().put("auth_type", "8");
        req.setAuthType("8");
        req.setHeadImg(headimg);
        req.setNickname(nickname);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setAccessToken(accessToken);
        req.setAccountName(accountName);
        req.setIsQuick(isQuick?"1":"0");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
        GameStatsTracker.getInstance().trackClickSignup(accountName);
    }

    /**
     * Auth type 3; the click is tracked under the auth id.
     */
    public void requestQuickRegisterByAuthId(String authId, String authToken, String nickname, String headimg, String gender, String birthday,boolean isQuick) {
        if (isThirdPartyLoggingIn) {
            return;
        }
        isThirdPartyLoggingIn = true;
        ChatMessageData.Request req = new ChatMessageData.Request();
        req.getHeaders().put("auth_type", "3");
        req.setAuthType("3");
        req.setHeadImg(headimg);
        req.setNickname(nickname);
        req.setGender(gender);
        req.setBirthday(birthday);
        req.setAccessToken(authToken);
        req.setAuthId(authId);
        req.setIsQuick(isQuick?"1":"0");
        req.setRefreshToken(MeowApp.getInstance().getRefreshToken());
        RequestManager.getInstance().request(req, this);
        GameStatsTracker.getInstance().trackClickSignup(authId);
    }

    /**
     * Passes its password argument into the access-token slot of an auth type 8 quick
     * registration, then starts the head-image upload.
     */
    public void requestAutoRegisterWithAccount(String accountName, String password, String nickname, String headimg, String birthday) {
        requestQuickRegisterByAccessToken(accountName,password,nickname,headimg,"2",birthday,true);
        uploadHeadImage(headimg);
    }

    /**
     * Has no busy flag, so every call sends a request. The code 199 reply calls it with the lookup
     * values.
     */
    public void requestUserIpLocation(String city,String cityLatLong,String region,String userIP){

        LocationApi.LocationRequest req = new LocationApi.LocationRequest();
        req.setCity(city);
        req.setCityLatLong(cityLatLong);
        req.setRegion(region);
        req.setUserIP(userIP);
        RequestManager.getInstance().request(req, this);
    }
    /**
     * Submits the code with reason "0".
     */
    public void requestCheckPhoneCode(String code,String phone ) {
        requestSubmitCode(code, phone,REASON_ZERO);
    }

    /**
     * Ignored while a submit is pending. A successful code 7 reply starts the countdown.
     */
    public void requestSubmitCode(String code, String phone, String reason ) {
        if(isSubmittingCode)
            return;
        isSubmittingCode = true;
        SubmitCodeRequest.Request req = new SubmitCodeRequest.Request();
        req.setCode(code);
        req.setPhoneNumber(phone);
        req.setReason(reason);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sends reason "0" and shares its guard with requestVerifyCodeWithReason.
     */
    public void requestVerifyCode(String countryCode, String phone,String verifyCode) {
        if(isVerifyingCode)
            return;
        isVerifyingCode = true;
        VerifyCodeRequest.Request req = new VerifyCodeRequest.Request();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phone);
        req.setVerifyCode(verifyCode);
        req.setReason("0");
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Its parameter order is phone first, then country code, unlike requestVerifyCode. A blank
     * phone number is ignored without sending.
     */
    public void requestVerifyCodeWithReason(String phone, String countryCode, String verifyCode) {
        if(StringUtils.isBlank(phone)||isVerifyingCode)
            return;
        isVerifyingCode = true;
        VerifyCodeRequest.Request req = new VerifyCodeRequest.Request();
        req.setCountryCode(countryCode);
        req.setPhoneNumber(phone);
        req.setVerifyCode(verifyCode);
        req.setReason(REASON_TWO);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Ignored while pending or when the address or the code is empty; the reply arrives as code
     * 141.
     */
    public void requestCheckEmail(String mail, String code,String reason) {
        if(isCheckingEmail
                ||StringUtils.isEmpty(mail)
                ||StringUtils.isEmpty(code))
            return;
        isCheckingEmail = true;
        CheckEmailRequest.Request req = new CheckEmailRequest.Request();
        req.setEmail(mail);
        req.setPinCode(code);
        req.setReason(reason);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Ignored while pending or when the account name is empty; the reply is code 142.
     */
    public void requestCheckAccount(String accountName,String reason) {
        if(isCheckingAccount
                ||StringUtils.isEmpty(accountName))
            return;
        isCheckingAccount = true;
        CheckAccountRequest.Request req = new CheckAccountRequest.Request();
        req.setAccountName(accountName);
        req.setReason(reason);
        RequestManager.getInstance().request(req, this);
    }
    /**
     * Sends an AccountAppealApi request with reason "1"; the reply is code 143.
     */
    public void requestLoginByPin(String accountName,String password, String pinCode) {
        if(isLoggingInWithPin)
            return;
        isLoggingInWithPin = true;
        AccountAppealApi.AccountAppealRequest req = new AccountAppealApi.AccountAppealRequest();
        req.setAccountName(accountName);
        req.setPassword(password);
        req.setReason("1");
        req.setPinCode(pinCode);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * The flag is cleared in onAsynThread when the reply carries this request type.
     */
    public void requestCheckUsername(String username) {
        if(isCheckingUsername)
            return;
        isCheckingUsername = true;
        CheckUsernameRequest.Request req = new CheckUsernameRequest.Request();
        req.setUsername(username);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Gathers device id, tokens, uid, coordinates and push details from settings and managers into
     * one request; the reply is code 27.
     */
    public void reportPosition() {
        if(isReportingPosition)
            return;
        isReportingPosition = true;

            String deviceId = AppSettings.getDeviceId();
            String refreshToken = MeowApp.getInstance().getRefreshToken();
            String uid = MeowApp.getInstance().getUid();
            String latitude = AppSettings.getLatitude();
            String longitude = AppSettings.getLongitude();
            PositionReportRequest.Position position = new PositionReportRequest.Position();
            position.setLatitude(latitude);
            position.setLongitude(longitude);
            // The location text is sent only when non-blank.
            if(!StringUtils.isBlank(AppSettings.getLocation())) {
                position.setLocation(AppSettings.getLocation());
            }
            String pushId = PushManager.getInstance().getToken();
            String pushType = PushManager.getInstance().getPushChannel();
            PositionReportRequest.Request request = new PositionReportRequest.Request();
            request.setDeviceId(deviceId);
            request.setRefreshToken(refreshToken);
            request.setUid(uid);
            request.setPosition(position);
            request.setPushId(pushId);
            request.setPushType(pushType);
            RequestManager.getInstance().request(request, this);



    }


    /**
     * Takes no parameters. A successful code 31 reply logs the session out.
     */
    public void requestConfig() {
        if(isLoadingConfig)
            return;
        isLoadingConfig = true;
        ConfigRequest.Request request = new ConfigRequest.Request();
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Maps the default locale's country to the first field of the matching CountryCodes entry.
     * Each entry is split on commas and its second field is compared case-insensitively. With an
     * entry "a,US" and a locale country of "US", the method returns "a". It returns "" when no
     * entry matches.
     */
    public String getCountryCode(Context context) {
        String ssCountryID = "";

        {
            ssCountryID = Locale.getDefault().getCountry();
        }

        AppLog.logMessage("ssCountryID--->>>" + ssCountryID);

        String[] strngArry = context.getResources().getStringArray(
                R.array.CountryCodes);

        for (int i = 0; i < strngArry.length; i++) {

            // An entry without a comma has no second field, and indexing it throws
            // ArrayIndexOutOfBoundsException.
            String[] strCont = strngArry[i].split(",");

            if (strCont[1].equalsIgnoreCase(ssCountryID)) {
                return strCont[0];
            }
        }

        return "";

    }

    /**
     * Has no busy flag. The code 199 reply stores the country and chains requestUserIpLocation.
     */
    public void requestCountries() {

        CountryListRequest.Request request = new CountryListRequest.Request();

        RequestManager.getInstance().request(request,this);
    }


    /**
     * When not logged in and a device id is already stored, posts a success event of type 28
     * without any network call. The request is sent only otherwise.
     */
    public void requestCollectDevice() {

        if (!MeowApp.getInstance().isLoggedIn() && !StringUtils.isEmpty(AppSettings.getDeviceId())) {
            ResultEvent event = new ResultEvent();
            event.setResult(0);
            event.setEventType(28);
            EventBus.getDefault().post(event);
            return;
        }
        // Checked after the shortcut above, so the shortcut posts its event even while a request
        // is pending.
        if (isCollectingDevice)
            return;

        isCollectingDevice = true;

        DeviceInfoRequest.Request req = new DeviceInfoRequest.Request();
        RequestManager.getInstance().request(req, this);
    }


    /**
     * Empty input does nothing. Otherwise it downloads the image, and onFileUploadEvent later sets
     * the uploaded copy as the user's head image.
     */
    private void uploadHeadImage(String headImg){
        if(StringUtils.isEmpty(headImg)){
            return;
        }
        // Overwrites any earlier key, so only the most recent download goes on to upload.
        uploadingKey= headImg;
        DownloadManager2.getInstance().download(headImg,0, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String path, String url) {
                // Completions for other URLs are ignored.
                if(!StringUtils.isEmpty(url)&&url.equals(uploadingKey)){
                    uploadedUrl = path;
                    // Records the local path first, so the matching upload event can be
                    // recognised.
                    UploadManager.getInstance().uploadFile((byte) 1,path, true);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onProgress(int progress, String info2) {

            }
        });
    }
    /**
     * Receives UploadTask events on the main thread once this object is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadTask task) {
        // Tasks missing either the local or the remote path are ignored.
        if (task == null || StringUtils.isEmpty(task.getFilePath()) || StringUtils.isEmpty(task.getPath())) {
            return;
        }
        AppLog.logMessage("onFileUploadEvent getProgress:" + task.getResult());
        // Only the upload of the file that uploadHeadImage downloaded updates the head image,
        // using the remote path; both tracking fields are then cleared.
        if(task.getFilePath().equals(uploadedUrl)){
            UserManager.getInstance().updateHeadImage(task.getPath());
            uploadingKey = null;
            uploadedUrl = null;
        }


    }

    /**
     * Countdown event posted once per second by the handler; secondsLeft runs from 60 down to 0.
     */
    public static class CountdownTick extends BaseEvent {
        private int secondsLeft;
        private String message;

        public String getMessage() {
            return message;
        }

        public int getSecondsLeft() {
            return secondsLeft;
        }

        public void setSecondsLeft(int secondsLeft) {
            this.secondsLeft = secondsLeft;
        }
    }

    /**
     * Reply event posted by onMainThread; the event type is the reply code and the result is the
     * server's result integer. message and data are public as well as having accessors.
     */
    public static class ResultEvent extends BaseEvent {
        public String message;
        public Object data;
        private Object payload;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        /**
         * Unchecked cast, so a mismatched type fails with ClassCastException where the caller
         * assigns it. For example, a code 140 payload is a Boolean and a code 9 payload is the
         * reason String.
         */
        public <T> T getPayload() {
            return (T) payload;
        }

        public Object getRawPayload() {
            return payload;
        }

        public void setPayload(Object payload) {
            this.payload = payload;
        }
    }

}
