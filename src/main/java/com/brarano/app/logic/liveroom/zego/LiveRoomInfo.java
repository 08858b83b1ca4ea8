/*
 * Holds the ids and connection flags of one live room and derives from the user and room ids the
 * stream id that the local user publishes under.
 */
package com.brarano.app.logic.liveroom.zego;

import android.text.TextUtils;

import com.brarano.app.logic.liveroom.LiveRoomParams;

public class LiveRoomInfo implements LiveRoomParams {

    private String roomId;// 房间id
    private String userId;// 用户id
    private String streamId;// 直播流id， 由userId + roomId 作为节目流的唯一标识
    private boolean connected = false;// 是否已登录直播间
    private boolean publishing = false;// 登录直播间是否成功

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStreamId() {
        return streamId;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    /**
     * 根据roomid 和 userid 设置本连接的直播流id
     */
    public void buildStreamId() {
        // streamId is left unchanged when either id is empty; for example, user 42 in room 7 gives
        // meow-42-7.
        if (!TextUtils.isEmpty(getRoomId()) && !TextUtils.isEmpty(getUserId())){
            streamId = "meow-" + getUserId() +"-" + getRoomId();
        }
    }

    public boolean isSameRoom(LiveRoomInfo roomInfo) {
        // Rooms match on room id alone; user id, stream id and flags are ignored.
        return roomId.equals(roomInfo.roomId);
    }
}
