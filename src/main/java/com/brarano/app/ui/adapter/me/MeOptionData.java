package com.brarano.app.ui.adapter.me;

/**
 * Row data for a switch option: icon, title and its selected state.
 */
public class MeOptionData extends MeBaseBean {
    private String title;
    private int iconRes;
    /**
     * Reads false when never set.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }
}
