package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * Asks the screen to show the VIP purchase panel.
 */
public class VipDialogEvent extends BaseEvent {
}
