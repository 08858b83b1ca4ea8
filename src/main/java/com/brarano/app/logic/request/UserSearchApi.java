/*
 * Searches users by name: UserSearchRequest, tagged with command id 24, URL-encodes the username
 * into the searchUsersUrl query and parses the reply into UserListResponse, an array of
 * ChatMessageData.ChatUser, the same entry type BannerApi returns.
 */
package com.brarano.app.logic.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class UserSearchApi {

    public static class UserSearchRequest extends BaseRequest {

    	private static final long serialVersionUID = 6540309208607592445L;

		private String username;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public UserSearchRequest(){
        	//set command id
        	setCommandId(24);

        }

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getUrl() {
			// The username is URL encoded before it is appended to the query.
			return ApiUrls.searchUsersUrl + "?username=" + encodeParam(username);
		}

		/**
		 * Encodes with UTF-8, so "a b" becomes a+b and é becomes %C3%A9; null is passed through
		 * and ends up as the text null in the query.
		 */
		private static String encodeParam(String value) {
			if (value == null) {
				return null;
			}
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java runtime must support UTF-8, so this branch only wraps a checked
				// exception that cannot occur in practice.
				throw new IllegalStateException(e);
			}
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(UserSearchRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, UserListResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}
    }

    public static class UserListResponse extends BaseResponse{

    	private static final long serialVersionUID = -3926748867702745234L;

    	private ChatMessageData.ChatUser[] data;

		public ChatMessageData.ChatUser[] getData() {
			return data;
		}

		public void setData(ChatMessageData.ChatUser[] data) {
			this.data = data;
		}
    }
}
