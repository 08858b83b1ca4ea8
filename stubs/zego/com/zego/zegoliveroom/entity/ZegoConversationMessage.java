// Stand-in for the ZEGO LiveRoom SDK's ZegoConversationMessage: a message of a conversation; the app only passes it through.
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
}
