package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * The match VIP sheet was closed.
 */
public class MatchVipCloseEvent extends BaseEvent {
}
