/*
 * Plain holder with one public text field; it does not extend BaseEvent.
 */
package com.brarano.app.ui.event;

public class TextHolder {
    public String text;
}
