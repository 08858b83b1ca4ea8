/*
 * One purchasable package: names, price texts, store ids, card count and a set of flags. Fields
 * are private with getters, so deserialization fills them. Gson's SerializedName maps iosId from
 * the JSON key ios_id. displayPrice has a setter and no getter here. isAutoRenew returns the
 * autoSubs field, which differs in name from its getter.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A package on sale (cards, coin VIP or match VIP) as listed by the payment package replies.
 */
public class VipProduct implements Serializable {

    private static final long serialVersionUID = -3760139126470569024L;

    private String id;
    private String name;
    private String vipName;
    private String price;
    private String priceLabel;
    private String displayPrice;
    private String period;
    private String source;
    private int cardCount;
    private String productId;
    private String googlePlayId;
    @SerializedName("ios_id")
    private String iosId;
    private boolean autoSubs;
    private boolean subscription;
    private boolean charged;
    private boolean gold;
    private boolean match;
    private boolean vip;
    private boolean recommended;
    private boolean valid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVipName() {
        return vipName;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getPeriod() {
        return period;
    }

    public String getSource() {
        return source;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getGooglePlayId() {
        return googlePlayId;
    }

    public String getIosId() {
        return iosId;
    }

    public boolean isAutoRenew() {
        return autoSubs;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public boolean isCharged() {
        return charged;
    }

    public boolean isGold() {
        return gold;
    }

    public boolean isMatch() {
        return match;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Coin VIP or match VIP, as opposed to a card package.
     */
    public boolean isVipPackage() {
        // True when either flag is set. For example, vip false and match true gives true, while
        // both false marks a card package.
        return vip || match;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isValid() {
        return valid;
    }
}
