/*
 * Read-only bean for the header row of the Me list, extending MeBaseBean. It carries two ids, a
 * nickname, an avatar URL and three counters, all exposed through getters only.
 */
package com.brarano.app.ui.adapter.me;

/**
 * Row data for the profile header: avatar, name, shown id and the three counters.
 */
public class MeHeaderData extends MeBaseBean {
    /**
     * No constructor or setter in this class assigns these fields. Unassigned strings stay null
     * and counters stay 0, so readers must cope with a null name or URL.
     */
    private String id;
    private String displayId;
    private String nickName;
    private String headerUrl;
    private int giftCount;
    private int followCount;
    private int followingCount;

    public String getId() {
        return id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }
}
