package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * The buy button of the star-match sheet was tapped.
 */
public class BuyVipClickEvent extends BaseEvent {
}
