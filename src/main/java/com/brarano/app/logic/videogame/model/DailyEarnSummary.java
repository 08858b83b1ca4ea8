/*
 * Read-only record of a host's earnings for the day, in five kinds: answered calls, gifts,
 * matches, missed calls and private items. Each kind has a count and a diamond total, and there is
 * also an answer rate. There are only private fields and getters, so values arrive through
 * deserialization. A new instance reads as all zeros.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * Today's earnings of a host: counts and diamonds per kind.
 */
public class DailyEarnSummary implements Serializable {

    private static final long serialVersionUID = -1203981577016931120L;

    private int answerCount;
    private int answerDiamond;
    private int answerRate;
    private int giftCount;
    private int giftDiamond;
    private int matchCount;
    private int matchDiamond;
    private int missedCount;
    private int missedDiamond;
    private int privateCount;
    private int privateDiamond;

    public int getAnswerCount() {
        return answerCount;
    }

    public int getAnswerDiamond() {
        return answerDiamond;
    }

    public int getAnswerRate() {
        return answerRate;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftDiamond() {
        return giftDiamond;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public int getMatchDiamond() {
        return matchDiamond;
    }

    public int getMissedCount() {
        return missedCount;
    }

    public int getMissedDiamond() {
        return missedDiamond;
    }

    public int getPrivateCount() {
        return privateCount;
    }

    public int getPrivateDiamond() {
        return privateDiamond;
    }
}
