/*
 * Event pairing a title and a subtitle, both set by the constructor and public afterwards.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;

public class TitleSubtitleModel extends BaseEvent {

    public TitleSubtitleModel(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String title;
    public String subtitle;
}
