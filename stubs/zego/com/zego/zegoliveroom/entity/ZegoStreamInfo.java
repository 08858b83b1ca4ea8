// Stand-in for the ZEGO LiveRoom SDK's ZegoStreamInfo: one stream published in a room.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    /**
     * Only streamID; the SDK's class also has userID, userName and extraInfo.
     */
    public String streamID;
}
