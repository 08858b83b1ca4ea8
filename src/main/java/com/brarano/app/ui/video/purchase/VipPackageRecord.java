package com.brarano.app.ui.video.purchase;

import java.io.Serializable;

/**
 * A VIP package row: its length in months and its price text.
 */
public class VipPackageRecord implements Serializable {

    /**
     * Fixed so serialized records stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 8923016652097384561L;

    private int months;
    private String price;

    public int getMonths() {
        return months;
    }

    public String getPrice() {
        return price;
    }
}
