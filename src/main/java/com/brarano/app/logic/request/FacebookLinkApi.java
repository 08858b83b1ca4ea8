/*
 * Sends an array of FacebookLinkInfo records, each pairing fbId with linkedUid, as JSON to
 * ApiUrls.facebookContactsUrl. The reply is parsed into a FacebookLinksResponse whose data array
 * uses the same record type, so one class serves both directions. setContacts must be called
 * before getHttpEntity, because that method serializes the request object itself.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class FacebookLinkApi {
	
	public static class FacebookLinksResponse extends BaseResponse
	{

		private static final long serialVersionUID = 2976672880542502945L;
		/**
		 * Gson fills this from the JSON key data; it stays null when the reply omits that key.
		 */
		private FacebookLinkInfo[] data;
		public FacebookLinkInfo[] getData() {
			return data;
		}

		public void setData(FacebookLinkInfo[] data) {
			this.data = data;
		}
	}
	
	public static class FacebookLinkInfo implements Serializable
	{
		private static final long serialVersionUID = -8829922434938968110L;
		private String fbId;
		private String linkedUid;
		
		public String getFbId() {
			return fbId;
		}
		public void setFbId(String fbId) {
			this.fbId = fbId;
		}
		public String getLinkedUid() {
			return linkedUid;
		}
		public void setLinkedUid(String linkedUid) {
			this.linkedUid = linkedUid;
		}
	}
	
	public static class FacebookContactsRequest extends BaseRequest
	{

		private static final long serialVersionUID = 7989719465414183697L;
		
		private FacebookLinkInfo[] contacts;
		
		public FacebookLinkInfo[] getContacts() {
			return contacts;
		}

		public void setContacts(FacebookLinkInfo[] contacts) {
			this.contacts = contacts;
		}

		public FacebookContactsRequest()
		{
			// Every new instance carries command id 78 through BaseRequest.
			setCommandId(78);
		}

		@Override
		public String getUrl() {
			return ApiUrls.facebookContactsUrl;
		}

		@Override
		public String getHttpEntity() {
			
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, FacebookLinksResponse.class);
		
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
}
