/*
 * Plain holder for a VIP package's month count, type, display name and price, with the price kept
 * as text rather than as a number.
 */
package com.brarano.app.ui.video.purchase;

public class VipPackage{
    private int months;

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    private int type;
    /**
     * Kept as display text. No parsing or currency handling happens here.
     */
    private String price;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
