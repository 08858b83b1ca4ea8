/*
 * Holds a fixed command, title and tag, plus an icon that can be set after construction.
 * ActionSheet reads the title, the icon and the command, and hides the icon view when the icon is
 * null. The tag is only carried for the caller.
 */
package com.brarano.app.ui.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionSheet: its command, title, optional icon and a caller's tag.
 */
public class PopupMenuItem {

    private final int action;
    private final String title;
    private final Object tag;
    private Drawable icon;

    public PopupMenuItem(int action, String title, Object tag) {
        this.action = action;
        this.title = title;
        this.tag = tag;
    }

    public int getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
