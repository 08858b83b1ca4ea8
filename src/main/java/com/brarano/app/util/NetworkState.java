/*
 * Reports connectivity from the system's active network, and adds a mounted-storage check and a
 * lenient integer parse. Each check reads fresh state, so it reflects the moment of the call.
 */
package com.brarano.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.brarano.app.core.MeowApp;

public class NetworkState {

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobile() {
        NetworkInfo info = getActiveNetworkInfo();
        // False on Wi-Fi and other non-mobile types.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Decimal value of the string; 0 when it is not a number.
     */
    public static int toInt(String value) {
        try {
            // Null or overflowing input also lands on 0; " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) MeowApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the result is null, which the callers read as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
