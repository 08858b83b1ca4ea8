/*
 * Each step re-arms the next step before notifying. A callback that calls stop therefore also
 * cancels the step just posted.
 */
package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/**
 * Fires once every duration seconds while running; each firing reports 0 remaining.
 */
public class RepeatTimer extends BaseTimer {

    public RepeatTimer(Handler handler, boolean autoStart, int duration, TimerCallback callback) {
        super(handler, autoStart, duration, callback);
    }

    @Override
    protected void onStart() {
        // With duration 5 the first firing comes after 5000 ms. The long multiply keeps large
        // durations from overflowing int.
        scheduleNext(duration * 1000L);
    }

    @Override
    protected void onStep() {
        remaining = duration;
        scheduleNext(duration * 1000L);
        notifyTick(0);
    }
}
