/*
 * Posts callbacks either to the main looper after a delay or to one lazily created background
 * handler thread, where they run one at a time in posting order. Both paths wrap the callback in a
 * Runnable and return to the caller without waiting.
 */
package com.brarano.app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.brarano.app.async.HandlerThreadFactory;
import com.brarano.app.util.callback.TaskCallback;

/**
 * Runs callbacks later on the main thread, or in turn on one worker thread.
 */
public class DelayRunner {

    /**
     * Bound to the main looper, so postDelayed callbacks run on the UI thread whichever thread
     * posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Handler workHandler;

    public static void postDelayed(long delayMillis, final TaskCallback callback) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onCallback();
            }
        }, delayMillis);
    }

    public static void execute(final TaskCallback callback) {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback();
            }
        });
    }

    /**
     * Synchronized so concurrent first calls create a single worker thread; later calls reuse its
     * handler.
     */
    private static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = HandlerThreadFactory.create("DelayRunner");
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }
}
