/*
 * Event carrying a single public int value, zero until it is assigned.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class IntModel extends BaseEvent {
    public int value;
}
