/*
 * Flat, serializable form of a chat message in which sender, receiver, media and attachment are
 * held as JSON strings, with uucid marked as the database id through the xUtils annotation. Two
 * records count as equal when their uucid values match. changeToUMessage parses the JSON fields
 * with Gson and copies a subset of the stored columns into a new Message2.
 */
package com.brarano.app.logic.message;

import com.google.gson.Gson;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.base.Equalable;
import com.brarano.app.logic.request.MessageAttach;

import java.io.Serializable;

public class MessageRecord implements Equalable, Serializable {
    /**
     * Fixed so that serialized instances still read back after the class changes.
     */
    private static final long serialVersionUID = -922553039826821171L;
    private String channelId; // 消息所属通道
    private String ownerId; // 消息对应的拥有者
    private int listType; // 消息对应的列表类型
    private String msgId; // 消息id
    private String msgTime; // 消息的发送时间
    private int msgType; // 消息类型
    /**
     * 系统消息子类型
     **/
    private int systemType;
    private boolean isReaded; // 是否被阅读
    private String attachStr; // 附加信息
    private int controllType; // 消息的操作类型
    @com.lidroid.xutils.db.annotation.Id // 对象唯一id
    private String uucid;

    private String senderStr; // 消息的发送人
    private String receiverStr; // 消息的接收者
    private String mediaStr; // 消息的媒体对象
    private int status = 2; // 消息状态
    private String progress; // 消息的进度
    private int sendStatus = -1; // 消息发送状态
    /**
     * Image dimensions are stored here but are not copied by changeToUMessage.
     */
    private int picWidth;
    private int picHeight;

    public String getChannelId() {
	return channelId;
    }

    public void setChannelId(String channelId) {
	this.channelId = channelId;
    }

    public String getOwnerId() {
	return ownerId;
    }

    public void setOwnerId(String ownerId) {
	this.ownerId = ownerId;
    }

    public String getMsgId() {
	return msgId;
    }

    public void setMsgId(String msgId) {
	this.msgId = msgId;
    }

    public String getMsgTime() {
	return msgTime;
    }

    public void setMsgTime(String msgTime) {
	this.msgTime = msgTime;
    }

    public int getMsgType() {
	return msgType;
    }

    public void setMsgType(int msgType) {
	this.msgType = msgType;
    }

    public boolean isReaded() {
	return isReaded;
    }

    public void setReaded(boolean isReaded) {
	this.isReaded = isReaded;
    }

    public int getStatus() {
	return status;
    }

    public void setStatus(int status) {
	this.status = status;
    }

    public int getSendStatus() {
	return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
	this.sendStatus = sendStatus;
    }

    public int getSystemType() {
	return systemType;
    }

    public void setSystemType(int systemType) {
	this.systemType = systemType;
    }

    public String getProgress() {
	return progress;
    }

    public void setProgress(String progress) {
	this.progress = progress;
    }

    public int getPicWidth() {
	return picWidth;
    }

    public void setPicWidth(int picWidth) {
	this.picWidth = picWidth;
    }

    public int getPicHeight() {
	return picHeight;
    }

    public void setPicHeight(int picHeight) {
	this.picHeight = picHeight;
    }

    public String getUucid() {
	return uucid;
    }

    public void setUucid(String uucid) {
	this.uucid = uucid;
    }

    public int getListType() {
	return listType;
    }

    public void setListType(int listType) {
	this.listType = listType;
    }

    public String getSenderStr() {
	return senderStr;
    }

    public void setSenderStr(String senderStr) {
	this.senderStr = senderStr;
    }

    public String getReceiverStr() {
	return receiverStr;
    }

    public void setReceiverStr(String receiverStr) {
	this.receiverStr = receiverStr;
    }

    public String getAttachStr() {
	return attachStr;
    }

    public void setAttachStr(String attachStr) {
	this.attachStr = attachStr;
    }

    public int getControllType() {
	return controllType;
    }

    public void setControllType(int controllType) {
	this.controllType = controllType;
    }

    public String getMediaStr() {
	return mediaStr;
    }

    public void setMediaStr(String mediaStr) {
	this.mediaStr = mediaStr;
    }

    @Override
    public boolean equal(Object obj) {
	if (obj != null && obj instanceof MessageRecord) {
	    // The same instance is equal to itself even when its uucid is null.
	    if (obj == this) { // 自己和自己比较
		return true;
	    }
	    MessageRecord objMsg = (MessageRecord) obj;
	    // A null uucid on the other record gives false; a null uucid only on this record also
	    // gives false, since a non-null string never equals null.
	    if (objMsg == null || objMsg.getUucid() == null) {
		return false;
	    }
	    return objMsg.getUucid().equals(this.getUucid());
	}
	return false;
    }

    /***
     * 将消息模型转成新的UMessage对象
     */
    public Message2 changeToUMessage() {
	// Without a uucid or a non-empty sender JSON no conversion happens and null is returned, so
	// callers must handle a null result.
	if (this.getUucid() != null && !StringUtils.isEmpty(senderStr)) {
	    Message2 um = new Message2();
	    // Each JSON field is parsed with a new Gson instance; the sender is required, while
	    // receiver, media and attachment are parsed only when present.
	    um.setSender(new Gson().fromJson(senderStr, Message2.MessageUser.class));
	    if (!StringUtils.isEmpty(receiverStr)) {
		um.setReceiver(new Gson().fromJson(receiverStr, Message2.MessageUser.class));
	    }
	    // Only list type, message id, time and uucid are copied directly; channel, owner, message
	    // and system type, read, status, send status, progress and control type are not carried
	    // over.
	    um.setListType(listType);
	    um.setMsgId(msgId);
	    um.setMsgTime(msgTime);
	    if (!StringUtils.isEmpty(mediaStr)) {
		// The single stored media object becomes a one-element array.
		um.setMedias(new Message2.MessageMedia[] { new Gson().fromJson(mediaStr, Message2.MessageMedia.class) });
	    }
	    um.setUucid(uucid);
	    if (!StringUtils.isBlank(attachStr)) {
		um.setAttach(new Gson().fromJson(attachStr, MessageAttach.class));
	    }
	    return um;
	}
	return null;
    }
}
