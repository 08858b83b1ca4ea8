/*
 * Chat conversation row stored by xUtils in the "ChatMessage" table. A one-to-one chat is keyed by
 * the other user's uid and a group chat by its gid. The last received and last sent messages are
 * stored as JSON strings and turned back into Message2 objects on first read. UI-only state such
 * as selection and upload progress is marked @Transient. Static helpers search conversation lists
 * by id.
 */
package com.brarano.app.logic.model;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.ChatMessageData.ChatUser;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.base.Equalable;

import java.io.Serializable;
import java.util.List;

@Table(name = "ChatMessage")
public class Conversation implements Equalable, Serializable {
	@Transient
	private static final long serialVersionUID = -5099453204542346345L;

	@Id
	private String id; // if gid is not null then use this as id.

	@Foreign(column = "clipChatUserId", foreign = "uid")
	private ChatUser user;

	private int isTop;

	private String lastMsgJson;
	@Transient
	private Message2 lastMsg;

	private String lastSentMsgJson;
	@Transient
	private Message2 lastSentMsg;

	private int totalRecCount;
	@Transient
	private boolean isChecked;

	/**
	 * Stays -1 until setUploadPercent is called.
	 */
	@Transient
	private int uploadPercent = -1;
	
	private long msgTime;
	
	private int unreadNumber;
	
	public int getUnreadNumber() {
		// A negative stored count is reported as 0.
		if (unreadNumber < 0) {
			return 0;
		}

		return unreadNumber;
	}

	public void setUnreadNumber(int unreadNumber) {
		this.unreadNumber = unreadNumber;
	}

	public ChatUser getUser() {
		return user;
	}

	public void setUser(ChatUser user) {
		this.user = user;
		if (user != null && !StringUtils.isEmpty(user.getUid())) {
			this.id = user.getUid();
		}
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	/**
	 * Deserializes lastMsgJson on the first read after loading and caches the result in the
	 * transient field.
	 */
	public Message2 getLastMsg() {
		if (lastMsg == null) {
			lastMsg = JsonUtils.fromJson(lastMsgJson, Message2.class);
		}

		return lastMsg;
	}

	public void setLastMsg(Message2 lastMsg) {
		// msgTime follows the last message's time: a null or empty time leaves it unchanged, and a
		// non-numeric one makes Long.parseLong throw NumberFormatException before anything is
		// stored.
		if (lastMsg != null && !StringUtils.isEmpty(lastMsg.getMsgTime())) {
			this.msgTime = Long.parseLong(lastMsg.getMsgTime());
		}

		this.lastMsg = lastMsg;
		// The JSON copy is what gets persisted, since lastMsg itself is @Transient.
		this.lastMsgJson = JsonUtils.toJson(this.lastMsg);
	}

	public Message2 getLastSentMsg() {
		if (lastSentMsg == null) {
			lastSentMsg = JsonUtils.fromJson(lastSentMsgJson, Message2.class);
		}

		return lastSentMsg;
	}

	public void setLastSentMsg(Message2 lastSentMsg) {
		this.lastSentMsg = lastSentMsg;
		this.lastSentMsgJson = JsonUtils.toJson(this.lastSentMsg);
	}
	
	public int getTotalRecCount() {
		return totalRecCount;
	}

	public void setTotalRecCount(int totalRecCount) {
		this.totalRecCount = totalRecCount;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}
	
	public int getUploadPercent() {
		return uploadPercent;
	}

	public void setUploadPercent(int uploadPercent) {
		this.uploadPercent = uploadPercent;
	}

	// Group chat
	private int chatType;

	private String gid;

	private String gname;
	private int mcount; // Member count
	private int mlimit; // Member limit
	private int mute;
	private String notice;
	private String ownership;
	private String membersJson;// Members list


	private String extraData;

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getGid() {
		return gid;
	}

	/**
	 * Also sets id, so a group conversation is keyed by its gid; passing null clears the id, and
	 * getId then falls back to the user's uid.
	 */
	public void setGid(String gid) {
		this.gid = gid;
		this.id = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public int getMcount() {
		return mcount;
	}

	public void setMcount(int mcount) {
		this.mcount = mcount;
	}

	public int getMlimit() {
		return mlimit;
	}

	public void setMlimit(int mlimit) {
		this.mlimit = mlimit;
	}

	/**
	 * Only the stored value 1 counts as muted.
	 */
	public boolean isMute() {
		return mute == 1;
	}

	public void setMute(int mute) {
		this.mute = mute;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getOwnership() {
		return ownership;
	}

	public void setOwnership(String ownership) {
		this.ownership = ownership;
	}

	public String getMembersJson() {
		return membersJson;
	}

	public void setMembersJson(String membersJson) {
		this.membersJson = membersJson;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getId() {
		// Lazy fallback: an empty id is filled from the user's uid when it is read.
		if (StringUtils.isEmpty(this.id)
				&& (getUser() != null && !StringUtils.isEmpty(getUser().getUid()))) {
			this.id = getUser().getUid();
		}

		return id;
	}


	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean equal(Object obj) {
		if (obj != null && (obj instanceof Conversation)) {
			Conversation con = (Conversation) obj;
			// Two conversations are equal when their ids match; a null id on the other side never
			// matches.
			return (con.id != null ? (con.id.equals(this.id)) : false
                    );
		}

		return false;
	}
	
	/**
	 * Linear search by id; uid must not be null. Class-level synchronization only orders this call
	 * with findPosition, not with other code that changes the list.
	 */
	public static synchronized Conversation findOut(List<Conversation> members, String uid) {
		for (Conversation m : members) {
			if (uid.equals(m.id)) {
				return m;
			}
		}

        return null;
    }

	public static synchronized int findPosition(List<Conversation> sessionList, String key) {
		// An empty key returns -1 without scanning; otherwise the result is the index of the first
		// id equal to key, e.g. key "g1" in [u1, g1] gives 1.
		if (StringUtils.isEmpty(key)) {
			return -1;
		}

		for (int i = 0; i < sessionList.size(); i++) {
			Conversation m = sessionList.get(i);
			if (key.equals(m.id)) {
				return i;
			}
		}
		return -1;
	}
}
