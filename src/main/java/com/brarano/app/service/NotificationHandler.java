/*
 * A Handler with two jobs chosen by msg.what. For 0 it runs a self-rescheduling timer that reports
 * the position while the user is logged in. For 1 it shows a notification built from the bundle's
 * title, text and isSound, which opens SplashActivity when tapped. The delay is static, so every
 * instance shares it.
 */
package com.brarano.app.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.chatparty.io.ui.SplashActivity;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.AuthRequestManager;

public class NotificationHandler extends Handler{
    /**
     * Defaults to 5 × 60 × 1000 = 300000 ms, five minutes between position reports.
     */
    private static long delayMillis =  5*60*1000L;
    private NotificationManager notificationManager = null;

    /**
     * Never changes, so each new notification replaces the previous one shown under id 0.
     */
    int notificationId = 0;
    public NotificationHandler(Looper looper, NotificationManager notificationManager, Context context){
        super(looper);
        this.notificationManager = notificationManager;
    }
    /**
     * Takes effect at the next reschedule; a tick that is already queued keeps its old delay.
     */
    public static void setDelayMillis(long delayMillis) {
        NotificationHandler.delayMillis = delayMillis;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what  == 0){
            // Drops any other queued tick first, so only one timer chain runs even if what 0 is
            // sent more than once.
            removeMessages(0);
            if (MeowApp.isLoggedIn()){
                AuthRequestManager.getInstance().reportPosition();
            }
            // Rescheduled whether or not the user is logged in, so reporting starts on a later
            // tick after login.
            sendEmptyMessageDelayed(0,delayMillis);
        }else if (msg.what == 1){
            Bundle bundle = msg.getData();
            String title = bundle.getString("title");
            String text = bundle.getString("text");
            boolean isSound = bundle.getBoolean("isSound");
            // Nothing is shown only when both are empty; either one alone is enough.
            if (StringUtils.isEmpty(title) && StringUtils.isEmpty(text)) return;
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MeowApp.getAppContext(),"channel_call");
            notificationBuilder.setSmallIcon(R.drawable.icon_notifycation);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentText(text);
            Intent intent = new Intent(MeowApp.getAppContext(),SplashActivity.class);
            Bundle b = new Bundle();
            b.putString("index","2");
            intent.putExtras(b);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(MeowApp.getAppContext(),0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            if (isSound) notificationBuilder.setSound(Uri.parse("android.resource://" + MeowApp.getAppContext().getPackageName() + "/2131755033"));
            notificationManager.notify(notificationId,notificationBuilder.build());
        }
    }
}
