/*
 * Holds two recharge flags that Gson reads as ints from the keys isRechargeCard and isRechargeVIP.
 * Each accessor reports true only for the value 1.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeStatus implements Serializable {
    private static final long serialVersionUID = -1319080151969424297L;
    @SerializedName("isRechargeCard")
    private int isRechargeCard;
    public boolean isRechargeCardOn() {
        return isRechargeCard == 1;
    }
    @SerializedName("isRechargeVIP")
    private int isRechareVip;
    public boolean isRechargeVipOn() {
        return isRechareVip == 1;
    }
}
