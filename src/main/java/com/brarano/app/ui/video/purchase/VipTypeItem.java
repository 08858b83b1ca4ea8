package com.brarano.app.ui.video.purchase;

/**
 * One payment type the purchase sheet offers, made from a pay channel.
 */
public class VipTypeItem {

    private String type;
    private String logo;
    private String name;

    /**
     * Fields start null and are filled only by setters, so getLogo and getName may return null.
     */
    public VipTypeItem() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
