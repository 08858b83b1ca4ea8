/*
 * Models one chat message that is stored by xUtils in the UMessage table and passed between
 * components through Java serialization and Gson-style JSON. The nested MessageText, MessageMedia,
 * MessageLink and MessageUser types carry the payload and the two parties. The convenience getters
 * never look past the first element of medias. Identity rests on uucid: equals compares it exactly
 * and equal ignores case. changeToDBMessage flattens the message into a MessageRecord whose nested
 * objects become JSON strings. clone copies it by serializing to JSON and reading it back.
 */
package com.brarano.app.logic.message;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.ChatMessageData;
import com.brarano.app.logic.request.MessageAttach;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.base.Equalable;

import java.io.Serializable;
import java.util.HashMap;

@com.lidroid.xutils.db.annotation.Table(name = "UMessage")
public class Message2 implements Equalable,Serializable {
	private static final long serialVersionUID = 2955605231263238820L;
	
	/**
	 * Text carried by a media entry; getContent, getTranslateContent, getLinks and getFontColor
	 * read value, transText, links and fontColor from the instance held by the first media.
	 */
	public static class MessageText implements Serializable
	{
		private static final long serialVersionUID = -3788274418355823968L;
		public String value;
		public MessageLink[] links;
		public HashMap<String,String> extraParams; 
		public String fontColor;
		public String transText;
	}
	
	/**
	 * One attachment of a message; getResUrl picks among imgUrl, audioUrl and videoUrl by msgType,
	 * and no getter in this class reads the local* fields.
	 */
	public static class MessageMedia implements Serializable
	{
		
		private static final long serialVersionUID = 7617462844866168804L;
		public String thumbnailUrl;
		public String imgUrl;
		public String videoUrl;
		public String audioUrl;
		public String title = null;
		public MessageAttach attach;
		public byte layout;
		public MessageText text;
		public String objectId;
		public String localImgUrl;
		public String localVideoUrl;
		public String localAudioUrl;
		public String localThumbnailUrl;
	}
	
	/**
	 * Held in MessageText.links and handed out unchanged by getLinks.
	 */
	public static class MessageLink implements Serializable
	{
		private static final long serialVersionUID = 6921723685626691980L;
		public  String link;
		public String text;
		public MessageAttach attach;
		public int pos;
		public int type;
	}
	
	public static class MessageUser implements Serializable
	{
		private static final long serialVersionUID = -5898159326323541245L;

		/**
		 * Gson runs a no-argument constructor when one exists, so these defaults survive when the
		 * JSON lacks the keys; userId stays null, which makes isMySendedMessage return false.
		 */
		public MessageUser()
		{
			userId = null;
			nickname = "";
			avatarId = "0";
			gender = 0;
		}
		
		public String userId;
		
		/**
		 * Gson reads and writes this field under the JSON key nickName.
		 */
		@SerializedName(value = "nickName")
		public String nickname;
		public String avatarId;
		public int gender;
		public String birthday;
		public String vipStatus;	
		public String countryName;
	}
	
	private String msgId;
	private String msgTime;
	private com.brarano.app.logic.request.MessageAttach attach;
	private int controllType;
	private boolean isReaded;
	/**
	 * Starts at 2, and sendStatus at -1; a message built without calling their setters keeps these
	 * values.
	 */
	private int status = 2;
	private int systemType;
	private MessageUser sender;
	private MessageUser receiver;
	private String channelId;
	private String ownerId;
	private int sendStatus=-1;
	/**
	 * sendOverStatus has no initialiser, so it starts at 0, the value of SEND_OVER_SEND_NONE.
	 */
	public static int SEND_OVER_SEND_NONE = 0;
	public static int SEND_OVER_SEND_START = 1;
	public static int SEND_OVER_UPLOAD_OK = 2;
	public static int SEND_OVER_SEND_OK = 3;
	
	/**
	 * Transient, so Java serialization skips it and a deserialized message reads false here.
	 */
	private transient boolean isFromHistoryImage;
	public boolean isLiveMessage;
	


	private int uploadPercent;
	public int getSendOverStatus() {
		return sendOverStatus;
	}

	public void setSendOverStatus(int sendOverStatus) {
		this.sendOverStatus = sendOverStatus;
	}


	public boolean isReSend() {
		return isReSend;
	}

	public void setReSend(boolean isReSend) {
		this.isReSend = isReSend;
	}


	public boolean isHasSavedPrivateVideo() {
		return hasSavedPrivateVideo;
	}

	public void setHasSavedPrivateVideo(boolean hasSavedPrivateVideo) {
		this.hasSavedPrivateVideo = hasSavedPrivateVideo;
	}

	public boolean isHasBuyPrivateVideo() {
		return hasBuyPrivateVideo;
	}

	public void setHasBuyPrivateVideo(boolean hasBuyPrivateVideo) {
		this.hasBuyPrivateVideo = hasBuyPrivateVideo;
	}

	public String getVideo_type() {
		return video_type;
	}

	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getMessage_content_feed() {
		return message_content_feed;
	}

	public void setMessage_content_feed(String message_content_feed) {
		this.message_content_feed = message_content_feed;
	}

	public String getResource_id() {
		return resource_id;
	}

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public HashMap<String,String> getExtra_params_video_game() {
		return extra_params_video_game;
	}

	public void setExtra_params_video_game(HashMap<String,String> extra_params_video_game) {
		this.extra_params_video_game = extra_params_video_game;
	}

	public Message2[] getSendUMesssages() {
		return sendUMesssages;
	}

	public void setSendUMesssages(Message2[] sendUMesssages) {
		this.sendUMesssages = sendUMesssages;
	}

	public ChatMessageData.ChatUser[] getSendUsers() {
		return sendUsers;
	}

	public void setSendUsers(ChatMessageData.ChatUser[] sendUsers) {
		this.sendUsers = sendUsers;
	}

	public boolean isSendMore() {
		return isSendMore;
	}

	public void setSendMore(boolean isSendMore) {
		this.isSendMore = isSendMore;
	}

	private boolean isReSend = false;
	private int sendOverStatus;
	private int listType;	
	public int from_type;
	@com.lidroid.xutils.db.annotation.Id
	private String uucid;
	
	private MessageMedia[] medias;
	private Message2[] sendUMesssages;
	private ChatMessageData.ChatUser sendUsers[];
	private boolean isSendMore;
	/**
	 * Transient like isFromHistoryImage: a deserialized copy holds null here until setSpanContent
	 * is called again.
	 */
	private transient SpannableString spanContent;
	private int picWidth;
	private int picHeight;
	private String progress;
	private String video_type;
	private String fid;
	private String message_content_feed;
	private String resource_id;
	private String likes;
	private String comments;
	public HashMap<String,String> extra_params_video_game;
	private boolean hasBuyPrivateVideo;
	private boolean hasSavedPrivateVideo;
	private  MessageMedia subject;
	private boolean isChecked;

	
	public MessageMedia getSubject() {
		return subject;
	}

	public void setSubject(MessageMedia subject) {
		this.subject = subject;
	}

	public boolean isFromHistoryImage() {
		return isFromHistoryImage;
	}

	public void setFromHistoryImage(boolean isFromHistoryImage) {
		this.isFromHistoryImage = isFromHistoryImage;
	}


	/**
	 * Returns null when ArrayUtils.isEmpty reports medias empty; otherwise only the first entry,
	 * ignoring the rest.
	 */
	public MessageMedia getMedia()
	{
		if(ArrayUtils.isEmpty(medias))
			return null;
		else return medias[0];
	}
	
	
	public com.brarano.app.logic.request.MessageAttach getAttach() {
		return attach;
	}

	public void setAttach(com.brarano.app.logic.request.MessageAttach attach) {
		this.attach = attach;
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

	/**
	 * Stores the result of DateUtils.formatTime, not the argument, so getMsgTime returns the
	 * formatted form, and passing that value back in here formats it a second time.
	 */
	public void setMsgTime(String time) {
		msgTime = DateUtils.formatTime(time);
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}


	public int getControllType() {
		return controllType;
	}

	public void setControllType(int controllType) {
		this.controllType = controllType;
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



	
	public SpannableString getSpanContent() {
		return spanContent;
	}

	public void setSpanContent(SpannableString spanContent) {
		this.spanContent = spanContent;
	}



	
	public MessageUser getSender() {
		return sender;
	}

	public void setSender(MessageUser sender) {
		this.sender = sender;
	}

	public MessageUser getReceiver() {
		return receiver;
	}

	public void setReceiver(MessageUser receiver) {
		this.receiver = receiver;
	}

	public MessageMedia[] getMedias() {
		return medias;
	}



	public void setMedias(MessageMedia[] medias) {
		this.medias = medias;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}



	public int getFrom_type() {
		return from_type;
	}

	public void setFrom_type(int from_type) {
		this.from_type = from_type;
	}
	private int msgType;

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	
	/**
	 * Identity gives true at once; otherwise the other message must be a Message2 with a non-null
	 * uucid that equals this one's exactly, case included. Two distinct messages that both have a
	 * null uucid are not equal, and any exception inside the checks yields false.
	 */
	@Override
	public boolean equals(Object object) {
		Message2 msg = null;
		try {
			if (object != null){
				if(object instanceof Message2)
				{
					if (object == this){
						return true;
					}
					msg = (Message2) object;					
				}
				else return false;
			}
			else return false;
			

			if (msg == null || msg.getUucid() == null)
				return false;

		} catch (Exception e) {
			return false;
		}

		return msg.getUucid().equals(getUucid());
	}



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

	/**
	 * Compares as strings: the current uid is turned into text by "" + uid, so a uid of 1234
	 * matches a sender userId of "1234". A null sender or a null sender userId gives false.
	 */
	public boolean isMySendedMessage()
	{
		if(getSender()!=null && getSender().userId != null)
			return getSender().userId.equals(""+MeowApp.getInstance().getUid());
		else return false;
	}
	/**
	 * Alias of getMsgType.
	 */
	public int getType()
	{
		return getMsgType();
	}
	
	/**
	 * Reads only the first media and picks its URL by msgType: 2 gives imgUrl, 3 gives audioUrl,
	 * and 4, 10 and 12 give videoUrl. Every other type falls back to imgUrl. For msgType 10 the
	 * result is medias[0].videoUrl, and with no media it is null.
	 */
	public String getResUrl()
	{
		if(getMedias() == null || getMedias().length == 0)return null;
		switch(getMsgType())
		{
		case 2:
			return getMedias()[0].imgUrl;
		case 3:
			return getMedias()[0].audioUrl;
		case 4:
		case 10:
		case 12:
			return getMedias()[0].videoUrl;
		default:
			return getMedias()[0].imgUrl;
		}
	}
	
	public String getThumbnailUrl()
	{
		if(getMedias() == null || getMedias().length == 0)return null;
		else return getMedias()[0].thumbnailUrl;
	}
	/**
	 * Like the three getters after it, returns null when there is no media or when the first media
	 * has no text; only medias[0] is consulted.
	 */
	public String getContent()
	{
		if(getMedias() == null ||getMedias().length == 0 || getMedias()[0].text == null)return null;
		else return getMedias()[0].text.value;
	}
	
	public String getTranslateContent()
	{
		if(getMedias() == null ||getMedias().length == 0 || getMedias()[0].text == null)return null;
		else return getMedias()[0].text.transText;
	}
	
	public MessageLink[] getLinks()
	{
		if(getMedias() == null ||getMedias().length == 0 || getMedias()[0].text == null)return null;
		else return getMedias()[0].text.links;
	}

	public String getFontColor()
	{
		if(getMedias() == null ||getMedias().length == 0 || getMedias()[0].text == null)return null;
		else return getMedias()[0].text.fontColor;
	}
	// Deep copy through a JSON round trip
	@Override
	public Message2 clone()
	{
		return JsonUtils.fromJson(JsonUtils.toJson(this),Message2.class);
	}
	
	/**
	 * Returns null when sender is null. Otherwise it builds a MessageRecord in which sender,
	 * receiver, the first media and attach become JSON strings via JsonUtils, each left unset when
	 * absent. Any further media entries are not carried over, and neither are status, sendStatus,
	 * isReaded, ownerId or the other upload and display fields.
	 */
	public MessageRecord changeToDBMessage()
	{
		MessageRecord mR = null;
		if(sender != null)
		{
			mR = new MessageRecord();
			mR.setSenderStr(JsonUtils.toJson(sender));
			if(receiver != null)
				mR.setReceiverStr(JsonUtils.toJson(receiver));
			if(medias != null && medias.length>0)
				mR.setMediaStr(JsonUtils.toJson(medias[0]));
			if(attach != null)
				mR.setAttachStr(JsonUtils.toJson(attach));
			mR.setListType(listType);
			mR.setMsgId(msgId);
			mR.setChannelId(channelId);
			mR.setMsgType(msgType);
			mR.setUucid(uucid);
			mR.setMsgTime(msgTime);
		}
		return mR;
	}

	public int getUploadPercent() {
		return uploadPercent;
	}

	public void setUploadPercent(int uploadPercent) {
		this.uploadPercent = uploadPercent;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Case-insensitive counterpart of equals, so "AB" and "ab" match here but not there. The final
	 * comparison runs outside the try, so this message's uucid must be non-null; a null uucid on
	 * the other message gives false.
	 */
	@Override
	public boolean equal(Object object) {
		Message2 msg = null;
		try {
			if (object != null){
				if(object instanceof Message2)
				{
					msg = (Message2) object;					
				}
				else return false;
			}
			else return false;
			
		} catch (Exception e) {
			return false;
		}
		return uucid.equalsIgnoreCase(msg.uucid);
	}
}
