package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

/**
 * A host card in the Discover grid was tapped.
 */
public class FindHostClickEvent extends BaseEvent {
}
