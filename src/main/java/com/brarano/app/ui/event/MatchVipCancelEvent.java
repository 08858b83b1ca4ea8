package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * The match VIP purchase was cancelled.
 */
public class MatchVipCancelEvent extends BaseEvent {
}
