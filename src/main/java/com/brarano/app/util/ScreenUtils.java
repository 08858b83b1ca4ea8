/*
 * Reads the screen height and shows or hides the status bar by toggling the window's full-screen
 * flag, which isStatusBarVisible reads back.
 */
package com.brarano.app.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenHeight(Activity activity) {
        // Pixels, not dp.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The bar shows unless the window is full screen.
     */
    public static boolean isStatusBarVisible(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Only the full-screen flag is checked; other ways of hiding the bar are not seen here.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
