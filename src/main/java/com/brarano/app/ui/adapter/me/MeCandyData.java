/*
 * Row model holding one text value, which MeCandyHolder reads.
 */
package com.brarano.app.ui.adapter.me;

public class MeCandyData extends MeBaseBean {
    private String value;

    public String getValue() {
        return value;
    }
}
