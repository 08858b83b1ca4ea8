/*
 * Event that exposes a private title through a getter; the class has no setter.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class TitleModel extends BaseEvent {
    private String title;

    public String getTitle() {
        return title;
    }
}
