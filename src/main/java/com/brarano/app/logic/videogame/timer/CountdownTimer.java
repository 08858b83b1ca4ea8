package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/**
 * Counts down one second at a time, reporting the seconds left on every tick; stops after the
 * tick that reports 0.
 */
public class CountdownTimer extends BaseTimer {

    public CountdownTimer(Handler handler, boolean autoStart, int duration, TimerCallback callback) {
        super(handler, autoStart, duration, callback);
    }

    @Override
    protected void onStart() {
        // The starting value is reported straight away. With duration 3, the ticks are 3, then 2,
        // 1 and 0 one second apart.
        notifyTick(remaining);
        scheduleNext(1000);
    }

    @Override
    protected void onStep() {
        remaining--;
        // With duration 0, the ticks are 0 at start and 0 again a second later. The counter never
        // goes negative.
        if (remaining <= 0) {
            remaining = 0;
            stop();
            notifyTick(0);
            return;
        }
        notifyTick(remaining);
        scheduleNext(1000);
    }
}
