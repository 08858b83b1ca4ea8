package com.brarano.app.async;

import android.os.HandlerThread;

/**
 * Makes and starts a named HandlerThread, so its looper can be taken at once.
 */
public class HandlerThreadFactory {

    public static HandlerThread create(String name) {
        HandlerThread thread = new HandlerThread(name);
        // Started before it is returned, so getLooper gives the looper rather than null.
        thread.start();
        return thread;
    }
}
