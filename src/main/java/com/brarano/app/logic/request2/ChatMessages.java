/*
 * Fetches a profile with a list of text lines and turns them into a queue of chat messages
 * attributed to that profile. After dePackage parses the reply, callers call initMsgDatas to build
 * ChatMessage objects from the list strings. getMsgData then hands them out one at a time,
 * repeating the current message until it is marked sent, and resetMsgData drops the current one.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.ProfileExtension;

import java.util.ArrayList;
import java.util.List;

public class ChatMessages {

	public static class ChatMessagesRequest extends BaseRequest {

		private static final long serialVersionUID = -6853681958375728360L;

		public ChatMessagesRequest() {
			setCommandId(193);
		}

		@Override
		public String getUrl() {
			return ApiUrls.fakeCallUrl;
		}
		
		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			// Returns null, so the request carries no body; only the fixed URL is used.
			return null;
		}

		@Override
		public Object dePackage(String data) {

			return new Gson().fromJson(data, ChatMessagesResponse.class);
		}
	}

	public static class ChatMessagesResponse extends BaseResponse {
		private static final long serialVersionUID = 4182689524251800746L;
		@SerializedName("data")
		private ProfileExtension data;
		
		@Expose
		private ChatMessage currentData;
		
		@Expose
		private List<ChatMessage> msgDataList;
		
		public ProfileExtension getData() {
            return data;
        }
        
        @SerializedName("list")
        private List<String> msgStrList;
        
        public List<String> getMsgStrList() {
			return msgStrList;
		}
        
        /**
         * Rebuilds msgDataList from scratch on each call, so calling it again discards messages
         * not yet taken; with no texts or no profile it changes nothing, and every message gets
         * the profile's uid, nickname and avatar.
         */
        public void initMsgDatas() {
			if(msgStrList != null && msgStrList.size() > 0 && data != null) {
				msgDataList = new ArrayList<ChatMessage>();
				for(String msg : msgStrList) {
					ChatMessage msgData = new ChatMessage(msg, data.getUid(), data.getNickName(), data.getAvatar());
					msgDataList.add(msgData);
				}
			}
		}
        
        /**
         * Returns currentData while it is unsent, otherwise removes and returns the head of the
         * queue. Example: queue [a, b] gives a on every call until a.setSended(true), then b; once
         * b is sent and the queue is empty it returns null, not b again.
         */
        public ChatMessage getMsgData() {
			if(currentData != null && !currentData.isSended) {
				return currentData;
			} else if(msgDataList != null && msgDataList.size() > 0) {
				currentData = msgDataList.remove(0);
				return currentData;
			}
			return null;
		}
        
        /**
         * Clears the current message without marking it sent, so the next getMsgData skips it and
         * takes the next queued one.
         */
        public void resetMsgData() {
			currentData = null;
		}
	}
	
	public static class ChatMessage {

		private String text;
		
		private String uid;

		private String nickName;

		private String headImg;

		/**
		 * Starts false; getMsgData keeps returning this message until the caller sets it to true.
		 */
		private boolean isSended;
		
		public ChatMessage(String text, String uid, String nickName, String headImg) {
			this.text = text;
			this.uid = uid;
			this.nickName = nickName;
			this.headImg = headImg;
			this.isSended = false;
		}
		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
		
		public boolean isSended() {
			return isSended;
		}

		public void setSended(boolean isSended) {
			this.isSended = isSended;
		}
		
		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}
	}
}
