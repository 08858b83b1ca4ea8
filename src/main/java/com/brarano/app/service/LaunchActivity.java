package com.brarano.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ServiceStarter;

/**
 * Background service started after sign-in, on boot and on connectivity changes. It runs the
 * NotificationHandler: the periodic position report (what 0) and the message notifications that
 * AppUtils.showNotification posts (what 1). getHandler() is null until the service runs.
 */
public class LaunchActivity extends Service {

    private static final String CHANNEL_ID = "channel_call";
    private static final int FOREGROUND_ID = 0x4c41;

    /**
     * Static so other code can post to the running service; it is null before onCreate and after
     * onDestroy, so callers must check it.
     */
    private static NotificationHandler handler;
    private HandlerThread thread;

    public static Handler getHandler() {
        return handler;
    }

    public static void start() {
        Intent intent = new Intent(MeowApp.getAppContext(), LaunchActivity.class);
        ServiceStarter.startService(MeowApp.getAppContext(), intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            // Started through startForegroundService from O on, so it must run in the foreground.
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .build();
            startForeground(FOREGROUND_ID, notification);
        }
        // Reports and notifications run on their own thread, off the service's main thread.
        thread = new HandlerThread("LaunchActivity");
        thread.start();
        handler = new NotificationHandler(thread.getLooper(), nm, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command, including a sticky restart, queues one position report.
        handler.sendEmptyMessage(0);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cleared before the thread quits, so getHandler() stops returning a handler whose looper
        // is ending.
        handler = null;
        thread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
