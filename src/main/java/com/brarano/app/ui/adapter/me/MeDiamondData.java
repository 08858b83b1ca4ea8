/*
 * Read-only row model: an amount, display value, currency, title and drawable resource id, exposed
 * through getters with no setters here.
 */
package com.brarano.app.ui.adapter.me;

public class MeDiamondData extends MeBaseBean {
    private int amount;
    private String value;
    private String currency;
    private String title;
    private int iconRes;

    public int getAmount() {
        return amount;
    }

    public String getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
