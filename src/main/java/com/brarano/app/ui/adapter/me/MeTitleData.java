/*
 * Row model with a title, content text and a count, readable through getters and not set here.
 */
package com.brarano.app.ui.adapter.me;

public class MeTitleData extends MeBaseBean {
    private String title;
    private String content;
    private int count;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }
}
