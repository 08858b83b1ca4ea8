/*
 * Broadcast receiver that, on each broadcast, opens MainTabActivity when the user is logged in and
 * SplashActivity otherwise, posting the launch through a main-thread Handler.
 */
package com.brarano.app.ui.KeepAlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chatparty.io.ui.SplashActivity;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.MainTabActivity;

public class WhiteNotificationClickReceiver extends BroadcastReceiver {

    private Handler handler = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Handler is created on the first receive and reused; the launch runs on the main
        // looper after onReceive has returned.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    MeowApp.getInstance();
                    Intent intent = null;
                    if (MeowApp.isLoggedIn()) {
                        intent = new Intent(MeowApp.getAppContext(), MainTabActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
                        // application context, not an activity; SINGLE_TOP reuses an instance
                        // already on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else {
                        intent = new Intent(MeowApp.getAppContext(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                    MeowApp.getAppContext().startActivity(intent);
                }
            };
        }
        // handleMessage never reads the code 1; any message triggers the launch.
        handler.sendEmptyMessage(1);
    }
}
