/*
 * Keeps the client-side state of one-to-one video calls and the small games played inside them, as
 * a process-wide singleton. Requests go out through RequestManager with this object as the
 * callback. Replies arrive in onAsynThread off the main thread and are handed to the main thread
 * only when their code is in handledWhats. onMainThread then updates the cached profile, call info
 * and flags and reposts a ResultEvent on EventBus. Push messages reach the public on* methods and
 * status polls reach handleGameStatus; the call-related ones rebuild gameInfo, currentGameUser and
 * targetUserId and post GameEvents. Timers on the main looper drive ringing, accept polling,
 * hangup on timeout and game time, and the shared isInGame, isCallAccepted and isCallEnded flags
 * decide whether a new call may start or a timer may act.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.CallNotifier;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.ReportApi;
import com.brarano.app.logic.request.VideoGameApi;
import com.brarano.app.logic.request2.StreamInfoApi;
import com.brarano.app.logic.request.api.AccountInfoApi;
import com.brarano.app.logic.request2.ActionApi;
import com.brarano.app.logic.request2.AnchorBroadcastApi;
import com.brarano.app.logic.request2.AnchorInfoMessages;
import com.brarano.app.logic.request2.GameEnterApi;
import com.brarano.app.logic.request2.AuthApi;
import com.brarano.app.logic.request2.AuthCodeApi;
import com.brarano.app.logic.request2.BodyMapApi;
import com.brarano.app.logic.request2.GameDataApi;
import com.brarano.app.logic.request.api.CallStatusApi;
import com.brarano.app.logic.request.api.CardCostApi;
import com.brarano.app.logic.request2.CardCountMessages;
import com.brarano.app.logic.request.api.CardInfoApi;
import com.brarano.app.logic.request.api.CardOffsetApi;
import com.brarano.app.logic.request2.DiamondApi;
import com.brarano.app.logic.request2.GameActionApi;
import com.brarano.app.logic.request.api.GameCardApi;
import com.brarano.app.logic.request.api.GenderApi;
import com.brarano.app.logic.request2.InviteApi;
import com.brarano.app.logic.request.api.InviteCodeApi;
import com.brarano.app.logic.request2.LevelInfoApi;
import com.brarano.app.logic.request2.ItemTypeMessages;
import com.brarano.app.logic.request2.MatchApi;
import com.brarano.app.logic.request2.MatchCallApi;
import com.brarano.app.logic.request2.PaymentAccount;
import com.brarano.app.logic.request2.PriceApi;
import com.brarano.app.logic.request2.PriceTypeApi;
import com.brarano.app.logic.request2.ReasonApi;
import com.brarano.app.logic.request2.TagListApi;
import com.brarano.app.logic.request.api.TaskCompleteApi;
import com.brarano.app.logic.request.api.TaskListApi;
import com.brarano.app.logic.request2.TidInfoApi;
import com.brarano.app.logic.request2.TidRequestApi;
import com.brarano.app.logic.request2.TruthDareApi;
import com.brarano.app.logic.request2.TruthGameInfo;
import com.brarano.app.logic.request2.UserProfileApi;
import com.brarano.app.logic.request.api.VcrApi;
import com.brarano.app.logic.request2.VideoCallApi;
import com.brarano.app.logic.videogame.model.GameData;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.RechargeStatus;
import com.brarano.app.logic.videogame.model.ReportedUser;
import com.brarano.app.logic.videogame.model.VideoGameData;
import com.brarano.app.logic.videogame.timer.BaseTimer;
import com.brarano.app.logic.videogame.timer.CountdownTimer;
import com.brarano.app.logic.videogame.timer.RepeatTimer;
import com.brarano.app.logic.videogame.timer.TimerCallback;
import com.brarano.app.net.RequestManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * onAsynThread and onMainThread are the two halves of the AsyncPresenter callback. The second runs
 * only for messages the first hands over with sendToMainThread, so any reply code handled in the
 * switch must also be registered in getInstance.
 */
public class VideoGameManager extends AsyncPresenter
{
    public static String TYPE_ONE = "1";
    public static String TYPE_TWO = "2";
    public static String TYPE_THREE = "3";
    public static String TYPE_FOUR = "4";
    public static String TYPE_FIVE = "5";
    public static String TYPE_SIX = "6";
    /**
     * These durations and periods are handed to the timers once, in initTimers, and Java copies
     * the int values at that moment. A later write to one of these public static fields therefore
     * only takes effect where a method passes it again, as startGameTimer, startCallTimer, case
     * 187 and case 209 do.
     */
    public static int defaultTimeout = 120;
    public static int callTimeout = 60;
    public static int pollInterval = 60;
    public static int refreshInterval = 10;
    public static int pendingCount;
    public static int defaultStatus = 1;
    public static int callPollInterval = 20;
    public static int chatPollInterval = 20;
    public static int waitCheckInterval = 5;
    public static int expireTime = 30;
    public static int heartbeatInterval = 60;
    public static int waitTimeout = 30;
    private static VideoGameManager instance;
    /**
     * The small game running inside the call. onTruthGameStart sets it, and it is cleared when a
     * call ends, a call request fails or the call state is reset. The send* game methods do
     * nothing while it is null.
     */
    private TruthGameInfo matchInfo;
    private AccountInfoApi.AccountInfo accountInfo;
    /**
     * The other party of the current or last call. updateGameUser decides when it is replaced, and
     * getCurrentGameUser may return a cached copy instead of this object.
     */
    private AnchorProfile currentGameUser;
    /**
     * When true, the random wait timer reports 0 at one chosen tick instead of the real count. At
     * that point randomDelay holds the remaining value at which this happens; case 209 sets both
     * fields.
     */
    private boolean waitRandomized;
    private int randomDelay;
    /**
     * Set by onCallFinished, with its message text filled from the received offset, and read back
     * through getLastGiftNotice.
     */
    private CallInfo lastGiftNotice;
    private CallInfo lastNotice;
    /**
     * A single event object reused for every timer tick; see postTimerStatus.
     */
    private StatusEvent statusEvent;
    private TaskListApi.TaskInfo[] tasks;
    private InviteApi.InviteInfo inviteInfo;
    private ReasonApi.ReasonItem[] giftList;
    private TruthDareApi.TruthDareItem[] adventureList;
    private TruthDareApi.TruthDareItem[] truthList;
    /**
     * All timers are built once in initTimers and never replaced afterwards. The null checks in
     * the start and stop helpers only matter before the constructor has finished.
     */
    private BaseTimer callTimer;
    private BaseTimer acceptTimer;
    private BaseTimer gameTimer;
    private BaseTimer timeoutTimer;
    private BaseTimer callExpireTimer;
    private BaseTimer heartbeatTimer;
    private BaseTimer matchTimer;
    private BaseTimer chatTimer;
    private BaseTimer noticeTimer;
    private BaseTimer randomTimer;
    private GameRecord gameRecord;
    private GameCallback callback;
    private AnchorProfile profile;
    private AnchorProfile lastOpponent;
    private VideoCallApi.CallInfo gameInfo;
    /**
     * Uid the current call is addressed to. The timeout and expire timers send it as tid, and
     * isTargetSelf compares it with the own uid. It starts as an empty string, not null.
     */
    private String targetUserId = "";
    private boolean isPending = false;
    /**
     * Guards getInviteInfo against sending a second load; it is cleared by reply 120 whatever the
     * result.
     */
    private boolean isInviteLoading = false;
    /**
     * True once the call has been accepted. The guard in onNoticeAccept and the public
     * isCallAccepted read it, and setTargetUser and onCallFinished clear it.
     */
    private boolean isCallAccepted = false;
    private boolean isCallActive = false;
    /**
     * While false, the timeout timer may hang up the call. Accept and teardown paths set it to
     * true, and setTargetUser sets it back to false when a new outgoing call is prepared.
     */
    private boolean isCallEnded = false;
    private boolean isInGame = false;
    private boolean isNoticeRequested = false;
    private String lastUserId = null;
    /**
     * Reply codes that onAsynThread forwards to the main thread. The list is filled only in
     * getInstance, so it stays empty in an object built directly with new.
     */
    private ArrayList<Integer> handledWhats = new ArrayList<Integer>();
    /**
     * The event held back by queueNotice until dispatchPendingNotice posts it.
     */
    private GameEvent pendingEvent = null;
    /**
     * In-flight guards, each set when its request is sent and cleared only by its reply code in
     * onMainThread: isSyncing by 189, isJoinRequested by 186, isRandomRequested by 187,
     * isMatchRequested by 209, isSettingsLoading by 116, isAdventureLoading by 105 and
     * isTaskLoading by 118. A reply that never arrives leaves that request blocked for the life of
     * the singleton.
     */
    private boolean isSyncing = false;
    private boolean isJoinRequested = false;
    private boolean isRandomRequested = false;
    private boolean isMatchRequested = false;
    private boolean isWaiting = false;
    private boolean isSettingsLoading = false;
    private boolean isAdventureLoading = false;
    private boolean isTaskLoading = false;
    private boolean isHidden = false;
    private String pendingTag = null;
    /**
     * Every timer is built on this handler, so timer callbacks and the state changes they make run
     * on the main thread, the same thread as onMainThread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * getChatItems and getRecentItems return these lists themselves, so callers share them and see
     * each other's changes.
     */
    private List<ChatItem> chatItems = new ArrayList<ChatItem>();
    private List<SignalInfo> recentItems = new ArrayList<SignalInfo>();
    int[] startLocation = new int[2];
    int[] endLocation = new int[2];
    /**
     * A websocket message saved for later replay by dispatchPendingWsMessage.
     */
    private String pendingWsMessage = null;

    /**
     * Builds all timers up front. The reply-code list is not filled here but in getInstance, so an
     * instance made with new forwards no replies to onMainThread.
     */
    public VideoGameManager()
    {
        initTimers();
    }

    public boolean isInGame()
    {
        return this.isInGame;
    }

    /**
     * Flips only the flag. No timer is stopped or started here, so callers pair it with stopAll or
     * with a timer start themselves.
     */
    public void setInGame(boolean inGame)
    {
        this.isInGame = inGame;
    }

    /**
     * Posts the event held by queueNotice, if there is one, and always empties the slot, so each
     * held event is posted at most once.
     */
    public void dispatchPendingNotice()
    {
        if (pendingEvent != null) {
            Log.e("VideoGame", "getNoticeCallEvent");
            EventBus.getDefault().post(pendingEvent);
        }
        pendingEvent = null;
    }

    /**
     * Holds the event for later only while MainTabActivity reports itself active, and returns
     * true. Otherwise it drops any held event and returns false, and the callers in this class
     * then post the event at once. Passing null therefore just clears the slot, as onCallFinished
     * does.
     */
    public boolean queueNotice(GameEvent event)
    {
        if (event != null && MainTabActivity.isActive())
        {
            pendingEvent = event;
            return true;
        }
        else
        {
            pendingEvent = null;
            return false;
        }
    }

    /**
     * For an incoming call targetUserId holds the own uid (see tryStartCall), so this is true on
     * the receiving side. hangupOnTimeout uses it to skip the missed-call record there.
     */
    public boolean isTargetSelf()
    {
        if (MeowApp.getInstance().getUid().equals(this.targetUserId)) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the fuller profile cached in UserManager for the same uid. Before returning it, it
     * copies isWhite from the local object onto that cached object, and case 209 reads that value.
     * Without a local user, or with no cached entry, it returns the local object, which may be
     * null.
     */
    public AnchorProfile getCurrentGameUser()
    {
        if (this.currentGameUser != null) {
            AnchorProfile minuteHostInfo = UserManager.getInstance().getProfile(this.currentGameUser.getUId());
            if (minuteHostInfo != null) {
                minuteHostInfo.setIsWhite(this.currentGameUser.getIsWhite());
                return minuteHostInfo;
            }
        }
        return this.currentGameUser;
    }

    /**
     * Null is ignored and the first profile becomes current. After that, the current user is
     * replaced only when both uids are non-null and differ, so a second profile with the same uid
     * is not stored and its newer nickname or avatar are dropped. In every non-null case, a uid
     * missing from UserManager's cache triggers a profile request for it.
     */
    public void updateGameUser(AnchorProfile profile)
    {
        if (profile == null) {
            return;
        }
        if (this.currentGameUser == null)
        {
            this.currentGameUser = profile;
            return;
        }
        if ((this.currentGameUser.getUId() != null) && (profile.getUId() != null) &&
                (!profile.getUId().equals(this.currentGameUser.getUId())))
        {
            this.currentGameUser = profile;
        }

        if (UserManager.getInstance().getProfile(this.currentGameUser.getUId()) == null) {
            UserManager.getInstance().requestUserInfo(this.currentGameUser.getUId());
        }
    }

    public void clearGameUser()
    {
        this.currentGameUser = null;
    }

    public AnchorProfile getLastOpponent()
    {
        return this.lastOpponent;
    }

    public TruthGameInfo getMatchInfo()
    {
        return this.matchInfo;
    }

    /**
     * Uses double-checked creation. The unsynchronized read serves every call after the first, and
     * the lock lets only one thread build the object and fill its reply-code list.
     */
    public static VideoGameManager getInstance()
    {
        if (instance != null) {
            return instance;
        }
        synchronized (VideoGameManager.class)
        {
            if (instance == null)
            {
                instance = new VideoGameManager();
                // The field initializer already supplies an empty list, so the else branch runs
                // and clears it before the codes are added.
                if (instance.handledWhats == null)
                {
                    instance.handledWhats = new ArrayList<Integer>();
                }
                else
                {
                    instance.handledWhats.clear();
                }

                // A reply whose code is absent from this list is dropped in onAsynThread without
                // any event. Codes listed here with no case in onMainThread, such as 65, 81, 90,
                // 91, 96 to 99, 102, 127 and 129, fall to the default branch and are reposted
                // unchanged as a ResultEvent with their result.
                instance.handledWhats.add(Integer.valueOf(81));
                instance.handledWhats.add(Integer.valueOf(83));
                instance.handledWhats.add(Integer.valueOf(84));
                instance.handledWhats.add(Integer.valueOf(85));
                instance.handledWhats.add(Integer.valueOf(86));
                instance.handledWhats.add(Integer.valueOf(87));
                instance.handledWhats.add(Integer.valueOf(88));
                instance.handledWhats.add(Integer.valueOf(89));
                instance.handledWhats.add(Integer.valueOf(90));
                instance.handledWhats.add(Integer.valueOf(91));
                instance.handledWhats.add(Integer.valueOf(92));
                instance.handledWhats.add(Integer.valueOf(93));
                instance.handledWhats.add(Integer.valueOf(94));
                instance.handledWhats.add(Integer.valueOf(95));
                instance.handledWhats.add(Integer.valueOf(96));
                instance.handledWhats.add(Integer.valueOf(97));
                instance.handledWhats.add(Integer.valueOf(98));
                instance.handledWhats.add(Integer.valueOf(99));
                instance.handledWhats.add(Integer.valueOf(100));
                instance.handledWhats.add(Integer.valueOf(101));
                instance.handledWhats.add(Integer.valueOf(102));
                instance.handledWhats.add(Integer.valueOf(104));
                instance.handledWhats.add(Integer.valueOf(105));
                instance.handledWhats.add(Integer.valueOf(106));
                instance.handledWhats.add(Integer.valueOf(107));
                instance.handledWhats.add(Integer.valueOf(109));
                instance.handledWhats.add(Integer.valueOf(111));
                instance.handledWhats.add(Integer.valueOf(112));
                instance.handledWhats.add(Integer.valueOf(116));
                instance.handledWhats.add(Integer.valueOf(110));
                instance.handledWhats.add(Integer.valueOf(118));
                instance.handledWhats.add(Integer.valueOf(119));
                instance.handledWhats.add(Integer.valueOf(120));
                instance.handledWhats.add(Integer.valueOf(121));

                instance.handledWhats.add(Integer.valueOf(80));
                instance.handledWhats.add(Integer.valueOf(122));
                instance.handledWhats.add(Integer.valueOf(65));
                instance.handledWhats.add(Integer.valueOf(126));
                instance.handledWhats.add(Integer.valueOf(127));
                instance.handledWhats.add(Integer.valueOf(129));
                instance.handledWhats.add(Integer.valueOf(130));
                instance.handledWhats.add(Integer.valueOf(131));
                instance.handledWhats.add(Integer.valueOf(132));
                instance.handledWhats.add(Integer.valueOf(182));
                instance.handledWhats.add(Integer.valueOf(183));
                instance.handledWhats.add(Integer.valueOf(184));
                instance.handledWhats.add(Integer.valueOf(185));
                instance.handledWhats.add(Integer.valueOf(187));
                instance.handledWhats.add(Integer.valueOf(209));
                instance.handledWhats.add(Integer.valueOf(186));
                instance.handledWhats.add(Integer.valueOf(188));
                instance.handledWhats.add(Integer.valueOf(189));
            }
        }

        return instance;
    }

    /**
     * The account passed in wins. Otherwise the PayPal account saved from the last account-info
     * reply is used, and with neither nothing is sent. The reply is code 122, which subtracts the
     * diamonds from the profile and stores a PayPal account back on accountInfo.
     */
    public void requestPaypalWithdraw(int diamondNum, String account) {
        PaymentAccount info = new PaymentAccount(2);

        if (!StringUtils.isEmpty(account)) {
            info.setPaypalAccount(account);
        }
        else if ((this.accountInfo != null) && (!StringUtils.isEmpty(this.accountInfo.getPaypalAccount()))) {
            info.setPaypalAccount(this.accountInfo.getPaypalAccount());
        }
        else {
            return;
        }

        // The amount is sent as a decimal string; for example, 500 becomes "500".
        info.setDiamond("" + diamondNum);
        DiamondApi.DiamondRequest request = new DiamondApi.DiamondRequest(info);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Same fallback rules as the PayPal variant, using the saved email account. The code-122
     * handler subtracts the diamonds as well, but it writes back only a PayPal account.
     */
    public void requestEmailWithdraw(int diamondNum, String email)
    {
        PaymentAccount info = new PaymentAccount(2);

        if (!StringUtils.isEmpty(email)) {
            info.setEmailAccount(email);
        }
        else if ((this.accountInfo != null) && (!StringUtils.isEmpty(this.accountInfo.getEmailAccount()))) {
            info.setEmailAccount(this.accountInfo.getEmailAccount());
        }
        else {
            return;
        }
        info.setDiamond("" + diamondNum);
        DiamondApi.DiamondRequest request = new DiamondApi.DiamondRequest(info);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Copies the two recharge switches onto the profile. It does nothing until a profile has been
     * loaded.
     */
    public void applyUserProfile(RechargeStatus userProfile)
    {
        if ((userProfile != null) && (this.profile != null))
        {
            this.profile.setRechargeCard(userProfile.isRechargeCardOn());
            this.profile.setRechargeVip(userProfile.isRechargeVipOn());
        }
    }

    //接听他人来电
    public boolean tryStartCall(VideoGameData data)
    {
        // Starts an incoming ring only while no call is in game; otherwise it returns false and
        // leaves all state untouched. The ring countdown is fixed at 20 with no hangup timeout or
        // heartbeat, unlike restoreIncomingCall, which uses callTimeout. The GameEvent of type 1
        // is posted at once instead of going through queueNotice.
        if (!isInGame())
        {
            boolean toneOn = data == null ? false : data.isToneOn();
            CallRingPlayer.getInstance().playTone(toneOn);
            AnchorProfile user = new AnchorProfile();
            user.setNickName(data.getNickName());
            user.setHeadImg(data.getAvatar());
            user.setUId(data.getUid());
            setInGame(true);
            // For an incoming call the peer uid is this device's own user; restoreRingingCall
            // chooses the callee path by the same comparison. As a result, isTargetSelf becomes
            // true.
            targetUserId = data.getPeerUid();
            updateGameUser(user);

            VideoCallApi.CallInfo temp = new VideoCallApi.CallInfo();
            temp.setGameId(data.getGameId());
            temp.setChannelKey(data.getChannelKey());
            temp.setNotice(data.getNotice());
            temp.setTruthCall(data.getTruthCall());

            CallInfo notice = new CallInfo();
            notice.setNotice(data.getNotice());
            notice.setReceptNotice(data.getReceptNotice());

            gameInfo = temp;
            lastNotice = notice;
            isCallActive = true;

            // Passing false means only the ring countdown runs on the receiving side; the timeout
            // timer that would hang up is not started.
            startCallCountdown(false, 20);
            // Moves the chat layer to this game's session so that messages sent during the call
            // belong to it.
            VideoGameChatLogic.getInstance().switchSession(gameInfo.getGameId());

            GameEvent event = new GameEvent();
            event.setNotice(notice);
            event.setPayload(user);
            event.setEventType(1);
            EventBus.getDefault().post(event);
            return true;
        }
        return false;
    }

    @Override
    public void onAsynThread(Message msg)
    {
        if (handledWhats.contains(msg.what))
        {
            sendToMainThread(msg);
        }
    }

    @Override
    public void onMainThread(Message msg)
    {
        Message message = msg;
        ResultEvent evt = new ResultEvent();
        MatchCallApi.MatchCallResponse matchCallResponse = null;
        String acceptTid = null;
        AnchorInfoMessages.AnchorInfoResponse resp = null;
        Bundle data = null;
        if (message != null)
        {
            data = message.getData();
        }
        int what = message.what;
        boolean shouldSend = true;
        // result starts as 1 only for a message with no bundle. Bundle.getInt returns 0 for a
        // missing key, so a bundle without "result" is treated as success.
        int result = 1;
        if (data != null) {
            result = data.getInt("result");
        }
        switch (what)
        {
            case 83:
            {
                // The new interest is taken from the sent request rather than the reply, so it is
                // applied only once the server reports success.
                GenderApi.GenderRequest request = (GenderApi.GenderRequest)data.getSerializable("req");
                if ((result == 0) && (this.profile != null) && (request != null)) {
                    this.profile.setInterest(request.getGender());
                }
                break;
            }
            case 84:
            case 107:
            {
                // Both codes share one handler. Code 107 differs only in the success flag it posts
                // and the flag it passes to the callback.
                this.isNoticeRequested = false;
                TidInfoApi.TidInfoResponse response = (TidInfoApi.TidInfoResponse)data.getSerializable("resp");
                if ((result == 0) && (response != null) && (response.getData() != null))
                {
                    String my = "" + MeowApp.getInstance().getUid();
                    // When the looked-up user turns out to be the current user, the callback, if
                    // set, gets code 1 and the method returns without posting any ResultEvent.
                    if (my.equals(response.getData().getUId()))
                    {
                        if (this.callback != null) {
                            this.callback.onResult(1, what == 107);
                        }
                        return;
                    }

                    // The opponent is replaced only while no call is in game, so a lookup that
                    // finishes mid-call does not change who the call is with.
                    if (!this.isInGame)
                    {
                        updateGameUser(response.getData());
                        this.lastOpponent = response.getData();
                    }
                }
                else
                {
                    // A failed lookup forgets the last opponent and, outside a call, the current
                    // one too.
                    this.lastOpponent = null;

                    if (!this.isInGame) {
                        clearGameUser();
                    }
                }
                evt.setSuccess(what == 107);
                break;
            }
            case 85:
            {
                VideoCallApi.CallResponse response = (VideoCallApi.CallResponse)data.getSerializable("resp");

                if ((result == 0) && (response != null) && (response.getData() != null))
                {
                    // On success the reply's call info replaces gameInfo. If the reply already
                    // carries a remote stream, accept polling starts with the reply's callTime, or
                    // with callTimeout (60) when that is 0.
                    this.gameInfo = response.getData();
                    evt.setPayload(this.gameInfo);

                    VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());

                    if (!StringUtils.isEmpty(this.gameInfo.getRemoteStream()))
                    {
                        int timeout = this.gameInfo.getCallTime();
                        startCallExpire(timeout == 0 ? callTimeout : timeout);
                    }
                }
                else
                {
                    // A failed call request stops the calling tone that finishCall started.
                    CallRingPlayer.getInstance().stop();
                }
                if ((result != 0) && (response != null) && (response.getErrdata() != null))
                {
                    evt.setCallResult(response.getErrdata());
                    evt.setPayload(response.getHostList());
                }
                if (response != null) {
                    evt.setErrcode(response.getErrcode());
                }
                // Any non-zero result also tears down the call state and drops the small game,
                // even when the reply body was absent.
                if (result != 0)
                {
                    setInGame(false);
                    this.isCallEnded = true;

                    stopAllTimers();
                    this.matchInfo = null;
                }
                break;
            }
            case 86:
            {
                CallStatusApi.CallStatusResponse cff = (CallStatusApi.CallStatusResponse)data.getSerializable("resp");

                if ((cff != null) && (cff.getErrdata() != null))
                {
                    evt.setCallResult(cff.getErrdata());
                }

                if ((cff != null) && (cff.getHostList() != null))
                {
                    evt.setPayload(cff.getHostList());
                }

                // With errcode 110107, local state switches to accepted and in game, the remote
                // stream is dropped, and the game timer starts from gameInfo's timer. When that
                // timer is 0 or negative, defaultTimeout (120) is used. Any other reply clears the
                // stored user id.
                if ((cff != null) && (cff.getErrcode() != null) && "110107".equals(cff.getErrcode()))
                {
                    isInGame = true;
                    isCallAccepted = true;
                    isCallEnded = true;
                    int startTime = 0;
                    if (getGameInfo() != null)
                    {
                        getGameInfo().setRemoteStream(null);
                        startTime = getGameInfo().getTimer();
                    }
                    evt.setErrcode(cff.getErrcode());
                    startGameTimer(startTime > 0 ? startTime : defaultTimeout);
                }
                else
                {
                    clearUserId();
                }
                // Runs for every call-status reply, whatever its result.
                HostListManager.getInstance().requestFreeHosts();
                break;
            }
            case 87:
            {
                GameActionApi.GameActionRequest request = (GameActionApi.GameActionRequest)data.getSerializable("req");
                break;
            }
            case 88:
            {
                CardOffsetApi.CardOffsetResponse offsetResponse = (CardOffsetApi.CardOffsetResponse)data.getSerializable("resp");
                if (offsetResponse != null)
                {
                    evt.setErrcode(offsetResponse.getErrcode());
                }
                if ((result == 0) && (offsetResponse != null) && (offsetResponse.getData() != null))
                {
                    // Example: a card count of 10 and a cardOffset of "3" leave 7. The offset is
                    // parsed with Integer.valueOf, so a non-numeric value throws here.
                    // applyTimerFromMap then extends the running game by any "timer" in the same
                    // map.
                    if (offsetResponse.getData().containsKey("cardOffset") && (this.profile != null))
                    {
                        int curr = this.profile.getCardCount();
                        int rcv = Integer.valueOf(offsetResponse.getData().get("cardOffset")).intValue();
                        this.profile.setCardCount(curr - rcv);
                    }
                    applyTimerFromMap(offsetResponse.getData());
                }
                break;
            }
            case 89:
            {
                CardCostApi.CardCostRequest request = (CardCostApi.CardCostRequest)data.getSerializable("req");
                if ((result == 0) && (this.profile != null) && (request != null))
                {
                    int curr = this.profile.getCardCount();
                    // Deducts the count sent in the request. A non-numeric num throws
                    // NumberFormatException.
                    int cost = Integer.valueOf(request.getNum()).intValue();
                    this.profile.setCardCount(curr - cost);
                }
                break;
            }
            case 92:
                if (result == 0)
                {
                    AuthApi.AuthResponse response = (AuthApi.AuthResponse)data.getSerializable("resp");
                    if ((response != null) && (response.getData() != null))
                    {
                        if (this.profile != null)
                        {
                            AuthApi.AuthInfo info = response.getData();
                            // auth_state arrives as a string and is parsed only when non-empty.
                            // The whole AuthInfo is posted as the payload either way.
                            if (!StringUtils.isEmpty(info.getAuth_state())) {
                                this.profile.setAuthState(Integer.parseInt(info.getAuth_state()));
                            }
                        }
                        evt.setPayload(response.getData());
                    }
                }
                break;
            case 93:
                if (result == 0)
                {
                    // Reads the sent request rather than a reply. A non-empty video url from it,
                    // with its thumbnail, is passed on to VideoGameManager3.requestAlbum.
                    AuthCodeApi.AuthCodeRequest response = (AuthCodeApi.AuthCodeRequest)data.getSerializable("req");

                    if ((response != null) && (response.getData() != null) &&
                            (!(StringUtils.isEmpty(response.getData().getVideoUrl())))) {
                        VideoGameManager3.getInstance().requestAlbum(response.getData().getVideoUrl(), response.getData().getVideoThumb(), "2");
                    }
                }
                break;
            case 94:
            {
                ItemTypeMessages.ItemTypeRequest request = (ItemTypeMessages.ItemTypeRequest)data.getSerializable("req");
                ItemTypeMessages.EmptyResponse response = (ItemTypeMessages.EmptyResponse)data.getSerializable("resp");
                // Clearing lastUserId reopens requestLiveState, whatever this result. Until this
                // reply arrives, that guard blocks repeat calls for the same uid.
                this.lastUserId = null;
                if ((result == 0) && (request != null) && (this.profile != null)) {
                    this.profile.setLiveState(request.getType_id());
                }
                break;
            }
            case 95:
            {
                if (result == 0)
                {
                    // Success posts a GameEvent of type 19 before the ResultEvent, marks the call
                    // as in game, and starts the game timer from gameInfo's timer, or 120 when
                    // that is 0 or less. Failure only clears the in-game flag and leaves timers as
                    // they are.
                    GameEvent event = new GameEvent();
                    event.setEventType(19);
                    EventBus.getDefault().post(event);
                    setInGame(true);
                    int timer = 0;
                    if (getGameInfo() != null) {
                        timer = getGameInfo().getTimer();
                    }
                    startGameTimer(timer <= 0 ? defaultTimeout : timer);
                    break;
                }
                setInGame(false);
                break;
            }
            case 100:
            {
                CardCountMessages.UpointRequest request = (CardCountMessages.UpointRequest)data.getSerializable("req");
                CardCountMessages.CardCountResponse response3 = (CardCountMessages.CardCountResponse)data.getSerializable("resp");
                // Adds the received cards only when the reply's uid matches the profile uid,
                // ignoring case. Example: holding 4 and receiving 6 gives 10.
                if ((result == 0) && (response3 != null) && (response3.getData() != null)
                        && (this.profile != null) && (this.profile.getUId() != null)
                        && (response3.getData().getuId() != null)
                        && (response3.getData().getuId().equalsIgnoreCase(this.profile.getUId())))
                {
                    this.profile.setCardCount(this.profile.getCardCount() + response3.getData().getCardCount());
                }
                break;
            }
            case 101:
            {
                CardInfoApi.CardInfoResponse response = (CardInfoApi.CardInfoResponse)data.getSerializable("resp");

                if ((result == 0) && (response != null) && (response.getData() != null) &&
                        (this.profile != null)) {
                    // Replaces the count outright, unlike code 100, which adds to it.
                    this.profile.setCardCount(response.getData().getCardCount());
                }
                break;
            }
            case 104:
            {
                TruthDareApi.TruthDareResponse response = (TruthDareApi.TruthDareResponse)data.getSerializable("resp");
                if ((result == 0) && (response != null) && (response.getData() != null))
                {
                    // Both lists are replaced together. A failed or empty reply posts no event at
                    // all.
                    this.adventureList = response.getData().getAdventure();
                    this.truthList = response.getData().getTruth();
                    break;
                }
                shouldSend = false;
                break;
            }
            case 105:
            {
                // The loading flag is cleared before the type check, so a reply of an unexpected
                // type still unblocks requestAnchorInfo.
                this.isAdventureLoading = false;
                Serializable object = data.getSerializable("resp");
                if ((object != null) && ((object instanceof AnchorInfoMessages.AnchorInfoResponse))) {
                    resp = (AnchorInfoMessages.AnchorInfoResponse)object;
                }
                if ((result == 0) && (resp != null) && (resp.getData() != null) && (this.profile != null))
                {
                    this.profile.setLiveState(resp.getData().getLive_state());
                    this.profile.setAuthState(resp.getData().getAuth_state());
                    // Agency status, video url and appraisal count overwrite only when present.
                    // The counts and the VIP fields below are overwritten unconditionally.
                    if (resp.getData().getAgencyStatus() != null)
                    {
                        this.profile.setAgencyStatus(resp.getData().getAgencyStatus());
                    }
                    if (!StringUtils.isEmpty(resp.getData().getVcr_url()))
                        this.profile.setVcrUrl(resp.getData().getVcr_url());
                    if (!StringUtils.isEmpty(resp.getData().getAppraise_cnt()))
                        this.profile.setAppraiseCnt(resp.getData().getAppraise_cnt());

                    this.profile.setVideoCount(resp.getData().getVideoCount());
                    this.profile.setPrivateVideoCount(resp.getData().getPrivateVideoCount());
                    this.profile.setGiftCount(resp.getData().getGiftCnt());
                    this.profile.setFollowCount(resp.getData().getFollowCount());
                    // The identity flag is derived from authState, where AUTH_STATE_PASS means
                    // verified. It is recomputed here after authState changes.
                    this.profile.setIdentityVerified(this.profile.getAuthState() == AnchorInfoMessages.AnchorInfo.AUTH_STATE_PASS);
                    this.profile.setBindInvitecode(resp.getData().getBindInvitecode());
                    this.profile.setVipStatus(resp.getData().getVipStatus());
                    this.profile.setVipDesc(resp.getData().getVipDesc());
                }
                break;
            }
            case 106:
            {
                VcrApi.VcrRequest request = (VcrApi.VcrRequest)data.getSerializable("req");
                VcrApi.VcrResponse response = (VcrApi.VcrResponse)data.getSerializable("resp");

                // Uses the url sent in the request, and only when it is not blank.
                if ((result == 0) && (request != null) && (this.profile != null)
                        && (request.getVcr_01() != null) && (!StringUtils.isBlank(request.getVcr_01())))
                {
                    this.profile.setVcrUrl(request.getVcr_01());
                }
                break;
            }
            case 109:
            {
                AnchorBroadcastApi.AnchorBroadcastRequest request = (AnchorBroadcastApi.AnchorBroadcastRequest)data.getSerializable("req");
                if ((result == 0) && (this.profile != null) && (this.profile != null)) {
                    // The boolean broadcast switch from the request is stored as 1 or 0.
                    this.profile.setBroadcast(request.getbBroadCast().booleanValue() ? 1 : 0);
                }
                break;
            }
            case 110:
                if (result == 0)
                {
                    PriceApi.PriceRequest request = (PriceApi.PriceRequest)data.getSerializable("req");

                    if ((request != null) &&
                            (this.profile != null))
                    {
                        // The price is round-tripped through Integer, so "050" is stored as "50",
                        // and a non-numeric price throws NumberFormatException.
                        int intcurr = Integer.valueOf(request.getPrice());
                        this.profile.setPrice("" + intcurr);
                    }
                }
                break;
            case 111:
                if (result == 0)
                {
                    LevelInfoApi.LevelInfoResponse response1 = (LevelInfoApi.LevelInfoResponse)data.getSerializable("resp");
                    if ((response1 != null) && (response1.getData() != null))
                    {
                        if (this.profile != null)
                        {
                            this.profile.setMaxCard(response1.getData().getMaxCard());
                            this.profile.setMinCard(response1.getData().getMinCard());
                            this.profile.setPriceUnit(response1.getData().getPriceUnit());
                            this.profile.setOneGameMin(response1.getData().getOneGameMin());
                            this.profile.setFirstGameMin(response1.getData().getFirstGameMin());
                            this.profile.setFirstPrice(response1.getData().getFirstPrice());
                            this.profile.setFirstPriceUnit(response1.getData().getFirstPriceUnit());
                            this.profile.setNewPriceUnit(response1.getData().getNewPriceUnit());
                            this.profile.setPriceSwicth(response1.getData().getPriceSwicth());
                            // lvNum is applied only when it is numeric; the other limits are
                            // copied as given. The level data is posted as payload even when no
                            // profile is loaded.
                            if (StringUtils.isNumeric(response1.getData().getLvNum()))
                            {
                                this.profile.setLvNum(Integer.valueOf(response1.getData().getLvNum()).intValue());
                            }
                        }
                        evt.setPayload(response1.getData());
                    }
                }
                break;
            case 112:
                if (result == 0)
                {
                    TagListApi.TagListResponse response1 = (TagListApi.TagListResponse)data.getSerializable("resp");
                    // The tag list is only passed on as payload; nothing is cached here.
                    if (response1.getData() != null) {
                        evt.setPayload(response1.getData());
                    }
                }
                break;
            case 116:
                // The flag is cleared first, so a failed load can be retried. The diamond balance
                // arrives as a string and goes through Integer.parseInt, so a non-numeric value
                // throws.
                this.isSettingsLoading = false;
                if (result == 0)
                {
                    AccountInfoApi.AccountInfoResponse response = (AccountInfoApi.AccountInfoResponse)data.getSerializable("resp");
                    if ((response != null) && (response.getData() != null)) {
                        this.accountInfo = response.getData();
                        if ((this.profile != null) && (this.accountInfo.getDiamond() != null))
                        {
                            int diamond = Integer.parseInt(this.accountInfo.getDiamond());
                            this.profile.setDiamond(diamond);
                        }
                    }
                }
                break;
            case 118:
                this.isTaskLoading = false;
                if (result == 0)
                {
                    TaskListApi.TaskListResponse response = (TaskListApi.TaskListResponse)data.getSerializable("resp");
                    if ((response != null) && (response.getData() != null))
                    {
                        // Keeps the task array so that reply 119 can mark entries in it as done.
                        this.tasks = response.getData();
                        evt.setPayload(response.getData());
                    }
                }
                break;
            case 119:
                if (result == 0)
                {
                    TaskCompleteApi.TaskCompleteRequest request = (TaskCompleteApi.TaskCompleteRequest)data.getSerializable("req");
                    TaskCompleteApi.TaskCompleteResponse response1 = (TaskCompleteApi.TaskCompleteResponse)data.getSerializable("resp");

                    // Marks the matching task with status 2 and adds the reply's diamonds to the
                    // balance. Task ids match ignoring case, and only the first match is updated.
                    if ((request != null) && (request.getTaskId() != null) && (this.tasks != null))
                    {
                        for (TaskListApi.TaskInfo t : this.tasks) {
                            if ((t.getTaskId() != null) && (t.getTaskId().equalsIgnoreCase(request.getTaskId())))
                            {
                                t.setStatus(2);

                                if ((response1 != null) && (this.profile != null)) {
                                    this.profile.setDiamond(this.profile.getDiamond() + response1.getDiamond());
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            case 120:
                if (result == 0)
                {
                    // The loading flag is cleared whatever the result, so getInviteInfo sends
                    // again on its next call when nothing was stored.
                    InviteApi.InviteInfoResponse resposne = (InviteApi.InviteInfoResponse)data.getSerializable("resp");
                    if ((resposne != null) && (resposne.getData() != null))
                    {
                        this.inviteInfo = resposne.getData();
                        evt.setPayload(resposne.getData());
                    }
                }
                this.isInviteLoading = false;
                break;
            case 121:
                if (result == 0)
                {
                    InviteCodeApi.InviteCodeResponse response1 = (InviteCodeApi.InviteCodeResponse)data.getSerializable("resp");

                    InviteCodeApi.InviteCodeRequest request = (InviteCodeApi.InviteCodeRequest)data.getSerializable("req");
                    // A positive offset is added to the balance; for example, 100 plus 20 gives
                    // 120. The bound code is stored on inviteInfo only when invite info was loaded
                    // before.
                    if ((response1 != null) && (response1.getOffset() > 0) && (this.profile != null))
                    {
                        this.profile.setDiamond(this.profile.getDiamond() + response1.getOffset());
                    }

                    if ((request != null) && (!StringUtils.isBlank(request.getInviteCode())) && (this.inviteInfo != null)) {
                        this.inviteInfo.setInviteCode(request.getInviteCode());
                    }
                }
                break;
            case 122:
                if (result == 0)
                {
                    // Subtracts the diamonds of the sent request; for example, a balance of 800
                    // and a withdrawal of 500 leave 300.
                    DiamondApi.DiamondRequest request = (DiamondApi.DiamondRequest)data.getSerializable("req");
                    if ((request != null) && (this.profile != null))
                    {
                        if ((this.accountInfo != null) && (request.getInfo() != null) && (request.getInfo().isPaypal()) && (!StringUtils.isEmpty(request.getInfo().getPaypalAccount()))) {
                            this.accountInfo.setPaypalAccount(request.getInfo().getPaypalAccount());
                        }
                        this.profile.setDiamond(this.profile.getDiamond() - request.getDiamond());
                    }
                }
                break;
            case 126:
                if (result == 0)
                {
                    // Cached for getGiftList; a failed reply leaves the previous list in place.
                    ReasonApi.ReasonListResponse response = (ReasonApi.ReasonListResponse)data.getSerializable("resp");
                    if ((response != null) && (response.getData() != null)) {
                        this.giftList = response.getData();
                    }
                }
                break;
            case 130:
                if (result == 0)
                {
                    // The profile goes to three places: the host list manager, UserManager's cache
                    // and the event payload.
                    UserProfileApi.UserProfileResponse curr = (UserProfileApi.UserProfileResponse)data.getSerializable("resp");
                    if ((curr != null) && (curr.getData() != null))
                    {
                        VideoGameListManager2.getInstance().setCurrentHost(curr.getData());
                        UserManager.getInstance().cacheProfile(curr.getData());
                        evt.setPayload(curr.getData());
                    }
                }
                break;
            case 131:
                if (result == 0)
                {
                    // The status reply only feeds handleGameStatus, which posts its own
                    // GameEvents. No ResultEvent is sent for code 131.
                    VideoGameApi.VideoGameStatusResponse curr = (VideoGameApi.VideoGameStatusResponse)data.getSerializable("resp");

                    if ((curr != null) && (curr.getData() != null)) {
                        handleGameStatus(curr.getData());
                    }
                }
                shouldSend = false;
                break;
            case 132:
                // requestHostStatus sends nothing while a call is in game.
                AppLog.debug("MSG_VG_WSRECONNECT_CALLSTATUS!  get host status.");
                requestHostStatus();
                break;
            case 182:
            {
                // Same card and time handling as code 88, and on success the reply's remote stream
                // is also stored on gameInfo.
                GameCardApi.GameCardResponse response = (GameCardApi.GameCardResponse)data.getSerializable("resp");

                if (response != null) {
                    evt.setErrcode(response.getErrcode());
                }

                if ((result == 0) && (response != null) && (response.getData() != null))
                {
                    if (getGameInfo() != null) {
                        getGameInfo().setRemoteStream(response.getRemoteStream());
                    }
                    if (response.getData().containsKey("cardOffset") && (this.profile != null))
                    {
                        int curr = this.profile.getCardCount();
                        int rcv = Integer.valueOf(response.getData().get("cardOffset")).intValue();
                        this.profile.setCardCount(curr - rcv);
                    }
                    applyTimerFromMap(response.getData());
                }
                break;
            }
            case 183:
            {
                // The tid comes from the sent request. Success for a non-empty tid switches local
                // state to an accepted, running call.
                StreamInfoApi.StreamInfoRequest request = (StreamInfoApi.StreamInfoRequest)data.getSerializable("req");
                if (request != null) {
                    acceptTid = request.getTid();
                }
                if ((result == 0) && (!StringUtils.isEmpty(acceptTid))) {
                    onAcceptOverTime(acceptTid);
                }
                break;
            }
            case 184:
                if (result == 0)
                {
                    PriceTypeApi.PriceTypeRequest request = (PriceTypeApi.PriceTypeRequest)data.getSerializable("req");
                    PriceTypeApi.PriceTypeResponse response = (PriceTypeApi.PriceTypeResponse)data.getSerializable("resp");
                    if (this.profile != null)
                    {
                        // Takes the new type from the sent request, as chosen in requestSetType.
                        this.profile.setPriceSwicth(request.getType());
                    }
                }
                break;
            case 185:
                if (result == 0)
                {
                    // A ResultEvent is sent only when handleAcceptStatus accepts the data.
                    // Otherwise the poll result is dropped without an event.
                    GameDataApi.GameDataResponse response = (GameDataApi.GameDataResponse)data.getSerializable("resp");
                    if ((response != null) && (response.getData() != null))
                    {
                        shouldSend = handleAcceptStatus(response.getData());
                        break;
                    }
                }
                shouldSend = false;
                break;
            case 186:
                this.isJoinRequested = false;
                break;
            case 187:
                this.isRandomRequested = false;
                // Random match reply. On success the reply's call info and user become current,
                // and a reply without a user clears the in-game flag.
                if (data.getSerializable("resp") != null) {
                    matchCallResponse = (MatchCallApi.MatchCallResponse)data.getSerializable("resp");
                }
                if ((result == 0) && (matchCallResponse != null) && (matchCallResponse.getData() != null))
                {
                    this.gameInfo = matchCallResponse.getData();
                    evt.setPayload(this.gameInfo);
                    AnchorProfile userInfo = this.gameInfo.getUserInfo();
                    updateGameUser(userInfo);
                    if (userInfo != null) {
                        setInGame(true);
                    } else {
                        setInGame(false);
                    }
                    // While the match timer is running (isWaiting), only direct calls are acted on
                    // here. They start accept polling when a remote stream is present, or
                    // otherwise a ring countdown with hangup timeout and heartbeat. Outside that
                    // state, the matched user is called through startOutgoingCall.
                    if (isWaitingForCall())
                    {
                        if (this.gameInfo.isDirectCall())
                        {
                            VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());
                            setTargetUser(this.gameInfo.getUserId());
                            // When the reply gives no expiry, expireTime (30) is used for either
                            // timer.
                            int expriseTime = this.gameInfo.getExpriseTime();
                            if (expriseTime == 0) {
                                expriseTime = expireTime;
                            }
                            if (!StringUtils.isEmpty(this.gameInfo.getRemoteStream())) {
                                startCallExpire(expriseTime);
                            } else {
                                startCallCountdown(true, expriseTime);
                            }
                        }
                        break;
                    }
                    startOutgoingCall(userInfo, this.gameInfo);
                    break;
                }
                // A failed match passes the server's error details to listeners and clears the
                // in-game flag.
                if ((matchCallResponse != null) && (matchCallResponse.getErrdata() != null)) {
                    evt.setCallResult(matchCallResponse.getErrdata());
                }
                setInGame(false);
                break;
            case 188:
                // The matched user left. All timers stop, the call is marked inactive, and a toast
                // names the user from gameInfo, or shows an empty name.
                this.isCallEnded = true;
                stopAll();
                this.isCallActive = false;
                setInGame(false);
                showMatchedUserLeft();
                break;
            case 189:
                this.isSyncing = false;
                break;
            case 80:
                // A success triggers a fresh card count request, which arrives as code 101.
                if (result == 0) {
                    requestCardInfo();
                }
                break;
            case 209:
            {
                // Both guards are cleared first, so a new match can be requested whatever the
                // outcome.
                this.isMatchRequested = false;
                this.waitRandomized = false;
                MatchApi.MatchResponse matchResponse;
                if (data.getSerializable("resp") != null) {
                    matchResponse = (MatchApi.MatchResponse)data.getSerializable("resp");
                } else {
                    matchResponse = null;
                }

                if ((result == 0) && (matchResponse != null) && (matchResponse.getData() != null))
                {
                    this.isCallAccepted = false;
                    this.gameInfo = matchResponse.getData();
                    // Marks the info as coming from a match. The target is the reply's tid, or
                    // truthCallUser when tid is null.
                    this.gameInfo.setMatchTruthCall("1");
                    this.targetUserId = (this.gameInfo.getTid() == null ? this.gameInfo.getTruthCallUser() : this.gameInfo.getTid());
                    evt.setPayload(this.gameInfo);

                    VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());

                    if (!StringUtils.isEmpty(this.gameInfo.getRemoteStream()))
                    {
                        int timeout = this.gameInfo.getCallTime();
                        startCallExpire(timeout == 0 ? callTimeout : timeout);
                    }
                    else
                    {
                        AnchorProfile user = getCurrentGameUser();
                        // When there is no remote stream yet and the current user's isWhite is 2,
                        // a delay of 3 to 9 is drawn, because nextInt(7) gives 0 to 6.
                        if ((user != null) && (user.getIsWhite() == 2))
                        {
                            this.randomDelay = (new Random().nextInt(7) + 3);
                            this.waitRandomized = true;
                        }
                    }
                    // The reply's wait time is used, or waitTimeout (30) when it is 0.
                    int timeout = this.gameInfo.getWaitTime();
                    if (timeout == 0)
                    {
                        timeout = waitTimeout;
                    }

                    // the random timer reports 0 once this remaining value is reached
                    if (this.waitRandomized) {
                        this.randomDelay = timeout - this.randomDelay;
                    }
                    // Example: a wait time of 0 falls back to 30, and a drawn delay of 5 gives
                    // randomDelay 25. The tick at 25 remaining is then reported as 0, five ticks
                    // after the start, and other ticks carry their real count.
                    startRandomTimer(timeout);
                }
                if ((result != 0) && (matchResponse != null) && (matchResponse.getErrdata() != null))
                {
                    evt.setCallResult(matchResponse.getErrdata());
                }

                // A non-zero result tears down the call state and drops the small game whether or
                // not a reply body came back.
                if (result != 0)
                {
                    setInGame(false);
                    this.isCallEnded = true;

                    stopAllTimers();
                    this.matchInfo = null;
                    // matchResponse can be null here when result is non-zero.
                    if (matchResponse != null) {
                        evt.errcode = matchResponse.getErrcode();
                    }
                }
                break;
            }
            default:
                break;
        }

        if (shouldSend) {
            evt.setResult(result);
            evt.setEventType(msg.what);
            EventBus.getDefault().post(evt);
        }
    }

    /**
     * Sets the countdown length and starts it. Its callback in initTimers reports each tick as
     * timer type 6.
     */
    private void startRandomTimer(int timeout)
    {
        if (this.randomTimer != null)
        {
            this.randomTimer.setDuration(timeout);
            this.randomTimer.start();
        }
    }

    private void stopRandomTimer()
    {
        if (this.randomTimer != null) {
            this.randomTimer.stop();
        }
    }

    /**
     * Reads gameInfo through the singleton rather than this; both are the same object whenever
     * getInstance created it.
     */
    private void showMatchedUserLeft()
    {
        VideoCallApi.CallInfo matchInfo = VideoGameManager.getInstance().getGameInfo();
        String hostName = (matchInfo != null) && (!StringUtils.isEmpty(matchInfo.getNickName())) ? matchInfo.getNickName() : "";

        ToastUtils.show(StringUtils.format(ResourceUtils.getString(com.brarano.app.R.string.matched_user_leaved), hostName));
    }

    /**
     * Skipped while an earlier request is in flight; the guard clears on reply 189. The match
     * timer calls this on every tick.
     */
    public void requestInitData()
    {
        if (this.isSyncing) {
            return;
        }
        this.isSyncing = true;
        ActionApi.ActionRequest request1 = new ActionApi.ActionRequest();
        RequestManager.getInstance().request(request1, this);
    }

    /**
     * Ignored while a join is pending. It clears the stored user id and stops match polling, which
     * also clears isWaiting, before sending, so joining ends random waiting. The reply is code
     * 186.
     */
    public void requestJoin(String gameNo)
    {
        if (this.isJoinRequested) {
            return;
        }
        clearUserId();
        stopMatchTimer();
        this.isJoinRequested = true;
        BodyMapApi.BodyMapRequest request = new BodyMapApi.BodyMapRequest();
        request.setGid(gameNo);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Only the user id on the held call info is cleared; the rest of gameInfo is kept.
     */
    public void clearUserId()
    {
        if (getGameInfo() != null) {
            getGameInfo().setUserId(null);
        }
    }

    /**
     * Refused while a call is in game or another match request is pending. The match timer starts
     * first, so isWaiting is already true when reply 187 is handled. From then on, requestInitData
     * is polled every waitCheckInterval (5) until requestJoin stops the timer.
     */
    public void requestMatch(int type)
    {
        if ((isInGame()) || (this.isRandomRequested)) {
            return;
        }

        startMatchTimer();
        this.isRandomRequested = true;
        MatchCallApi.MatchCallRequest request = new MatchCallApi.MatchCallRequest();
        request.setMatchType(type);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Ignored for an empty uid or while a previous request is pending. fromType is always 60, and
     * the reply is code 209.
     */
    public void requestMatchByUid(String uId, int matchType)
    {
        if ((this.isMatchRequested) || (StringUtils.isEmpty(uId))) {
            return;
        }
        this.isMatchRequested = true;
        MatchApi.MatchRequest request = new MatchApi.MatchRequest();
        request.setUid(uId);
        request.setMatchType(matchType);
        request.setFromType(60);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Redial is refused only while the ring countdown runs and still has more left than
     * expriseTime minus waitTime. Example: expriseTime 60 and waitTime 20 give 40, so 45 remaining
     * refuses and 30 remaining allows. A negative difference, a stopped timer or a missing
     * gameInfo always allows redial.
     */
    public boolean canRedial()
    {
        if ((this.callTimer != null) && (this.callTimer.isRunning()) && (getGameInfo() != null))
        {
            int remaining = this.callTimer.getRemaining();
            int callTime = getGameInfo().getExpriseTime() - getGameInfo().getWaitTime();
            if ((remaining > callTime) && (callTime >= 0)) {
                return false;
            }
        }
        return true;
    }

    public boolean isJoinRequested()
    {
        return this.isJoinRequested;
    }

    /**
     * True between startMatchTimer and stopMatchTimer, that is, from requestMatch until
     * requestJoin.
     */
    public boolean isWaitingForCall()
    {
        return this.isWaiting;
    }

    /**
     * Sends cards from the own uid. Reply 88 deducts the cardOffset the server returns rather than
     * num itself.
     */
    public void requestSendGift(String gameNo, String tid, String num)
    {
        CardOffsetApi.CardOffsetRequest request = new CardOffsetApi.CardOffsetRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setNum(num);
        request.setTid(tid);
        request.setGid(gameNo);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Like requestSendGift but also passes the remote stream. The reply is code 182, which stores
     * the stream the server returns.
     */
    public void requestSendRecord(String gameNo, String tid, String num, String remoteStream)
    {
        GameCardApi.GameCardRequest request = new GameCardApi.GameCardRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setNum(num);
        request.setTid(tid);
        request.setGid(gameNo);
        request.setRemoteStream(remoteStream);

        RequestManager.getInstance().request(request, this);
    }

    public void requestRechargeStatus()
    {
        // When authState is AUTH_STATE_NO_SUBMIT, no request is sent. A successful code-92 event with a null payload
        // is posted right away instead.
        if ((this.profile != null) && (this.profile.getAuthState() == AnchorInfoMessages.AnchorInfo.AUTH_STATE_NO_SUBMIT))
        {
            ResultEvent evt = new ResultEvent();
            evt.setResult(0);
            evt.setEventType(92);
            evt.setPayload(null);
            EventBus.getDefault().post(evt);
        }
        else
        {
            AuthApi.AuthRequest request = new AuthApi.AuthRequest();
            RequestManager.getInstance().request(request, this);
        }
    }

    /**
     * Null info sends nothing. Reply 93 later reads the video url back from this request's data.
     */
    public void requestPay(AuthApi.AuthInfo info)
    {
        if (info == null) {
            return;
        }

        AuthCodeApi.AuthCodeRequest request = new AuthCodeApi.AuthCodeRequest();
        request.setCode(AppSettings.getCode());
        request.setData(info);

        RequestManager.getInstance().request(request, this);
    }

    /**
     * Starts an outgoing call to tid, sending ringing as the request's fromType. stopAll first
     * clears the timers of any earlier call. startCallTimer(true) then starts the ring countdown,
     * the hangup timeout and the heartbeat. The reply is code 85.
     */
    public void finishCall(String tid, int ringing)
    {
        setTargetUser(tid);
        if (this.matchInfo != null) {
            this.matchInfo.setbSmallGamePlaying(false);
        }
        CallRingPlayer.getInstance().playCallingTone();
        VideoCallApi.CallRequest request = new VideoCallApi.CallRequest();
        request.setTid(tid);
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setFromType(ringing);
        RequestManager.getInstance().request(request, this);

        FriendManager.getInstance().isFriend(tid);
        stopAll();
        startCallTimer(true);
    }

    /**
     * Resets the call flags for a fresh call. Setting isCallEnded to false re-arms the hangup in
     * the timeout timer's callback.
     */
    public void setTargetUser(String tid)
    {
        setInGame(true);
        this.isCallAccepted = false;
        this.isCallActive = false;
        this.targetUserId = tid;
        this.isCallEnded = false;
    }

    public void requestLevelInfo()
    {
        LevelInfoApi.LevelInfoRequest request = new LevelInfoApi.LevelInfoRequest();
        RequestManager.getInstance().request(request, this);
    }

    public void requestTagList()
    {
        TagListApi.TagListRequest request = new TagListApi.TagListRequest();
        RequestManager.getInstance().request(request, this);
    }

    public VideoCallApi.CallInfo getGameInfo()
    {
        return this.gameInfo;
    }

    /**
     * Falls back to 10 when no call info is held.
     */
    public int getWaitTime()
    {
        if (this.gameInfo != null) {
            return this.gameInfo.getWaitTime();
        }
        return 10;
    }

    /**
     * Local teardown happens before the request, so state is already reset whatever reply 86 says.
     * That reply may then switch back to a running call on errcode 110107.
     */
    public void requestCallStatus(String tid, String gid, int callStatus)
    {
        resetCallState();
        CallStatusApi.CallStatusRequest request = new CallStatusApi.CallStatusRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGid(gid);
        request.setTid(tid);
        request.setCallStatus(callStatus);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Shared teardown: the call is no longer in game, it is marked ended, the random wait flag and
     * small game are dropped, timers stop and the tone stops.
     */
    private void resetCallState()
    {
        setInGame(false);
        this.isCallEnded = true;
        this.waitRandomized = false;
        this.matchInfo = null;
        stopAll();
        CallRingPlayer.getInstance().stop();
    }

    /**
     * Sent on each tick of the expire timer while it runs. A successful reply (183) stops the ring
     * and starts the game locally.
     */
    public void requestAcceptCall(String tid, String gid, String remoteStream)
    {
        StreamInfoApi.StreamInfoRequest request = new StreamInfoApi.StreamInfoRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGid(gid);
        request.setTid(tid);
        request.setTypeId(1);
        request.setRemoteStream(remoteStream);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Empty game ids are skipped. The heartbeat sends this on each tick, and reply 185 goes to
     * handleAcceptStatus.
     */
    public void requestCallCheck(String gid)
    {
        if (StringUtils.isEmpty(gid)) {
            return;
        }
        GameDataApi.GameDataRequest request = new GameDataApi.GameDataRequest();
        request.setGid(gid);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Acts only on an accepted status for the same game id as gameInfo while in game. It then
     * stops every timer and marks the call accepted and ended, which keeps the timeout hangup
     * quiet. It also drops the remote stream and starts the game timer from the status timer, or
     * 120 when that is 0.
     */
    private boolean handleAcceptStatus(GameData status)
    {
        if ((status != null) && status.isAccepted() && (getGameInfo() != null) && (getGameInfo().getGameId() != null)
                && (status.getGameId() != null) && status.getGameId().equals(getGameInfo().getGameId()) && isInGame())
        {
            stopAllTimers();
            this.isCallAccepted = true;
            this.isCallEnded = true;
            if (getGameInfo() != null) {
                getGameInfo().setRemoteStream(null);
            }
            CallRingPlayer.getInstance().stop();
            int timer = status.getTimer();
            startGameTimer(timer == 0 ? defaultTimeout : timer);
            return true;
        }
        return false;
    }

    /**
     * Local teardown comes first, and for a virtual call that is all. Otherwise it sends a status
     * request with typeId 1 and, unless the target is the own user, records a missed call with the
     * other party.
     */
    private void hangupOnTimeout(String tid, String gid)
    {
        setInGame(false);
        this.isCallEnded = true;
        stopAll();
        CallRingPlayer.getInstance().stop();
        if (this.gameInfo.isVirtalCall()) {
            return;
        }
        CallStatusApi.CallStatusRequest request = new CallStatusApi.CallStatusRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGid(gid);
        request.setTid(tid);
        request.setTypeId(1);
        RequestManager.getInstance().request(request, this);
        if (!isTargetSelf() && (getCurrentGameUser() != null)) {
            CallRecordManager.getInstance().recordMissedCall(getCurrentGameUser());
        }
    }

    public void clearGameInfo()
    {
        this.gameInfo = null;
    }

    public boolean isCallAccepted()
    {
        if (this.isCallAccepted) {
            return true;
        }
        return false;
    }

    /**
     * true sends "1" and false sends "0". Reply 184 copies the sent type into priceSwicth.
     */
    public void requestSetType(boolean isVideo)
    {
        PriceTypeApi.PriceTypeRequest request = new PriceTypeApi.PriceTypeRequest();
        request.setType(isVideo ? "1" : "0");
        RequestManager.getInstance().request(request, this);
    }

    public void requestTidInfo(String tid)
    {
        TidRequestApi.TidRequest request = new TidRequestApi.TidRequest();
        request.setTid(tid);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Empty ids are skipped; the reply is code 130.
     */
    public void requestUserInfo(String userId)
    {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        UserProfileApi.UserProfileRequest request = new UserProfileApi.UserProfileRequest();
        request.setUserId(userId);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * type is sent as a string; the reply is code 87.
     */
    public void requestTypeList(String gid, String tid, int type)
    {
        GameActionApi.GameActionRequest request = new GameActionApi.GameActionRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGameType("" + type);
        request.setTid(tid);
        request.setGid(gid);

        RequestManager.getInstance().request(request, this);
    }

    /**
     * Answers as the callee: tid is always the own uid and fid is the caller. With typeId "0", all
     * timers stop and the callback, if set, gets the current diamond count. The reply is code 95.
     */
    public void answerCall(String fid, String gid, String typeId)
    {
        if (typeId.equals("0"))
        {
            stopAllTimers();
            if ((this.callback != null) && (this.profile != null)) {
                this.callback.onDiamondUpdate(0, this.profile.getDiamond());
            }
        }
        if (this.matchInfo != null) {
            this.matchInfo.setbSmallGamePlaying(false);
        }
        CallRingPlayer.getInstance().stop();
        GameEnterApi.GameEnterRequest request = new GameEnterApi.GameEnterRequest();
        request.setFid(fid);
        request.setGid(gid);
        request.setTid("" + MeowApp.getInstance().getUid());
        request.setTypeId(typeId);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Local rejection. The in-game flag, timers and tone are stopped, and the other party, when
     * known, is recorded as a rejected call and reported through HangupReporter.
     */
    public void rejectCall()
    {
        setInGame(false);
        stopAllTimers();
        CallRingPlayer.getInstance().stop();
        if (getCurrentGameUser() != null)
        {
            CallRecordManager.getInstance().recordRejectedCall(getCurrentGameUser());
            HangupReporter.getInstance().report(getCurrentGameUser().getUId());
        }
    }

    /**
     * Sends at most one request per logged-in uid until reply 94 clears lastUserId. A different
     * uid passes the guard.
     */
    public void requestLiveState(int type)
    {
        if ((this.lastUserId != null) && (MeowApp.getInstance().getUid() != null) && this.lastUserId.equals(MeowApp.getInstance().getUid())) {
            return;
        }
        this.lastUserId = MeowApp.getInstance().getUid();
        ItemTypeMessages.ItemTypeRequest request = new ItemTypeMessages.ItemTypeRequest();
        request.setType_id(type);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Creates the profile on first use and copies fields one by one, so later changes to user are
     * not seen. The verified flag is set twice; the second value, derived from authState, is the
     * one kept.
     */
    private void copyProfile(AnchorProfile user, boolean notify)
    {
        if (user != null)
        {
            if (this.profile == null) {
                this.profile = new AnchorProfile();
            }
            this.profile.setNickName(user.getNickName());
            this.profile.setHeadImg(user.getHeadImg());
            this.profile.setCountryName(user.getCountryName());
            this.profile.setCode(user.getCode());
            this.profile.setLanguage(user.getLanguage());
            this.profile.setHeadImg(user.getHeadImg());
            this.profile.setRegion(user.getRegion());
            this.profile.setSignature(user.getSignature());
            this.profile.setBirthday(user.getBirthday());
            this.profile.setUId(user.getUId());
            this.profile.setGender(user.getGender());
            this.profile.setInterest(user.getInterest());
            this.profile.setLiveState(user.getLiveState());
            this.profile.setAuthState(user.getAuthState());
            this.profile.setCardCount(user.getCardCount());
            this.profile.setDiamond(user.getDiamond());
            this.profile.setIdentityVerified(user.isIdentityVerified());
            this.profile.setAppraiseCnt(user.getAppraiseCnt());
            this.profile.setGender(user.getGender());
            this.profile.setVcrUrl(user.getVcrUrl());
            this.profile.setAge(user.getAge());
            this.profile.setPriceUnit(user.getPriceUnit());
            this.profile.setPrice(user.getPrice());
            this.profile.setChatVideoPrice(user.getChatVideoPrice());
            this.profile.setAge(user.getAge());
            this.profile.setVideoCount(user.getVideoCount());
            this.profile.setLvNum(user.getLvNum());
            this.profile.setAgencyStatus(user.getAgencyStatus());
            this.profile.setBirthday(user.getBirthday());
            this.profile.setIdentityVerified(this.profile.getAuthState() == AnchorInfoMessages.AnchorInfo.AUTH_STATE_PASS);
            this.profile.setMaxCard(user.getMaxCard());
            this.profile.setMinCard(user.getMinCard());
            this.profile.setVipLevel(user.getVipLevel());
            this.profile.setVipExpire(user.getVipExpire());
            this.profile.setNobleLevel(user.getNobleLevel());
            this.profile.setNobleName(user.getNobleName());
        }
    }

    /**
     * Only fills an empty profile from UserManager's current user; an existing profile is left
     * untouched.
     */
    public void loadProfile()
    {
        if (this.profile == null)
        {
            AnchorProfile user = UserManager.getInstance().getCurrentUser();
            if (user != null) {
                copyProfile(user, false);
            }
        }
    }

    /**
     * Sends nothing while a call is in game; the reply is code 131.
     */
    public void requestHostStatus()
    {
        if (!isInGame())
        {
            VideoGameApi.VideoGameStatusRequest request = new VideoGameApi.VideoGameStatusRequest();
            RequestManager.getInstance().request(request, this);
        }
    }

    /**
     * The reply is code 101, which replaces the card count on the profile.
     */
    public void requestCardInfo()
    {
        CardInfoApi.CardInfoRequest request = new CardInfoApi.CardInfoRequest();
        RequestManager.getInstance().request(request, this);
    }

    public AccountInfoApi.AccountInfo getAccountInfo()
    {
        return this.accountInfo;
    }

    /**
     * Ignored while a load is pending; reply 116 clears the guard.
     */
    public void requestAccountInfo()
    {
        if (this.isSettingsLoading) {
            return;
        }
        this.isSettingsLoading = true;
        AccountInfoApi.AccountInfoRequest request = new AccountInfoApi.AccountInfoRequest();
        request.setCode(AppSettings.getCode());
        RequestManager.getInstance().request(request, this);
    }

    public void requestTruthDareList()
    {
        TruthDareApi.TruthDareRequest request = new TruthDareApi.TruthDareRequest();
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Ignored while a load is pending; reply 105 clears the guard.
     */
    public void requestAnchorInfo()
    {
        if (this.isAdventureLoading) {
            return;
        }
        AnchorInfoMessages.AnchorInfoRequest request = new AnchorInfoMessages.AnchorInfoRequest();
        RequestManager.getInstance().request(request, this);
        this.isAdventureLoading = true;
    }

    public void requestVcr(String vcr_01)
    {
        VcrApi.VcrRequest request = new VcrApi.VcrRequest();
        request.setVcr_01(vcr_01);

        RequestManager.getInstance().request(request, this);
    }

    /**
     * Ignored while a load is pending; reply 118 clears the guard and stores the task array.
     */
    public void requestTasks()
    {
        if (this.isTaskLoading) {
            return;
        }
        this.isTaskLoading = true;
        TaskListApi.TaskListRequest request = new TaskListApi.TaskListRequest();
        request.setCode(AppSettings.getCode());
        RequestManager.getInstance().request(request, this);
    }

    public TaskListApi.TaskInfo[] getTasks()
    {
        return this.tasks;
    }

    /**
     * The code field is filled from the profile only when present. Reply 119 marks the task as
     * done and adds its diamonds.
     */
    public void requestTaskDone(String taskId)
    {
        TaskCompleteApi.TaskCompleteRequest request = new TaskCompleteApi.TaskCompleteRequest();
        request.setTaskId(taskId);
        if ((this.profile != null) && (!StringUtils.isEmpty(this.profile.getCode()))) {
            request.setCode(this.profile.getCode());
        }
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Returns the cached info, which may be null. When nothing is cached and no load is pending,
     * it starts a single load, and callers get the data later through the ResultEvent for code
     * 120.
     */
    public InviteApi.InviteInfo getInviteInfo()
    {
        if ((this.inviteInfo == null) && (!this.isInviteLoading))
        {
            InviteApi.GetInviteInfoRequest request = new InviteApi.GetInviteInfoRequest();
            RequestManager.getInstance().request(request, this);
            this.isInviteLoading = true;
        }
        return this.inviteInfo;
    }

    /**
     * Null until invite info has been loaded.
     */
    public String getMyInviteCode()
    {
        if (this.inviteInfo != null) {
            return this.inviteInfo.getMyCode();
        }
        return null;
    }

    /**
     * Blank codes are skipped. Reply 121 adds any diamond offset and stores the code on
     * inviteInfo.
     */
    public void requestBindInviteCode(String inviteCode)
    {
        if (StringUtils.isBlank(inviteCode)) {
            return;
        }
        InviteCodeApi.InviteCodeRequest request = new InviteCodeApi.InviteCodeRequest();
        request.setInviteCode(inviteCode);
        RequestManager.getInstance().request(request, this);
    }

    public AnchorProfile getActiveProfile()
    {
        // Reading the profile also repairs the verified flag when authState is AUTH_STATE_PASS.
        if ((this.profile != null) && (!this.profile.isIdentityVerified()) && (this.profile.getAuthState() == AnchorInfoMessages.AnchorInfo.AUTH_STATE_PASS)) {
            this.profile.setIdentityVerified(true);
        }
        return this.profile;
    }

    /**
     * Ignores users without a uid. It copies the user, posts a ResultEvent of type 81 carrying the
     * profile, and refreshes the card count through reply 101.
     */
    public void setProfile(AnchorProfile user)
    {
        if ((user != null) && (!StringUtils.isEmpty(user.getUId())))
        {
            copyProfile(user, false);
            ResultEvent evt = new ResultEvent();
            evt.setEventType(81);
            evt.setResult(0);
            evt.setPayload(this.profile);
            EventBus.getDefault().post(evt);
            requestCardInfo();
        }
    }

    /**
     * Like setProfile but silent: it posts no event and sends no card request.
     */
    public void syncProfile(AnchorProfile user)
    {
        if ((user != null) && (!StringUtils.isEmpty(user.getUId()))) {
            copyProfile(user, false);
        }
    }

    /**
     * With no profile yet, the full copy runs. Otherwise only name, gender, uid, avatar and age
     * are always overwritten, and code and country only when present. Either way a ResultEvent of
     * type 81 is posted and the card count is refreshed.
     */
    public void mergeProfile(AnchorProfile user)
    {
        if (user == null) {
            return;
        }
        if (this.profile == null)
        {
            copyProfile(user, false);
        }
        else
        {
            this.profile.setNickName(user.getNickName());
            this.profile.setGender(user.getGender());
            this.profile.setUId(user.getUId());
            this.profile.setHeadImg(user.getHeadImg());
            this.profile.setAge(user.getAge());
            this.profile.setGender(user.getGender());
            if (user.getHeadImg() != null) {
                this.profile.setHeadImg(user.getHeadImg());
            }
            if (user.getCode() != null) {
                this.profile.setCode(user.getCode());
            }
            if (user.getCountryName() != null) {
                this.profile.setCountryName(user.getCountryName());
            }
        }
        // This runs after both branches, so region updates on first creation as well as on merge.
        if (user.getRegion() != null) {
            this.profile.setRegion(user.getRegion());
        }
        ResultEvent evt = new ResultEvent();
        evt.setEventType(81);
        evt.setResult(0);
        evt.setPayload(this.profile);
        EventBus.getDefault().post(evt);
        requestCardInfo();
    }

    /**
     * The reply is code 126, which caches the list for getGiftList.
     */
    public void requestGiftList()
    {
        ReasonApi.ReasonListRequest request = new ReasonApi.ReasonListRequest();
        RequestManager.getInstance().request(request, this);
    }

    public ReasonApi.ReasonItem[] getGiftList()
    {
        return this.giftList;
    }

    /**
     * The user is added to the block list with type 2 and to the reported list right away, without
     * waiting for the report's reply.
     */
    public void reportUser(String uid, String reason, String fromType, String type, String content)
    {
        ReportApi.ReportRequest request = new ReportApi.ReportRequest();
        request.setUid(uid);
        request.setReason(reason);
        request.setFromType(fromType);
        request.setType(type);
        request.setContent(content);
        RequestManager.getInstance().request(request, this);
        BlockListManager.getInstance().addUser(uid, 2);
        ReportedUser user = new ReportedUser();
        user.setUid(uid);
        ReportedUserManager.getInstance().addUser(user);
    }

    /**
     * Drops cached account, task and invite data and leaves the game. The profile itself is
     * cleared separately by clearProfile.
     */
    public void clearAccountData()
    {
        this.accountInfo = null;
        this.tasks = null;
        this.inviteInfo = null;
        setInGame(false);
    }

    /**
     * callType 1 restores an accepted call and 2 a ringing one; any other type is ignored.
     */
    private void handleGameStatus(VideoGameData data)
    {
        if (data != null)
        {
            switch (data.getCallType())
            {
                case 1:
                    restoreAcceptedCall(data);
                    break;
                case 2:
                    restoreRingingCall(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks the side by comparing the own uid with the peer uid first, which means callee, and
     * then with the sender uid, which means caller. A status that names neither is ignored.
     */
    private void restoreAcceptedCall(VideoGameData data)
    {
        String fromUid = data.getUid();
        String toUid = data.getPeerUid();
        AnchorProfile self = getActiveProfile();
        if ((toUid != null) && (self != null) && (self.getUId() != null) && toUid.equals(self.getUId())) {
            restoreAcceptedAsCallee(data);
        } else if ((fromUid != null) && (self != null) && (self.getUId() != null) && fromUid.equals(self.getUId())) {
            restoreAcceptedAsCaller(data);
        }
    }

    /**
     * Does nothing while already in game. It rebuilds the accepted call as the callee, starts the
     * game timer from the status timer or 120, and posts event type 19. The event is held while
     * MainTabActivity is active and posted at once otherwise.
     */
    private void restoreAcceptedAsCallee(VideoGameData data)
    {
        if (!isInGame())
        {
            this.isCallEnded = true;
            stopAllTimers();
            setInGame(true);
            this.isCallAccepted = true;
            int timeout = VideoGameManager.defaultTimeout;
            startGameTimer(data.getTimer() > 0 ? data.getTimer() : timeout);
            CallRingPlayer.getInstance().stop();
            AnchorProfile user = new AnchorProfile();
            user.setNickName(data.getNickName());
            user.setHeadImg(data.getAvatar());
            user.setUId(data.getUid());
            VideoCallApi.CallInfo info = new VideoCallApi.CallInfo();
            info.setGameId(data.getGameId());
            info.setChannelKey(data.getChannelKey());
            info.setNotice(data.getNotice());
            info.setTruthCall(data.getTruthCall());
            CallInfo notice = new CallInfo();
            notice.setNotice(data.getNotice());
            notice.setReceptNotice(data.getReceptNotice());
            // The peer uid is the own user in this branch, as for tryStartCall.
            this.targetUserId = data.getPeerUid();
            updateGameUser(user);
            this.gameInfo = info;
            this.lastNotice = notice;
            VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());
            GameEvent event = new GameEvent();
            event.setNotice(notice);
            event.setPayload(user);
            event.setEventType(19);
            if (!queueNotice(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Local switch to an accepted call after reply 183. Flags are set, the ring stops and the app
     * is marked in call. The other party comes from UserManager's cache, or is built from the tid
     * alone.
     */
    private void onAcceptOverTime(String tid)
    {
        this.isCallEnded = true;
        stopAllTimers();
        setInGame(true);
        this.isCallAccepted = true;
        CallRingPlayer.getInstance().stop();
        MeowApp.getInstance().setInCall(true);
        AnchorProfile user = UserManager.getInstance().getProfile(tid);
        if (user == null)
        {
            user = new AnchorProfile();
            user.setUId(tid);
        }
        Log.e("gameTimer", "vgNoticeAcceptOverTime-" + defaultTimeout);
        int timer = 0;
        if (getGameInfo() != null) {
            timer = getGameInfo().getTimer();
        }
        startGameTimer(timer <= 0 ? defaultTimeout : timer);
        updateGameUser(user);
    }

    /**
     * Caller side: the other party is the peer, whose full profile is requested through reply 130.
     * The event is type 3, the same type onNoticeAccept posts.
     */
    private void restoreAcceptedAsCaller(VideoGameData data)
    {
        if (!isInGame())
        {
            this.isCallEnded = true;
            stopAllTimers();
            setInGame(true);
            this.isCallAccepted = true;
            int timeout = VideoGameManager.defaultTimeout;
            startGameTimer(data.getTimer() > 0 ? data.getTimer() : timeout);
            if (getGameInfo() != null) {
                getGameInfo().setRemoteStream(null);
            }
            CallRingPlayer.getInstance().stop();
            AnchorProfile user = new AnchorProfile();
            user.setNickName(data.getPeerNickName());
            user.setHeadImg(data.getPeerAvatar());
            user.setUId(data.getPeerUid());
            user.setPrice(data.getPeerPrice());
            requestUserInfo(data.getPeerUid());
            VideoCallApi.CallInfo info = new VideoCallApi.CallInfo();
            info.setGameId(data.getGameId());
            info.setChannelKey(data.getChannelKey());
            info.setNotice(data.getNotice());
            info.setTruthCall(data.getTruthCall());
            CallInfo notice = new CallInfo();
            notice.setNotice(data.getNotice());
            notice.setReceptNotice(data.getReceptNotice());
            this.targetUserId = data.getPeerUid();
            updateGameUser(user);
            this.gameInfo = info;
            this.lastNotice = notice;
            VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());
            GameEvent event = new GameEvent();
            event.setNotice(notice);
            event.setPayload(user);
            event.setEventType(3);
            if (!queueNotice(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Same side selection as restoreAcceptedCall, for a call that is still ringing.
     */
    private void restoreRingingCall(VideoGameData data)
    {
        String fromUid = data.getUid();
        String toUid = data.getPeerUid();
        AnchorProfile self = getActiveProfile();
        if ((toUid != null) && (self != null) && (self.getUId() != null) && toUid.equals(self.getUId())) {
            restoreIncomingCall(data);
        } else if ((fromUid != null) && (self != null) && (self.getUId() != null) && fromUid.equals(self.getUId())) {
            restoreOutgoingCall(data);
        }
    }

    /**
     * Same setup as tryStartCall, but with a callTimeout ring countdown, a request for the
     * caller's profile, and the event passed through queueNotice.
     */
    public void restoreIncomingCall(VideoGameData data)
    {
        if (!isInGame())
        {
            boolean toneOn = data == null ? false : data.isToneOn();
            CallRingPlayer.getInstance().playTone(toneOn);
            AnchorProfile user = new AnchorProfile();
            user.setNickName(data.getNickName());
            user.setHeadImg(data.getAvatar());
            user.setUId(data.getUid());
            setInGame(true);
            this.targetUserId = data.getPeerUid();
            updateGameUser(user);
            VideoCallApi.CallInfo info = new VideoCallApi.CallInfo();
            info.setGameId(data.getGameId());
            info.setChannelKey(data.getChannelKey());
            info.setNotice(data.getNotice());
            info.setTruthCall(data.getTruthCall());
            CallInfo notice = new CallInfo();
            notice.setNotice(data.getNotice());
            notice.setReceptNotice(data.getReceptNotice());
            this.gameInfo = info;
            this.lastNotice = notice;
            this.isCallActive = true;
            startCallTimer(false);
            if (!StringUtils.isEmpty(user.getUId()))
            {
                String[] ids = {user.getUId()};
                UserManager.getInstance().requestUsers(ids);
            }
            VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());
            GameEvent event = new GameEvent();
            event.setNotice(notice);
            event.setPayload(user);
            event.setEventType(1);
            if (!queueNotice(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Caller side of a match. It plays the calling tone, resets the call flags through
     * setTargetUser, starts the ring countdown with hangup timeout and heartbeat, and posts event
     * type 18. It does nothing while in game or without both user and info.
     */
    private void startOutgoingCall(AnchorProfile user, VideoCallApi.CallInfo info)
    {
        if (!isInGame() && (user != null) && (info != null))
        {
            CallRingPlayer.getInstance().playCallingTone();
            setTargetUser(user.getUId());
            CallInfo notice = new CallInfo();
            notice.setNotice(info.getNotice());
            this.gameInfo = info;
            this.lastNotice = notice;
            startCallTimer(true);
            VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());
            GameEvent event = new GameEvent();
            event.setNotice(notice);
            event.setPayload(user);
            event.setEventType(18);
            if (!queueNotice(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Rebuilds an outgoing ringing call from a status poll, in the same way as startOutgoingCall,
     * and also requests the peer's full profile.
     */
    private void restoreOutgoingCall(VideoGameData data)
    {
        if (!isInGame())
        {
            CallRingPlayer.getInstance().playCallingTone();
            AnchorProfile user = new AnchorProfile();
            user.setNickName(data.getPeerNickName());
            user.setHeadImg(data.getPeerAvatar());
            user.setPrice(data.getPeerPrice());
            user.setUId(data.getPeerUid());
            setTargetUser(data.getPeerUid());
            updateGameUser(user);
            requestUserInfo(data.getPeerUid());
            VideoCallApi.CallInfo info = new VideoCallApi.CallInfo();
            info.setGameId(data.getGameId());
            info.setChannelKey(data.getChannelKey());
            info.setNotice(data.getNotice());
            info.setTruthCall(data.getTruthCall());
            CallInfo notice = new CallInfo();
            notice.setNotice(data.getNotice());
            notice.setReceptNotice(data.getReceptNotice());
            this.gameInfo = info;
            this.lastNotice = notice;
            startCallTimer(true);
            VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());
            GameEvent event = new GameEvent();
            event.setNotice(notice);
            event.setPayload(user);
            event.setEventType(18);
            if (!queueNotice(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Handles the push that the host accepted. The extras map is turned into JSON text and parsed
     * by Gson into a call info; without extras the info stays null.
     */
    public void onHostAccepted(Message2 msg, CallInfo notice)
    {
        VideoCallApi.CallInfo info;
        if ((msg != null) && (msg.extra_params_video_game != null))
        {
            JSONObject object = new JSONObject(msg.extra_params_video_game);
            info = new Gson().fromJson(object.toString(), VideoCallApi.CallInfo.class);
        }
        else
        {
            info = null;
        }
        if ((info != null) && !StringUtils.isEmpty(info.getGameId())
                && ((this.gameInfo == null) || !StringUtils.isEmpty(this.gameInfo.getGameId()) && !this.gameInfo.getGameId().equals(info.getGameId())))
        {
            AnalyticsManager.getInstance().onNewGame(info.getGameId());
        }
        // The call is taken over only when no call is in game and the random match screen is on
        // top; otherwise only the analytics step above runs.
        if (!isInGame() && (PageRouter.getInstance().getTopActivity() instanceof RandomMatchActivity))
        {
            setInGame(true);
            AnchorProfile user = new AnchorProfile();
            user.setNickName(msg.getSender().nickname);
            user.setHeadImg(msg.getSender().avatarId);
            user.setUId(msg.getSender().userId);
            user.setCountryName(msg.getSender().countryName);
            // The own uid becomes the target, so isTargetSelf is true for this call.
            this.targetUserId = "" + MeowApp.getInstance().getUid();
            updateGameUser(user);
            if (info != null) {
                this.gameInfo = info;
            }
            this.lastNotice = notice;
            this.isCallActive = true;
            if (this.gameInfo != null)
            {
                VideoGameChatLogic.getInstance().switchSession(this.gameInfo.getGameId());
                AnalyticsManager.getInstance().logEvent(PageRouter.getInstance().getTopActivity(), "Host_Accepted");
                CallLauncher.getInstance().startCall(PageRouter.getInstance().getTopActivity(), user.getUId(), this.gameInfo.getGameId());
                CallNotifier.getInstance().cancel();
                // Answers with typeId "0", which stops every timer and reports the diamond count
                // to the callback before the request is sent.
                answerCall(user.getUId(), this.gameInfo.getGameId(), "0");
            }
        }
    }

    /**
     * The notice timer calls this when it reaches 0. It leaves the game and stops the notice timer
     * and tone.
     */
    public void endNoticeCall()
    {
        setHidden(false);
        setInGame(false);
        stopNoticeTimer();
        CallRingPlayer.getInstance().stop();
    }

    public void setHidden(boolean hidden)
    {
        this.isHidden = hidden;
    }

    public boolean isHidden()
    {
        return this.isHidden;
    }

    public CallInfo getLastGiftNotice()
    {
        return this.lastGiftNotice;
    }

    public CallInfo getLastNotice()
    {
        return this.lastNotice;
    }

    /**
     * Acts only when the push's game id matches the held one, ignoring case. It then ends the call
     * locally, stores the notice with a diamonds message, and posts event type 2.
     */
    public void onCallFinished(Message2 msg, CallInfo notice)
    {
        VideoCallApi.CallInfo info = new Gson()
                .fromJson(msg.extra_params_video_game.toString(), VideoCallApi.CallInfo.class);
        if ((info != null) && (this.gameInfo != null) && (info.getGameId() != null) && (this.gameInfo.getGameId() != null)
                && info.getGameId().equalsIgnoreCase(this.gameInfo.getGameId()))
        {
            CallRingPlayer.getInstance().stop();
            AnchorProfile user = new AnchorProfile();
            user.setNickName(msg.getSender().nickname);
            user.setHeadImg(msg.getSender().avatarId);
            user.setUId(msg.getSender().userId);
            this.isCallEnded = true;
            stopAll();
            this.isCallActive = false;
            this.isCallAccepted = false;
            setInGame(false);
            // A negative offset for a verified profile sets the live state back to 0.
            if ((notice.offset < 0) && (this.profile != null) && this.profile.isIdentityVerified()) {
                this.profile.setLiveState(0);
            }
            this.lastGiftNotice = notice;
            // The offset is shown as plain digits; for example, 35 is formatted into the
            // get_diamonds text as "35".
            String text = ResourceUtils.getString(com.brarano.app.R.string.get_diamonds, "" + this.lastGiftNotice.offset);
            this.lastGiftNotice.setMessageText(text);
            GameEvent event = new GameEvent();
            event.setNotice(notice);
            event.setPayload(user);
            event.setEventType(2);
            EventBus.getDefault().post(event);
            this.matchInfo = null;
            // Passing null empties the pending-notice slot, so a notice queued for this finished
            // call is never posted.
            queueNotice((GameEvent) null);
            clearUserId();
        }
    }

    /**
     * Each countdown reports through postTimerStatus with a type: 1 for accept, 2 for the call
     * ring, 3 for the game, 4 for chat, 5 for notice and 6 for the random wait. The timeout,
     * expire, heartbeat and match timers report nothing and act instead.
     */
    private void initTimers()
    {
        this.acceptTimer = new CountdownTimer(this.mainHandler, true, pollInterval, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                VideoGameManager.this.postTimerStatus(1, remaining);
            }
        });
        this.callTimer = new CountdownTimer(this.mainHandler, false, callTimeout, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                VideoGameManager.this.postTimerStatus(2, remaining);
                // A virtual call that rings out is rejected locally and reported to listeners as a
                // failed code-95 result. This event is posted directly and does not pass through
                // onMainThread.
                if ((remaining == 0) && (VideoGameManager.this.gameInfo != null) && VideoGameManager.this.gameInfo.isVirtalCall())
                {
                    VideoGameManager.this.rejectCall();
                    ResultEvent evt = new ResultEvent();
                    evt.setResult(1);
                    evt.setEventType(95);
                    EventBus.getDefault().post(evt);
                }
            }
        });
        this.gameTimer = new CountdownTimer(this.mainHandler, false, defaultTimeout, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                VideoGameManager.this.postTimerStatus(3, remaining);
                System.out.println("gametimer=" + remaining);
            }
        });
        this.timeoutTimer = new RepeatTimer(this.mainHandler, false, callTimeout, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                // Hangs up only while the call has not been marked ended, using the current target
                // and game id.
                if (!VideoGameManager.this.isCallEnded && (VideoGameManager.this.gameInfo != null)) {
                    VideoGameManager.this.hangupOnTimeout(VideoGameManager.this.targetUserId, VideoGameManager.this.gameInfo.getGameId());
                }
            }
        });
        this.callExpireTimer = new RepeatTimer(this.mainHandler, false, callPollInterval, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                // On each tick it polls the accept endpoint with the current target and remote
                // stream.
                if (VideoGameManager.this.gameInfo != null) {
                    VideoGameManager.this.requestAcceptCall(VideoGameManager.this.targetUserId, VideoGameManager.this.gameInfo.getGameId(), VideoGameManager.this.gameInfo.getRemoteStream());
                }
            }
        });
        this.heartbeatTimer = new RepeatTimer(this.mainHandler, false, refreshInterval, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                // Checks the call with the server and restarts itself after each check. With no
                // gameInfo it does not restart.
                if (VideoGameManager.this.gameInfo != null)
                {
                    VideoGameManager.this.requestCallCheck(VideoGameManager.this.gameInfo.getGameId());
                    VideoGameManager.this.startHeartbeatTimer();
                }
            }
        });
        this.matchTimer = new RepeatTimer(this.mainHandler, false, waitCheckInterval, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                // Polls the initial data and restarts itself, so it keeps running until
                // stopMatchTimer; stopAllTimers does not stop it.
                VideoGameManager.this.requestInitData();
                VideoGameManager.this.startMatchTimer();
            }
        });
        this.chatTimer = new CountdownTimer(this.mainHandler, false, chatPollInterval, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                VideoGameManager.this.postTimerStatus(4, remaining);
            }
        });
        this.noticeTimer = new CountdownTimer(this.mainHandler, false, heartbeatInterval, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                VideoGameManager.this.postTimerStatus(5, remaining);
                // At 0 the notice call ends, which also stops this timer.
                if (remaining == 0) {
                    VideoGameManager.this.endNoticeCall();
                }
            }
        });
        this.randomTimer = new CountdownTimer(this.mainHandler, false, waitTimeout, new TimerCallback()
        {
            @Override
            public void onTick(int remaining)
            {
                // Reports 0 at the chosen tick, as set up in case 209, and the real count on every
                // other tick.
                if (VideoGameManager.this.waitRandomized && (remaining == VideoGameManager.this.randomDelay))
                {
                    VideoGameManager.this.postTimerStatus(6, 0);
                    return;
                }
                VideoGameManager.this.postTimerStatus(6, remaining);
            }
        });
    }

    private void stopNoticeTimer()
    {
        if (this.noticeTimer != null) {
            this.noticeTimer.stop();
        }
    }

    private void stopChatTimer()
    {
        if (this.chatTimer != null) {
            this.chatTimer.stop();
        }
    }

    private void startHeartbeatTimer()
    {
        if (this.heartbeatTimer != null)
        {
            this.heartbeatTimer.reset();
            this.heartbeatTimer.start();
        }
    }

    private void stopHeartbeatTimer()
    {
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.stop();
        }
    }

    /**
     * Reuses one event object for every tick. A subscriber that keeps a reference sees its fields
     * change on later ticks, so it must copy the values it needs.
     */
    private void postTimerStatus(int timerType, int remaining)
    {
        if (this.statusEvent == null) {
            this.statusEvent = new StatusEvent();
        }
        this.statusEvent.setRemaining(remaining);
        this.statusEvent.setTimerType(timerType);
        EventBus.getDefault().post(this.statusEvent);
    }

    /**
     * Stops every timer except the match and notice timers, which have their own stop methods.
     * Random-match polling therefore keeps running through a call teardown.
     */
    private void stopAllTimers()
    {
        if (this.acceptTimer != null) {
            this.acceptTimer.stop();
        }
        if (this.callTimer != null) {
            this.callTimer.stop();
        }
        if (this.gameTimer != null) {
            this.gameTimer.stop();
        }
        stopTimeoutTimer();
        stopCallExpire();
        stopHeartbeatTimer();
        stopChatTimer();
        stopRandomTimer();
    }

    /**
     * Restarts from the full period and marks the manager as waiting for a match call.
     */
    private void startMatchTimer()
    {
        if (this.matchTimer != null)
        {
            this.matchTimer.reset();
            this.matchTimer.start();
        }
        this.isWaiting = true;
    }

    private void stopMatchTimer()
    {
        if (this.matchTimer != null) {
            this.matchTimer.stop();
        }
        this.isWaiting = false;
    }

    /**
     * Ring countdown of callTimeout (60); the flag decides whether the hangup timeout and
     * heartbeat also start.
     */
    private void startCallTimer(boolean withTimeout)
    {
        startCallCountdown(withTimeout, callTimeout);
    }

    /**
     * A positive timeout becomes the new length, and zero or less falls back to reset(). With
     * withTimeout, the hangup timer gets the same value and the heartbeat starts.
     */
    private void startCallCountdown(boolean withTimeout, int timeout)
    {
        if (this.callTimer != null)
        {
            if (timeout > 0) {
                this.callTimer.setDuration(timeout);
            } else {
                this.callTimer.reset();
            }
            this.callTimer.start();
            if (withTimeout)
            {
                startTimeoutTimer(timeout);
                startHeartbeatTimer();
            }
        }
    }

    private void startGameTimer(int timeout)
    {
        if (this.gameTimer != null)
        {
            this.gameTimer.setDuration(timeout);
            this.gameTimer.start();
        }
    }

    // extends the running game timer by the "timer" value of a server reply
    private void applyTimerFromMap(HashMap<String, String> map)
    {
        // Only extends a game that is running and in game. Example: 50 remaining and a "timer" of
        // "30" restart the game timer at 80. A non-numeric value is swallowed by the catch, and
        // zero or negative values are ignored.
        if ((getGameInfo() != null) && isInGame() && (map != null) && map.containsKey("timer"))
        {
            try
            {
                int extra = Integer.parseInt(map.get("timer"));
                if ((this.gameTimer != null) && this.gameTimer.isRunning() && (extra > 0)) {
                    startGameTimer(this.gameTimer.getRemaining() + extra);
                }
            }
            catch (Exception e) {}
        }
    }

    /**
     * Stops accept polling first, so polling and the hangup timeout never run together.
     */
    private void startTimeoutTimer(int timeout)
    {
        if (this.timeoutTimer != null)
        {
            stopCallExpire();
            if (timeout > 0) {
                this.timeoutTimer.setDuration(timeout);
            } else {
                this.timeoutTimer.reset();
            }
            this.timeoutTimer.start();
        }
    }

    private void stopTimeoutTimer()
    {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.stop();
        }
    }

    /**
     * Clears all timers, then runs the call countdown and the accept poll with the same length.
     */
    private void startCallExpire(int timeout)
    {
        if (this.callExpireTimer != null)
        {
            stopAllTimers();
            this.callTimer.setDuration(timeout);
            this.callTimer.start();
            this.callExpireTimer.setDuration(timeout);
            this.callExpireTimer.start();
        }
    }

    private void stopCallExpire()
    {
        if (this.callExpireTimer != null) {
            this.callExpireTimer.stop();
        }
    }

    /**
     * Handles the push that answers our call. It returns at once when the call is already accepted
     * in game, or when the random match screen is not on top; && binds before ||.
     */
    public void onNoticeAccept(Message2 msg, CallInfo notice)
    {
        if (isInGame() && this.isCallAccepted || !(PageRouter.getInstance().getTopActivity() instanceof RandomMatchActivity))
        {
            Log.e("VideoGame", "vgNoticeAccept vgAddTime bCallAccept=" + this.isCallAccepted);
            return;
        }
        this.isCallEnded = true;
        stopAllTimers();
        // isAccepted is true when accept is 0. A refusal clears the in-game and accepted flags,
        // but the sender is still stored and event type 3 is still posted.
        if (notice.isAccepted())
        {
            setInGame(true);
            this.isCallAccepted = true;
            MeowApp.getInstance().setInCall(true);
        }
        else
        {
            setInGame(false);
            this.isCallAccepted = false;
        }
        if (getGameInfo() != null) {
            getGameInfo().setRemoteStream(null);
        }
        CallRingPlayer.getInstance().stop();
        AnchorProfile user = new AnchorProfile();
        user.setNickName(msg.getSender().nickname);
        user.setHeadImg(msg.getSender().avatarId);
        user.setUId(msg.getSender().userId);
        user.setGender(msg.getSender().gender);
        if (notice.isAccepted())
        {
            int timer = notice.getTimer();
            startGameTimer(timer == 0 ? defaultTimeout : timer);
            // A card count in the extras replaces the profile count and posts a code-101
            // ResultEvent so listeners refresh. Integer.valueOf throws on a non-numeric count.
            if (msg.extra_params_video_game.containsKey("cardCount"))
            {
                String cardCount = msg.extra_params_video_game.get("cardCount");
                if (this.profile != null) {
                    this.profile.setCardCount(Integer.valueOf(cardCount).intValue());
                }
                ResultEvent evt = new ResultEvent();
                evt.setEventType(101);
                evt.setResult(0);
                EventBus.getDefault().post(evt);
            }
        }
        updateGameUser(user);
        GameEvent event = new GameEvent();
        event.setNotice(notice);
        event.setPayload(user);
        event.setEventType(3);
        EventBus.getDefault().post(event);
    }

    public GameRecord getGameRecord()
    {
        return this.gameRecord;
    }

    public void setGameRecord(GameRecord record)
    {
        this.gameRecord = record;
    }

    /**
     * Builds a GameRecord from the push extras: score as an int, tags split on commas, keys as
     * given, plus the sender's avatar and name and the date. It stores the record and posts it.
     */
    public void onGameEvaluate(Message2 msg)
    {
        if (msg != null)
        {
            GameEvent event = new GameEvent();
            GameRecord record = new GameRecord();
            if (msg.extra_params_video_game != null)
            {
                if (msg.extra_params_video_game.containsKey("score")) {
                    record.setScore(Integer.valueOf(msg.extra_params_video_game.get("score")).intValue());
                }
                String tags = msg.extra_params_video_game.containsKey("tags") ? msg.extra_params_video_game.get("tags") : null;
                record.setKeys(msg.extra_params_video_game.containsKey("keys") ? msg.extra_params_video_game.get("keys") : null);
                if (tags != null) {
                    // Example: "a,b,c" becomes three tags.
                    record.setTags(tags.split(","));
                }
            }
            if ((msg != null) && (msg.getSender() != null))
            {
                record.setAvatarUrl(msg.getSender().avatarId);
                record.setNickName(msg.getSender().nickname);
            }
            // Only the date part is kept, in the yyyy-MM-dd pattern.
            record.setTime(DateUtils.format(msg.getMsgTime(), "yyyy-MM-dd"));
            event.setEventType(125);
            event.setPayload(record);
            // The event is posted with type 16, which replaces the 125 set two lines earlier.
            event.setEventType(16);
            setGameRecord(record);
            EventBus.getDefault().post(event);
        }
    }

    public List<ChatItem> getChatItems()
    {
        return this.chatItems;
    }

    // rounds of the in-call dice game, newest last
    public List<SignalInfo> getRecentItems()
    {
        return this.recentItems;
    }

    /**
     * Action 6 starts a small game and posts its action and game type. Action 7 posts event type
     * 11, and action 12 from another user posts type 20. Whenever a small game is held, including
     * the one just started by action 6, an extra event of type 15 follows. A null info is treated
     * as chat.
     */
    public void onGameAction(TruthGameInfo info, Message2 msg)
    {
        if (info != null)
        {
            if (info.getAcT() == 6)
            {
                onTruthGameStart(info);
                GameEvent event = new GameEvent();
                event.setActionType(info.getAcT());
                event.setGameType(info.getgT());
                EventBus.getDefault().post(event);
            }
            else if (info.getAcT() == 7)
            {
                GameEvent event = new GameEvent();
                event.setEventType(11);
                event.setPayload(info);
                EventBus.getDefault().post(event);
            }
            else if ((info.getAcT() == 12) && (msg != null) && (msg.getSender() != null) && (msg.getSender().userId != null)
                    && (this.profile != null) && (this.profile.getUId() != null) && !this.profile.getUId().equals(msg.getSender().userId))
            {
                GameEvent event = new GameEvent();
                event.setEventType(20);
                event.setPayload(info);
                EventBus.getDefault().post(event);
            }
            if (this.matchInfo != null)
            {
                GameEvent event = new GameEvent();
                event.setEventType(15);
                event.setPayload(this.matchInfo);
                event.setActionType(info.getAcT());
                event.setGameType(info.getgT());
                EventBus.getDefault().post(event);
            }
        }
        else
        {
            postChatMessage(msg);
        }
    }

    /**
     * Only messages of type 1 are posted as chat; the return value tells whether it was posted.
     */
    private boolean postChatMessage(Message2 msg)
    {
        if ((msg != null) && (msg.getType() == 1))
        {
            ChatMessageEvent event = new ChatMessageEvent();
            event.setMessage(msg);
            EventBus.getDefault().post(event);
            return true;
        }
        return false;
    }

    /**
     * Empty text is not sent. When extra equals text it is sent as null, so the same string is not
     * sent twice.
     */
    public void sendGameMessage(String text, String extra)
    {
        if (!StringUtils.isEmpty(text))
        {
            String other = (extra != null) && text.equals(extra) ? null : extra;
            VideoGameChatLogic.getInstance().sendTextMessage(text, other, this.profile);
        }
    }

    /**
     * Returns the sum of the scores, or 0 for null. The loop counter reuses total and is then
     * overwritten by the sum; for example, {2, 3, 4} gives 9. A null element would throw.
     */
    private int sumScores(Integer[] scores)
    {
        int total = 0;
        if (scores != null)
        {
            int sum = 0;
            for (; total < scores.length; total++) {
                sum += scores[total].intValue();
            }
            total = sum;
        }
        return total;
    }

    /**
     * Sends the summed scores as progress of kind 1 for the running small game; does nothing
     * without one.
     */
    public void sendMyGameScore()
    {
        if (this.matchInfo == null) {
            return;
        }
        int score = sumScores(this.matchInfo.getMyGameData());
        VideoGameChatLogic.getInstance().sendGameProgress(this.matchInfo.vgId, score, 0, this.matchInfo.gT, 1, this.profile);
    }

    /**
     * Same as sendMyGameScore with a given score.
     */
    public void sendGameScore(int score)
    {
        if (this.matchInfo == null) {
            return;
        }
        VideoGameChatLogic.getInstance().sendGameProgress(this.matchInfo.vgId, score, 0, this.matchInfo.gT, 1, this.profile);
    }

    /**
     * Progress of kind 2 with both values at -1.
     */
    public void sendGameQuit()
    {
        if (this.matchInfo == null) {
            return;
        }
        VideoGameChatLogic.getInstance().sendGameProgress(this.matchInfo.vgId, -1, -1, this.matchInfo.gT, 2, this.profile);
    }

    /**
     * Sends the answer as a result of kind 9 for the running small game.
     */
    public void sendGameAnswer(boolean answer)
    {
        if (this.matchInfo == null) {
            return;
        }
        VideoGameChatLogic.getInstance().sendGameResult(this.matchInfo.vgId, answer, this.matchInfo.gT, 9, this.profile);
    }

    /**
     * Alias of stopAllTimers, so the match and notice timers keep running.
     */
    public void stopAll()
    {
        stopAllTimers();
    }

    public void clearProfile()
    {
        this.profile = null;
    }

    public void setPendingWsMessage(String message)
    {
        this.pendingWsMessage = message;
    }

    /**
     * Replays the saved websocket text through RequestManager and then drops it, so it is replayed
     * at most once.
     */
    public void dispatchPendingWsMessage()
    {
        if (!StringUtils.isEmpty(this.pendingWsMessage)) {
            RequestManager.getInstance().reciveWSMessage(this.pendingWsMessage);
        }
        this.pendingWsMessage = null;
    }

    // the small game the server dealt (its time, game id and dice): later moves are played on it
    private void onTruthGameStart(TruthGameInfo info)
    {
        this.matchInfo = info;
        this.matchInfo.setbSmallGamePlaying(true);
    }

    public void onChatMessage(Message2 msg) {}

    /**
     * Carries one chat message from postChatMessage to subscribers.
     */
    public static class ChatMessageEvent extends BaseEvent
    {
        private Message2 message;

        public Message2 getChatMessage()
        {
            return message;
        }

        public void setMessage(Message2 message)
        {
            this.message = message;
        }
    }

    /**
     * Event for call and game changes. gameType stays -1 unless a game action sets it, and
     * actionType defaults to 0.
     */
    public static class GameEvent extends BaseEvent
    {
        private Object payload;
        private CallInfo notice;
        private int actionType;
        private int gameType = -1;

        public Object getPayload()
        {
            return payload;
        }

        /**
         * An unchecked cast. A wrong type throws ClassCastException at the caller's assignment,
         * not here.
         */
        public <T> T getPayloadAs()
        {
            return (T) payload;
        }

        public void setPayload(Object payload)
        {
            this.payload = payload;
        }

        public int getGameType()
        {
            return gameType;
        }

        public void setGameType(int gameType)
        {
            this.gameType = gameType;
        }

        public int getActionType()
        {
            return actionType;
        }

        public void setActionType(int actionType)
        {
            this.actionType = actionType;
        }

        public CallInfo getNotice()
        {
            return notice;
        }

        public void setNotice(CallInfo notice)
        {
            this.notice = notice;
        }
    }

    /**
     * Tick of one timer: timerType is the number passed by the callbacks in initTimers, and
     * remaining is the count at that tick.
     */
    public static class StatusEvent extends BaseEvent
    {
        private int timerType;
        private int remaining;

        public int getTimerType()
        {
            return timerType;
        }

        public void setTimerType(int timerType)
        {
            this.timerType = timerType;
        }

        public int getRemaining()
        {
            return remaining;
        }

        public void setRemaining(int remaining)
        {
            this.remaining = remaining;
        }
    }

    /**
     * Result of one reply code. errcode and callResult are filled only when the server sent them.
     */
    public static class ResultEvent extends BaseEvent
    {
        private boolean success;
        private Object payload;
        private VideoCallApi.CallErrorInfo callResult;
        private String errcode;

        @Override
        public String getErrcode()
        {
            return errcode;
        }

        @Override
        public void setErrcode(String errcode)
        {
            this.errcode = errcode;
        }

        public Object getPayload()
        {
            return payload;
        }

        public <T> T getPayloadAs()
        {
            return (T) payload;
        }

        public void setPayload(Object payload)
        {
            this.payload = payload;
        }

        public void setSuccess(boolean success)
        {
            this.success = success;
        }

        public VideoCallApi.CallErrorInfo getCallResult()
        {
            return callResult;
        }

        public void setCallResult(VideoCallApi.CallErrorInfo callResult)
        {
            this.callResult = callResult;
        }
    }

    /**
     * Fields are package-private with no setters here, so only code in this package can fill them.
     */
    public static class ChatItem
    {
        int type;
        int value;
        String text;

        public int getType()
        {
            return type;
        }

        public int getValue()
        {
            return value;
        }

        public String getText()
        {
            return text;
        }
    }

    /**
     * Notice data for a call. offset is read directly by onCallFinished, since the outer class can
     * see the private fields of its nested classes.
     */
    public static class CallInfo implements Serializable
    {
        private static final long serialVersionUID = -693342612937543243L;
        private int accept;
        private int cardCount;
        private int flv;
        private int gratuity;
        private String messageText;
        private String notice;
        private int offset;
        private int playTime;
        private int punish;
        private String receptNotice;
        private String rechargeCall;
        private int timer;
        private String video_url;

        public String getMessageText()
        {
            return messageText;
        }

        public void setMessageText(String messageText)
        {
            this.messageText = messageText;
        }

        /**
         * accept of 0 means accepted, so an object whose accept was never set counts as accepted.
         */
        public boolean isAccepted()
        {
            return accept == 0;
        }

        public String getReceptNotice()
        {
            return receptNotice;
        }

        public void setReceptNotice(String receptNotice)
        {
            this.receptNotice = receptNotice;
        }

        public String getNotice()
        {
            return notice;
        }

        public void setNotice(String notice)
        {
            this.notice = notice;
        }

        public int getPlayTime()
        {
            return playTime;
        }

        public int getTimer()
        {
            return timer;
        }
    }

    /**
     * Evaluation of a finished call, built by onGameEvaluate. time has a setter but no getter
     * here.
     */
    public static class GameRecord implements Serializable
    {
        private static final long serialVersionUID = -3734621574154448373L;
        private String avatarUrl;
        private String comment;
        private String keys;
        private String nickName;
        private int score;
        private String[] tags;
        private String time;

        public int getScore()
        {
            return score;
        }

        public void setScore(int score)
        {
            this.score = score;
        }

        public String[] getTags()
        {
            return tags;
        }

        public void setTags(String[] tags)
        {
            this.tags = tags;
        }

        public String getKeys()
        {
            return keys;
        }

        public void setKeys(String keys)
        {
            this.keys = keys;
        }

        public String getAvatarUrl()
        {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl)
        {
            this.avatarUrl = avatarUrl;
        }

        public void setTime(String time)
        {
            this.time = time;
        }

        public String getNickName()
        {
            return nickName;
        }

        public void setNickName(String nickName)
        {
            this.nickName = nickName;
        }
    }

    /**
     * The manager reports diamond changes through onDiamondUpdate with type 0 and the balance in
     * answerCall. It calls onResult with code 1 and true for reply 107 when a lookup returns the
     * own user.
     */
    public interface GameCallback
    {
        void onDiamondUpdate(int type, int diamond);

        void onResult(int code, boolean success);
    }

    /**
     * One round of the dice history: the player's avatar (tag), the count rolled and the dice
     * limit.
     */
    public static class SignalInfo
    {
        private String tag;
        private int count;
        private int limit;

        public String getTag()
        {
            return tag;
        }

        public int getCount()
        {
            return count;
        }

        public int getLimit()
        {
            return limit;
        }
    }
}
