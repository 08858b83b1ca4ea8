package com.brarano.app.ui.KeepAlive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service that runs in the foreground with a visible notification (Android 7.1 and
 * up, and ROMs other than those GrayService serves). Action "start" starts it, "stop" ends it.
 */
public class WhiteService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which is treated like "start".
        if (intent != null && "stop".equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // The same id on every start updates the one notification instead of adding another.
        startForeground(KeepAliveNotifier.NOTIFICATION_ID, KeepAliveNotifier.buildNotification(this));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
