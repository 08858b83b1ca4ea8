/*
 * Routes each toast through showOnMain, which builds it at once when already on the main looper
 * and otherwise posts it to a handler bound to that looper.
 */
package com.brarano.app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarano.app.core.MeowApp;

/**
 * Toasts on the application context; callable from any thread (shown on the main thread).
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so it works whichever thread first uses the
     * class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        showOnMain(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showOnMain(MeowApp.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showError(int resId) {
        // Errors stay on screen for the long duration.
        showOnMain(MeowApp.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    private static void showOnMain(final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MeowApp.getInstance(), text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MeowApp.getInstance(), text, duration).show();
                }
            });
        }
    }
}
