/*
 * Mutable state for one conversation row. An item starts empty, as a field-by-field duplicate from
 * copyOf, or seeded from a peer's profile by fromProfile. fromProfile fills only the identity
 * fields, so desc, descType, mtime and unreadCount stay at null or 0 until the setters change
 * them.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A chat session of the message list: the peer, the last message shown under the name and the
 * unread count.
 */
public class ChatItem implements Serializable {

    private static final long serialVersionUID = -7409377920475314617L;

    private String uid;
    private String nickName;
    private String avatarId;
    /**
     * 1 = the peer passed the human verification.
     */
    private int authType;
    private String groupUid;
    private int iconRes;
    private String desc;
    /**
     * Message type of the last message (11 = missed call).
     */
    private int descType;
    /**
     * Time of the last message, in milliseconds.
     */
    private String mtime;
    private int unreadCount;

    public ChatItem() {
    }

    /**
     * Copies every field. A null argument gives an empty item (null strings, zero ints) rather
     * than an exception, so callers can pass a possibly missing item.
     */
    public static ChatItem copyOf(ChatItem other) {
        ChatItem item = new ChatItem();
        if (other != null) {
            item.uid = other.uid;
            item.nickName = other.nickName;
            item.avatarId = other.avatarId;
            item.authType = other.authType;
            item.groupUid = other.groupUid;
            item.iconRes = other.iconRes;
            item.desc = other.desc;
            item.descType = other.descType;
            item.mtime = other.mtime;
            item.unreadCount = other.unreadCount;
        }
        return item;
    }

    /**
     * Unlike copyOf, this reads profile without a null check, so profile must not be null.
     * groupUid, iconRes and the last-message fields are left unset.
     */
    public static ChatItem fromProfile(AnchorProfile profile) {
        ChatItem item = new ChatItem();
        item.uid = profile.getUId();
        item.nickName = profile.getNickName();
        item.avatarId = profile.getHeadImg();
        item.authType = profile.getHumanAuth();
        return item;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public int getAuthType() {
        return authType;
    }

    public String getGroupUid() {
        return groupUid;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDesc() {
        return desc;
    }

    public int getDescType() {
        return descType;
    }

    public String getMtime() {
        return mtime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescType(int descType) {
        this.descType = descType;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }
}
