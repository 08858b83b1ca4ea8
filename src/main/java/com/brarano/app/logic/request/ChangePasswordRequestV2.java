/*
 * Posts a password change under command 5: the three setters fill username, old and new password,
 * getHttpEntity turns them into a JSON body with Gson, and the reply maps onto an empty Response
 * subclass, so callers read only the common BaseResponse fields.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;

public class ChangePasswordRequestV2 {

	public static class Request extends BaseRequest {

		private static final long serialVersionUID = -5465629054715277463L;

		private String username;
		private String oldPassword;
		private String newPassword;

		public Request() {
			setCommandId(5);
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setOldPassword(String oldPassword) {
			this.oldPassword = oldPassword;
		}

		public void setNewPassword(String newPassword) {
			this.newPassword = newPassword;
		}

		@Override
		public String getUrl() {
			return ApiUrls.changePassUrl;
		}

		@Override
		public String getHttpEntity() {
			// A field whose setter was never called is left out of the body.
			return new Gson().toJson(this);
		}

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

		private static final long serialVersionUID = -9186754593131213421L;
	}
}
