/*
 * startTime, offset, balance and remarks are public strings. cardType and diamondType are private
 * with getters only, so only deserialization fills them.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * Detail of one diamond or card transaction.
 */
public class ItemInfo implements Serializable {

    private static final long serialVersionUID = 1526094117409187263L;

    public String startTime;
    public String offset;
    public String balance;
    public String remarks;

    private String cardType;
    private String diamondType;

    public String getCardType() {
        return cardType;
    }

    public String getDiamondType() {
        return diamondType;
    }
}
