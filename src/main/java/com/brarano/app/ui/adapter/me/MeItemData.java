package com.brarano.app.ui.adapter.me;

/**
 * Row data for a menu item: icon, title, value text and the arrow, badge and new marks.
 */
public class MeItemData extends MeBaseBean {
    private int type;
    private String title;
    private String value;
    private int iconRes;
    private int badge;
    private boolean hideArrow;
    private boolean isNew;
    private boolean showEm;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getBadge() {
        return badge;
    }

    public boolean isHideArrow() {
        return hideArrow;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isShowEm() {
        return showEm;
    }
}
