// Stand-in for the ZEGO LiveRoom SDK's IM callback: users entering or leaving the room and room messages.
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoIMCallback {
    void onUserUpdate(ZegoUserState[] userList, int updateType);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages);

    void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message);

    void onUpdateOnlineCount(String roomID, int onlineCount);

    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messages);
}
