/*
 * Holds duration, remaining and the running flag, and lets subclasses drive steps through
 * scheduleNext and notifyTick. start refills remaining when it has run out, sets running and calls
 * onStart. A queued step runs onStep only while running is still true, so stop takes effect even
 * for a step already posted. scheduleNext removes any pending step before posting a new one, so at
 * most one step is queued.
 */
package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/**
 * Second-based timer run on a handler; the duration is in seconds. Subclasses decide what one
 * step does through onStep.
 */
public abstract class BaseTimer {
    protected final Handler handler;
    protected final TimerCallback callback;
    protected int duration;
    protected int remaining;
    private boolean running;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            onStep();
        }
    };

    public BaseTimer(Handler handler, boolean autoStart, int duration, TimerCallback callback) {
        this.handler = handler;
        this.callback = callback;
        this.duration = duration;
        this.remaining = duration;
        // With autoStart, start and onStart run inside this constructor, before the body of any
        // subclass constructor.
        if (autoStart) {
            start();
        }
    }

    protected abstract void onStep();

    protected void scheduleNext(long delayMs) {
        handler.removeCallbacks(stepRunnable);
        handler.postDelayed(stepRunnable, delayMs);
    }

    public void start() {
        // Resumes from what is left. For a 30 s timer stopped at 7 it resumes at 7; stopped at 0
        // it restarts at 30.
        if (remaining <= 0) {
            remaining = duration;
        }
        running = true;
        onStart();
    }

    protected abstract void onStart();

    public void stop() {
        running = false;
        handler.removeCallbacks(stepRunnable);
    }

    public void reset() {
        stop();
        remaining = duration;
    }

    public void setDuration(int duration) {
        stop();
        this.duration = duration;
        this.remaining = duration;
    }

    public int getRemaining() {
        return remaining;
    }

    public boolean isRunning() {
        return running;
    }

    protected void notifyTick(int value) {
        if (callback != null) {
            callback.onTick(value);
        }
    }
}
