/*
 * Bridges Firebase Cloud Messaging into the app. Data messages that arrive while the app is in the
 * background hand their "mesage" value to VideoGameManager as a pending message. A refreshed token
 * is forwarded to PushManager for delivery on the main thread.
 */
package com.brarano.app.service;

import android.os.Bundle;
import android.os.Message;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.videogame.VideoGameManager;

public class GoogleFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages are ignored while the app is in the foreground or when no app instance exists.
        if (MeowApp.getInstance() != null && !MeowApp.getInstance().isForeground()){
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("mesage")){
                    String message = remoteMessage.getData().get("mesage");
                    if (message  != null) VideoGameManager.getInstance().setPendingWsMessage(message);
            }
        }
    }
    @Override
    public void onNewToken(String s) {
        // PushManager's main-thread side receives what 1, arg1 200 and the token under the "token"
        // bundle key.
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        message.arg1 = 200;
        bundle.putString("token",s);
        message.setData(bundle);
        PushManager.getInstance().sendToMainThread(message);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }


}
