package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * Asks the chat screen to show the card shop.
 */
public class ShowCardEvent extends BaseEvent {
}
