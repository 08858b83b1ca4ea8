/*
 * Plain holder for one text string set at construction; it does not extend BaseEvent.
 */
package com.brarano.app.ui.event;

public class SingleTextModel {
    public String text;

    public SingleTextModel(String text) {
        this.text = text;
    }
}
