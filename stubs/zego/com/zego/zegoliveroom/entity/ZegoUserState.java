// Stand-in for the ZEGO LiveRoom SDK's ZegoUserState: a user who entered (updateFlag 1) or left (updateFlag 2) a room.
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    /**
     * No userName or roomRole here, unlike the SDK's class.
     */
    public String userID;
    public int updateFlag;
}
