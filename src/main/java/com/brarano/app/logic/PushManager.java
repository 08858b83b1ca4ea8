/*
 * Holds the process-wide push token and handles push-related messages on the main thread.
 * registerFcm() sets the channel to "google", enables Firebase auto-init and asks
 * FirebaseInstanceId for a token. The completion callback wraps the token in message 1 with arg1
 * 200 and passes it to sendToMainThread. onMainThread stores the token and calls uploadToken,
 * which goes ahead only when there is a token and a user id that is neither blank nor "0". Message
 * 1 with another arg1 may become a PushEvent, and message 2 may open a video message page.
 */
package com.brarano.app.logic;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送Handler
 */

public class PushManager extends AsyncPresenter{

    /**
     * Created eagerly, so getInstance() never returns null.
     */
    private static PushManager INSTANCE = new PushManager();
    private String token = null;
    private String pushChannel = null;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each new token triggers an upload attempt. A token that arrives while the checks in
     * uploadToken fail is still kept, and a later uploadToken() call can send it.
     */
    private void setToken(String token) {
        this.token = token;
        uploadToken();
    }

    /**
     * 上传token
     */
    public void uploadToken() {
        String userId = MeowApp.getInstance().getUid();
        // Returns without reporting when the user id is blank or "0"; the token stays stored.
        if (StringUtils.isBlank(userId) || "0".equals(userId)) {
            return;
        }
        if (StringUtils.isBlank(token)) {
            return;
        }

        if(pushChannel != null) {
            "google".equals(pushChannel);
        }

        // The report goes through AuthRequestManager.reportPosition(); the token is not passed to
        // it here.
        AuthRequestManager.getInstance().reportPosition();
    }

    public String getToken() {
        return token;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public void registerFcm() {
        pushChannel = "google";
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    String token = task.getResult().getToken();
                    Log.d("LogicPushManager", "fcm token received");
                    // The token is routed through message 1 so that onMainThread stores it; arg1
                    // 200 marks success.
                    Message msg = new Message();
                    msg.what = 1;
                    final Bundle data = new Bundle();
                    msg.arg1 = 200;
                    data.putString("token", token);
                    msg.setData(data);

                    getInstance().sendToMainThread(msg);
                } else {
                    // On failure no message is sent, so the stored token stays as it was.
                    Log.w("LogicPushManager", "getInstanceId failed", task.getException());
                }
            }
        });
    }

    @Override
    public void onAsynThread(Message msg) {

    }

    @Override
    public void onMainThread(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                if (data == null) {
                    break;
                }
                if (msg.arg1 == 200) {
                    setToken(data.getString("token"));
                } else {
                    // Only the "hwpush" channel turns an error into an event. Codes "2" and "3"
                    // become PushEvents with result 1; any other code returns with no event.
                    if("hwpush".equals(pushChannel)) {
                        String err = data.getString("err");
                        PushEvent event = new PushEvent();
                        switch (err) {
                            case "2":
                                event.setMessage("hwms_upload");
                                break;
                            case "3":
                                event.setMessage("hwms_forbid");
                                break;
                            default:
                                return;
                        }
                        event.setResult(1);
                        EventBus.getDefault().post(event);
                    }
                }
                break;
            case 2:
                // Message 2 does nothing while a CallChatActivity is on top. Otherwise it opens
                // the video message page only when the app is in the foreground.
                if(PageRouter.getInstance().getTopActivity() != null && (PageRouter.getInstance().getTopActivity() instanceof CallChatActivity)) {
                    return;
                }
                if(MeowApp.isForeground()) {
                    PageRouter.openVideoMessage("101");
                }

                break;
            default:
                break;
        }
    }

    public void cancelNotifications() {
        // Clears every notification this app has posted; a null service is skipped.
        NotificationManager nm = (NotificationManager) MeowApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static class PushEvent extends BaseEvent {
        public PushEvent() {

        }
    }
}
