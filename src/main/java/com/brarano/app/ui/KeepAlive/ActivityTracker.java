/*
 * Shows a one-pixel activity on request and finishes it on request. startAliveActivity launches
 * AliveActivity through the application context. AliveActivity shrinks its own window and reports
 * itself back through onAliveActivityCreated, and only then can removeAliveActivity find and
 * finish it. All state lives in a lazily created singleton that release() discards.
 */
package com.brarano.app.ui.KeepAlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.brarano.app.core.MeowApp;

import java.lang.ref.WeakReference;

/**
 * Keeps a one-pixel activity in front while the app is in the background, so the system treats
 * the process as visible; removes it when the app comes back.
 */
public class ActivityTracker {

    /**
     * Created by the first getInstance call and dropped by release(); the next getInstance after
     * that builds a fresh tracker with no activity reference.
     */
    private static ActivityTracker instance;

    /**
     * Held weakly so the tracker never keeps a destroyed activity in memory; get() may return null
     * at any time.
     */
    private WeakReference<Activity> aliveActivity;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void startAliveActivity() {
        // Skips a second launch only while a tracked activity exists and is not finishing; a
        // finishing or collected one allows a new start.
        if (aliveActivity != null && aliveActivity.get() != null && !aliveActivity.get().isFinishing()) {
            return;
        }
        Intent intent = new Intent(MeowApp.getAppContext(), AliveActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MeowApp.getAppContext().startActivity(intent);
    }

    public void removeAliveActivity() {
        if (aliveActivity != null) {
            Activity activity = aliveActivity.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            // Cleared even when the activity was already gone, so a later start is not blocked by
            // a stale reference.
            aliveActivity = null;
        }
    }

    public void release() {
        removeAliveActivity();
        instance = null;
    }

    /**
     * Called from AliveActivity.onCreate. Until then aliveActivity stays null, so a remove issued
     * between start and creation finds nothing to finish.
     */
    void onAliveActivityCreated(Activity activity) {
        aliveActivity = new WeakReference<>(activity);
    }

    /**
     * The one-pixel activity.
     */
    public static class AliveActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            // Anchoring to the top-left corner, with x and y at 0 and a 1×1 size, makes the window
            // a single pixel at the screen origin.
            window.setGravity(Gravity.START | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = 1;
            params.height = 1;
            window.setAttributes(params);
            getInstance().onAliveActivityCreated(this);
        }
    }
}
