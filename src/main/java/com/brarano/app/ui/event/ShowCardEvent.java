package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * Asks the screen below the gift panel to show the card shop (the panel's buy button).
 */
public class ShowCardEvent extends BaseEvent {
}
