/*
 * Event carrying a text string paired with an enabled flag, both public.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class EnabledTextModel extends BaseEvent {

    public String text;
    public boolean enabled;

}
