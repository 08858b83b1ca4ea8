package com.brarano.app.logic.videogame.timer;

/**
 * Receives the ticks of a BaseTimer on the timer's handler thread.
 */
public abstract class TimerCallback {

    /**
     * The value is seconds left for CountdownTimer and always 0 for RepeatTimer.
     */
    public abstract void onTick(int remaining);
}
