/*
 * Clears the notification posted under NOTIFICATION_ID, going through the application context so
 * no Activity is needed.
 */
package com.brarano.app.logic;

import android.app.NotificationManager;
import android.content.Context;

import com.brarano.app.core.MeowApp;

/**
 * Removes the incoming-call notification, which NotificationHandler always posts under id 0.
 */
public class CallNotifier {
    private static final int NOTIFICATION_ID = 0;
    private static final CallNotifier instance = new CallNotifier();

    public static CallNotifier getInstance() {
        return instance;
    }

    private CallNotifier() {
    }

    public void cancel() {
        NotificationManager manager = (NotificationManager) MeowApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Skips quietly when the service cannot be obtained.
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
