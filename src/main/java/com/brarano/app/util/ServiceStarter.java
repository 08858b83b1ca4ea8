package com.brarano.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceStarter {

    /**
     * From O on a service started from the background must be a foreground service.
     */
    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The started service must call startForeground soon, or the system stops it.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
