/*
 * Marker event extending BaseEvent with no fields or methods of its own.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class FollowEvent extends BaseEvent {
}
