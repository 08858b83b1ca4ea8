/*
 * Reports the active network type and the device's memory in megabytes, using system services
 * reached through the application instance. The two memory getters share one MemoryInfo query, and
 * each method falls back to a default when a service or network is missing.
 */
package com.brarano.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarano.app.core.MeowApp;

import java.util.Locale;

public class DeviceUtils {

    /**
     * "wifi", the lower-case mobile subtype name ("gprs", "edge", "lte", ...), or "none".
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) MeowApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, both report "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String subtype = info.getSubtypeName();
        // A mobile network with no subtype name is reported as "mobile".
        return StringUtils.isEmpty(subtype) ? "mobile" : subtype.toLowerCase(Locale.US);
    }

    public static int getAvailableMemoryMb() {
        // Integer division truncates: 1.5 MB free reports 1.
        return (int) (getMemoryInfo().availMem / (1024 * 1024));
    }

    public static int getTotalMemoryMb() {
        return (int) (getMemoryInfo().totalMem / (1024 * 1024));
    }

    private static ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) MeowApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service the fields keep their zero defaults, so both memory getters return
        // 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }
}
