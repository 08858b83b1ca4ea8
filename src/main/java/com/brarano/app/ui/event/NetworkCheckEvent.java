package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * Asks the screen to check the network state.
 */
public class NetworkCheckEvent extends BaseEvent {
}
