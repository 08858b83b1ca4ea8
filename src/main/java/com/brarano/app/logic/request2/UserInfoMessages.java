/*
 * Requests a user profile by uid and parses the reply into an AnchorProfile. The isMe flag chooses
 * between two base URLs, and the uid is appended to whichever one is chosen.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorProfile;

public class UserInfoMessages {

	public static class UserInfoRequest extends BaseRequest {
	
		private static final long serialVersionUID = -495282535421310506L;

		private String uid;
		
		private boolean isFirst;
		
		public boolean isFirst() {
			return isFirst;
		}

		public void setFirst(boolean isFirst) {
			this.isFirst = isFirst;
		}

		private boolean isMe;
		
		public void setMe(boolean me) {
			isMe = me;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public UserInfoRequest() {
			setCommandId(81);
		}

		@Override
		public String getUrl() {
			// With isMe false, the default, newProfileUrl is used; for example, uid "42" with isMe
			// true gives profileByIdUrl followed by 42. A null uid is appended as the text null.
			return (this.isMe ? ApiUrls.profileByIdUrl : ApiUrls.newProfileUrl) + getUid();
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Gson includes the private uid, isFirst and isMe fields in this JSON; isFirst has no
			// other use in this class.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String data) {

			return new Gson().fromJson(data, UserInfoResponse.class);
		}
	}

	public static class UserInfoResponse extends BaseResponse {
		private static final long serialVersionUID = 5475649858208090703L;
		/**
		 * Null when the reply has no data object.
		 */
		private AnchorProfile data;

		public AnchorProfile getData() {
			return data;
		}

		public void setData(AnchorProfile data) {
			this.data = data;
		}
	}

}
