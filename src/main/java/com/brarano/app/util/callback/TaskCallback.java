package com.brarano.app.util.callback;

/**
 * A piece of work run later by DelayRunner.
 */
public interface TaskCallback {
    /**
     * The number and types of args are set by whoever runs it.
     */
    void onCallback(Object... args);
}
