/*
 * Write-only holder: every field is private and has a setter but no getter, so the shown code can
 * fill an instance but not read it back. VideoItem holds one of these in its public sender field.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * Owner of a video as shown on the player: id, name, avatar and price.
 */
public class SenderInfo implements Serializable {

    private static final long serialVersionUID = -6001827458720395412L;

    private String uid;
    private String nickName;
    private String headImg;
    private String price;
    private String priceUnit;

    public SenderInfo() {
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
