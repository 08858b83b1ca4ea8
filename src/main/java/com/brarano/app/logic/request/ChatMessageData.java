/*
 * Groups three pieces that share no state. ChatUser is a Serializable bean for a chat or contact
 * entry, and Converter builds one from a Message2.MessageUser. Request and Response form the
 * sign-up pair: Request is posted under command 4 as Gson JSON of whichever credential fields the
 * caller set, and the reply's data is parsed into SignInRequest.SignInData.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.message.Message2;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Sign-up request and the chat user bean.
 */
public class ChatMessageData {

	/**
	 * A user as the chat and contact lists hold it.
	 */
	public static class ChatUser implements Serializable {

		private static final long serialVersionUID = -3270167420125494643L;

		/**
		 * uid is the key field that Converter fills from the member's userId.
		 */
		private String uid;
		private String username;
		private String name;
		private String alias;
		private String avatarUrl;
		private String gender;
		private String birthday;
		private String countryCode;
		private String phoneNumber;
		/**
		 * There is a setter but no getter, and Converter leaves this map null.
		 */
		private HashMap<String, String> extra_params;

		public ChatUser() {
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAlias() {
			return alias;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getCountryCode() {
			return countryCode;
		}

		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setExtra_params(HashMap<String, String> extra_params) {
			this.extra_params = extra_params;
		}
	}


	/**
	 * Stateless holder for static mapping helpers.
	 */
	public static class Converter {

		/**
		 * The chat user for a message sender or receiver.
		 */
		public static ChatUser umember2ClipChatUser(Message2.MessageUser member) {
			// A null member gives a null ChatUser rather than an exception, so callers must handle
			// null.
			if (member == null) {
				return null;
			}
			// Only uid, name, avatar URL, gender and birthday are copied; username, alias,
			// countryCode and phoneNumber stay null.
			ChatUser user = new ChatUser();
			user.setUid(member.userId);
			user.setName(member.nickname);
			// avatarId from the member is stored unchanged as the avatar URL.
			user.setAvatarUrl(member.avatarId);
			// String.valueOf turns the member's gender value into the text form that ChatUser
			// keeps.
			user.setGender(String.valueOf(member.gender));
			user.setBirthday(member.birthday);
			return user;
		}
	}

	/**
	 * Sign-up; authType (also sent as the auth_type header) tells which credentials are set: 1 phone,
	 * 3 Facebook, 6 third party, 7 account, 8 Google.
	 */
	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -8134821459930397129L;

		private String authType;
		private String nickname;
		private String headImg;
		private String gender;
		private String birthday;
		private String password;
		private String accountName;
		private String phoneNumber;
		private String countryCode;
		private String accessToken;
		private String authId;
		private String unionId;
		/**
		 * isQuick is a string, not a boolean, and is sent exactly as set.
		 */
		private String isQuick;
		private String refreshToken;

		public Request() {
			// Command 4 is set once here; each request class in this package sets its own number
			// in its constructor.
			setCommandId(4);
		}

		public String getAuthType() {
			return authType;
		}

		public void setAuthType(String authType) {
			this.authType = authType;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public String getAuthId() {
			return authId;
		}

		public void setAuthId(String authId) {
			this.authId = authId;
		}

		public void setUnionId(String unionId) {
			this.unionId = unionId;
		}

		public void setIsQuick(String isQuick) {
			this.isQuick = isQuick;
		}

		public void setRefreshToken(String refreshToken) {
			this.refreshToken = refreshToken;
		}

		@Override
		public String getUrl() {
			return ApiUrls.signupUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson writes every field of this request that was set; fields left null for the
			// chosen authType are left out of the body.
			return new Gson().toJson(this);
		}

		/**
		 * Response here is the nested class below, not a shared type of the same name.
		 */
		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, Response.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}

	public static class Response extends BaseResponse {

		private static final long serialVersionUID = -7925908899418092646L;

		/**
		 * The sign-up reply's data is parsed into SignInRequest.SignInData.
		 */
		private SignInRequest.SignInData data;

		public SignInRequest.SignInData getData() {
			return data;
		}
	}
}
