/*
 * Event that exposes a private name through a getter only; the class has no setter.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class NamedModel extends BaseEvent {
    private String name;

    public String getName() {
        return name;
    }
}
