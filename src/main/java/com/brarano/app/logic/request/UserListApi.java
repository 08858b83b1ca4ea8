/*
 * Loads contacts from ApiUrls.contactsUrl. UserListRequest declares no fields of its own.
 * UserListResponse exposes the reply's data array as ContactsApi.ContactRecord entries, or null
 * when the JSON has no data key.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class UserListApi {

	
	public static class UserListResponse extends BaseResponse
	{
		private static final long serialVersionUID = 5663287999483903095L;
		
		private ContactsApi.ContactRecord[] data;

		public ContactsApi.ContactRecord[] getData() {
			return data;
		}

		public void setData(ContactsApi.ContactRecord[] data) {
			this.data = data;
		}

	}
	
	public static class UserListRequest extends BaseRequest
	{
		public UserListRequest()
		{
			// The constructor fixes command id 39 for each instance, so callers need not set it.
			setCommandId(39);
		}
		
		private static final long serialVersionUID = 8081769795208909615L;

		@Override
		public String getUrl() {
			return ApiUrls.contactsUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, UserListResponse.class);
		}

		

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}
		
	}
}
