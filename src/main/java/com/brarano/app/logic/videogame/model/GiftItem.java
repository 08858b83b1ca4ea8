package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A gift of the gift list, or a received gift with its count (sum).
 */
public class GiftItem implements Serializable {

    private static final long serialVersionUID = 4626094370585018412L;

    public String giftId;
    public String imageUrl;
    public String animationUrl;
    /**
     * The price and the count (sum) are text. Arithmetic on them needs parsing first.
     */
    public String price;
    public String sum;
}
