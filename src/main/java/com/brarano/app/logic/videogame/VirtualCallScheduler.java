/*
 * Schedules at most four requested incoming calls for a logged-in user whose active profile is
 * unverified and has neither a recharge card nor VIP. Foreground activity, throttled to once per
 * 500 ms, counts page views. After four views, a held chat message is sent through
 * VideoGameMessageHandler. Once the count reaches a threshold that rises by ten per timer, a
 * one-second timer posts code 3202, whose async handler requests chat data, and a reply that
 * VideoGameManager accepts for a call is recorded. Call count and call times persist in
 * AppSettings.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;
import android.util.Log;

import com.brarano.app.net.RequestManager;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.base.AsyncHandlerLogic;
import com.brarano.app.logic.request2.ChatMessages;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.RechargeStatus;
import com.brarano.app.util.AppSettings;

public class VirtualCallScheduler extends AsyncHandlerLogic {

    private static volatile VirtualCallScheduler instance;

    private long createTime = 0;
    private long firstCallTime = 0;
    private long lastCallTime = 0;
    private int callCount;
    private RechargeStatus callback;
    /**
     * True from timer start until resetTimer; while true, page views are ignored entirely.
     */
    private boolean timerRunning = false;
    private static int MIN_DELAY = 10 * 1000; //10 sec
    private static int MID_DELAY = 30 * 1000; //30 sec
    private static int MAX_DELAY = 40 * 1000; //40 sec
    private static int HALF_HOUR = 30 * 60 * 1000; //half hour
    private static int ONE_DAY = 24 * 60 * 60 * 1000;
    private long lastTimerStart = 0;
    private long lastActivity = 0;
    private ChatMessages.ChatMessagesResponse msgHolder;

    private int pageCount = 0;
    /**
     * The number of page views needed before a call timer starts. loadPrefs sets it to (callCount
     * + 1) * 10, for example 30 after two recorded calls, and each started timer raises it by ten.
     */
    private int pageThreshold = 10;

    private VirtualCallScheduler() {
        loadPrefs();
    }

    public static VirtualCallScheduler getInstance() {
        if (instance == null) {
            synchronized (VirtualCallScheduler.class) {
                if (instance == null) {
                    instance = new VirtualCallScheduler();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAsynThread(Message msg) {
        switch (msg.what) {
            case 3202:
                // The request is made only if an active profile exists and the user is logged in
                // when the timer fires. Otherwise the timer is reset so page views count again.
                if (VideoGameManager.getInstance().getActiveProfile() != null && MeowApp.getInstance().isLoggedIn()) {
                    requestVirtualData();
                } else {
                    this.resetTimer();
                }
                break;
            default:
                super.onAsynThread(msg);
                break;
        }
    }

    @Override
    protected void onRequestResult(int key, int retcode, Object result, Object token) {
        switch (key) {
            case 193:
                // The timer is reset on every reply, so page counting resumes whether or not a
                // call starts.
                resetTimer();
                if (retcode == 0 && token != null) {
                    ChatMessages.ChatMessagesResponse res = (ChatMessages.ChatMessagesResponse) token;
                    if (res.getData() != null) {
                        // The reply is kept and counted only when VideoGameManager accepts the
                        // data.
                        boolean success = VideoGameManager.getInstance().tryStartCall(res.getData());
                        if (success) {
                            setMsgHolder(res);
                            recordCall(true);
                        }
                    }
                }
                break;
        }
    }

    public ChatMessages.ChatMessage getPendingMsg() {
        if (this.msgHolder != null) {
            return this.msgHolder.getMsgData();
        }
        return null;
    }

    public void setMsgHolder(ChatMessages.ChatMessagesResponse msgHolder) {
        this.msgHolder = msgHolder;
        // The argument must be non-null, since initMsgDatas is called on it straight away.
        this.msgHolder.initMsgDatas();
    }

    private void requestVirtualData() {
        if (canShowCall()) {
            ChatMessages.ChatMessagesRequest req = new ChatMessages.ChatMessagesRequest();
            RequestManager.getInstance().request(req, this);
        }
    }

    public void recordCall(boolean add) {
        lastCallTime = System.currentTimeMillis();
        // The first recorded call also sets and stores firstCallTime, checked before any
        // increment.
        if (callCount == 0) {
            firstCallTime = lastCallTime;
            AppSettings.setFirstCallTime(firstCallTime);
        }
        AppSettings.setLastCallTime(lastCallTime);
        // With add false, only the times are updated and callCount is stored unchanged.
        if (add) {
            callCount++;
        }
        AppSettings.setCallCount(callCount);
    }

    private void loadPrefs() {
        firstCallTime = AppSettings.getFirstCallTime();
        lastCallTime = AppSettings.getLastCallTime();
        callCount = AppSettings.getCallCount();
        createTime = System.currentTimeMillis();
        // Example: three stored calls give a threshold of 40 page views.
        pageThreshold = (callCount + 1) * 10;
        // Without stored times, both fall back to this instance's creation time.
        if (firstCallTime == 0) {
            firstCallTime = createTime;
        }
        if (lastCallTime == 0) {
            lastCallTime = firstCallTime;
        }
    }

    private boolean canShowCall() {
        if (callCount >= 4) {
            Log.d("VirtalCall", "showcall times >= " + callCount);
            return false;
        }
        Log.d("VirtalCall", "canShowVirtalCall times=" + callCount);
        return true;
    }

    private void onPageViewed() {
        if (timerRunning) {
            Log.d("VirtalCall", "isStart");
            return;
        }
        if (VideoGameManager.getInstance().isInGame()) {
            Log.d("VirtalCall", "isPlaying");
            return;
        }
        pageCount++;
        Log.d("VirtalCall", "pageCount=" + pageCount);
        // From the fourth view on, a held message is sent instead and the count starts over.
        // Without a held message, counting continues toward the threshold.
        if (pageCount >= 4) {
            ChatMessages.ChatMessage msgData = this.getPendingMsg();
            if (msgData != null) {
                VideoGameMessageHandler.getInstance().sendFakeText(msgData.getText(), msgData.getUid(), msgData.getNickName(), msgData.getHeadImg());
                if (this.msgHolder != null) {
                    this.msgHolder.resetMsgData();
                }
                Log.d("VirtalCall", "sendFakeText");
                pageCount = 0;
                return;
            }
        }
        if (pageCount < pageThreshold) {
            return;
        }
        pageCount = 0;
        if (!canShowCall()) {
            // Past the call limit, the threshold becomes callCount * 10, for example 40 at four
            // calls, and no timer starts.
            pageThreshold = callCount * 10;
            return;
        }
        pageThreshold += 10;
        // Any earlier 3202 is removed first, so only one timer is pending.
        cancelCallTimer();
        startCallTimer();
    }

    private void startCallTimer() {
        Message msg = getAsyncHandle().obtainMessage(3202);
        Log.d("VirtalCall", "startVirtalCallTimer times=" + (callCount + 1));
        // The timer fires once after one second and does not repeat.
        sendToAsynThread(msg, 1000L);
        timerRunning = true;
    }

    private void cancelCallTimer() {
        getAsyncHandle().removeMessages(3202);
    }

    public void resetTimer() {
        timerRunning = false;
        lastTimerStart = 0;
        cancelCallTimer();
    }

    public void onPageEnter() {
        if (canStartCall()) {
            onPageViewed();
        }
    }

    public void destroy() {
        resetTimer();
        // Clearing the shared instance makes the next getInstance build a new one, which reloads
        // counts from AppSettings.
        instance = null;
    }

    public void setCallback(RechargeStatus callback) {
        // A null callback is ignored. A non-null one also triggers an immediate request when the
        // profile qualifies, without waiting for page views.
        if (callback != null) {
            this.callback = callback;
            if (canStartCall()) {
                requestVirtualData();
            }
        }
    }

    public boolean canStartCall() {
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
        return profile != null && !profile.isIdentityVerified() && !profile.isRechargeCard() && !profile.isRechargeVip() && MeowApp.getInstance().isLoggedIn();
    }

    public void onActivity(Object obj) {
        if (!MeowApp.isForeground() || !UserManager.getInstance().isEnabled()) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // Events within 500 ms of the last handled one are dropped. The first event always passes,
        // because lastActivity starts at 0.
        if (Math.abs(curTime - lastActivity) > 500) {
            lastActivity = curTime;
            this.onPageEnter();
        }
    }

    public void onTextReceived(String text) {
    }
}
