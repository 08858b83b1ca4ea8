package com.brarano.app.ui.KeepAlive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service for the older ROMs: it runs in the foreground with an empty notification,
 * which these systems do not show. Action "start" starts it, "stop" ends it.
 */
public class GrayService extends Service {

    /**
     * Differs from KeepAliveNotifier.NOTIFICATION_ID (0x4b41), so the two services' foreground
     * notifications never replace each other.
     */
    private static final int GRAY_ID = 0x4b42;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which is treated like "start".
        if (intent != null && "stop".equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            // Not sticky, so the system does not restart a service that was told to stop.
            return START_NOT_STICKY;
        }
        startForeground(GRAY_ID, new Notification());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
