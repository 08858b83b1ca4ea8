/*
 * Carries one integer delay from sender to subscribers; it stays 0 until setDelay is called, and
 * nothing limits the range it can hold.
 */
package com.brarano.app.ui.model;

import com.brarano.app.logic.event.BaseEvent;

/**
 * Measured network delay in milliseconds.
 */
public class PingResultEvent extends BaseEvent {

    private int delay;

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
