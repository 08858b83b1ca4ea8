// Stand-in for the ZEGO LiveRoom SDK's ZegoRoomMessage: a message sent to a room; the app only passes it through.
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
}
