package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * A gift was sent during a call.
 */
public class CallGiftSentEvent extends BaseEvent {
}
