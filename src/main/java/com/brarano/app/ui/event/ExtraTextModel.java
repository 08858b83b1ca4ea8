/*
 * Event carrying text plus an untyped extra object, both public fields.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class ExtraTextModel extends BaseEvent {

    public String text;
    public Object extra;
}
