package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * A gift was sent.
 */
public class PlainModelE extends BaseEvent {
}
