// Stand-in for the ZEGO LiveRoom SDK's ZegoBigRoomMessage: a message sent to a big room; the app only passes it through.
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
}
