/*
 * Event carrying one public int number, which defaults to zero.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class NumberModel extends BaseEvent {
    public int number;
}
