/*
 * Read-only snapshot of one call. It holds the caller's uid, name and avatar, the peer's uid,
 * name, avatar and price, and the gameId and channelKey. It also holds the notice texts,
 * truthCall, the callType state code, the timer and the toneOn flag. Every field is private with a
 * getter and no setter, so only deserialization fills an instance. A new instance has null
 * strings, callType and timer at 0 and toneOn false.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A running call as the server reports it (call status restore, incoming call): the caller
 * (uid), the peer, the call id and the call's texts and timer.
 */
public class VideoGameData implements Serializable {

    private static final long serialVersionUID = 4398275910338422591L;

    private String uid;
    private String nickName;
    private String avatar;
    private String peerUid;
    private String peerNickName;
    private String peerAvatar;
    private String peerPrice;
    private String gameId;
    private String channelKey;
    private String notice;
    private String receptNotice;
    private String truthCall;
    /**
     * 1 = accepted, 2 = ringing.
     */
    private int callType;
    private int timer;
    private boolean toneOn;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPeerUid() {
        return peerUid;
    }

    public String getPeerNickName() {
        return peerNickName;
    }

    public String getPeerAvatar() {
        return peerAvatar;
    }

    public String getPeerPrice() {
        return peerPrice;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getNotice() {
        return notice;
    }

    public String getReceptNotice() {
        return receptNotice;
    }

    public String getTruthCall() {
        return truthCall;
    }

    public int getCallType() {
        return callType;
    }

    public int getTimer() {
        return timer;
    }

    public boolean isToneOn() {
        return toneOn;
    }
}
