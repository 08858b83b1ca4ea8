/*
 * Registers one receiver for the two notification actions and turns each broadcast into a call on
 * the current Listener. The static builder creates the notification that the foreground service
 * shows; its tap and swipe-away PendingIntents fire exactly those two actions back into this
 * receiver. A notifier is live from construction until release(), which must be called once to
 * unregister.
 */
package com.brarano.app.ui.KeepAlive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brarano.app.R;

/**
 * The keep-alive notification: builds it for the foreground service, and tells its listener when
 * the user taps it or swipes it away (the tap also reaches WhiteNotificationClickReceiver, which
 * opens the app).
 */
public class KeepAliveNotifier {

    /**
     * The two actions are both the IntentFilter entries and the actions of the PendingIntents, so
     * they must stay identical in both places.
     */
    public static final String ACTION_CLICKED = "com.brarano.app.keepalive.NOTIFICATION_CLICKED";
    public static final String ACTION_REMOVED = "com.brarano.app.keepalive.NOTIFICATION_REMOVED";
    public static final int NOTIFICATION_ID = 0x4b41;
    private static final String CHANNEL_ID = "keep_alive";

    private final Context context;
    private Listener listener;

    /**
     * Broadcasts arriving while no listener is set, or after release(), are dropped; any other
     * action is ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            if (ACTION_CLICKED.equals(intent.getAction())) {
                listener.onNotificationClicked();
            } else if (ACTION_REMOVED.equals(intent.getAction())) {
                listener.onNotificationRemoved();
            }
        }
    };

    public KeepAliveNotifier(Context context) {
        // Registering on the application context lets the receiver outlive the caller; release()
        // must unregister it, and a second release() makes unregisterReceiver throw
        // IllegalArgumentException.
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLICKED);
        filter.addAction(ACTION_REMOVED);
        // From API 33 a receiver must declare whether other apps may send to it; NOT_EXPORTED
        // still accepts these package-scoped broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        context.unregisterReceiver(receiver);
    }

    /**
     * The notification that WhiteService shows while it runs in the foreground.
     */
    public static Notification buildNotification(Context context) {
        // Channels exist only from Android O. Creating one whose id already exists keeps the
        // user's settings for it, so this is repeated on each build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // setPackage limits each broadcast to this app's receivers.
        Intent click = new Intent(ACTION_CLICKED).setPackage(context.getPackageName());
        Intent remove = new Intent(ACTION_REMOVED).setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        // FLAG_IMMUTABLE exists from API 23 and is added only there. The distinct request codes 1
        // and 2 keep the click and delete intents apart.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.keep_alive_running))
                .setContentIntent(PendingIntent.getBroadcast(context, 1, click, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(context, 2, remove, flags))
                .build();
    }

    /**
     * Receives the two notification events on the main thread, since the receiver is registered
     * without a handler.
     */
    public static abstract class Listener {

        public abstract void onNotificationClicked();

        public abstract void onNotificationRemoved();
    }
}
