/*
 * Asks the server for share content about a user. ShareRequest, tagged with command id 33, posts a
 * JSON body holding a nested PrincipalInfo and a type. The reply becomes a ShareResponse whose
 * ShareInfo carries a share key, a title and a URL. setUid and setNickname write both the
 * request's own transient copies and the matching PrincipalInfo fields, so the body reflects the
 * latest values set through them.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class ShareApi {

    public static class ShareRequest extends BaseRequest {

    	private static final long serialVersionUID = -2179492844722239859L;

		/**
		 * Created in the constructor and never replaced, so the setters below can write into it
		 * without a null check.
		 */
		private PrincipalInfo body;

		/**
		 * transient keeps uid out of Gson's output, and the same holds for nickname; each reaches
		 * the body only through the matching PrincipalInfo field.
		 */
		private transient String uid;

		private transient String nickname;

		private String type;

		public ShareRequest(){
        	//set command id
        	setCommandId(33);

        	body = new PrincipalInfo();
        }

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
			body.setPrincipal_uid(uid);
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
			body.setPrincipal_name(nickname);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getUrl() {
			return ApiUrls.shareContentUrl;
		}

		@Override
		public String getHttpEntity() {
			// The JSON therefore holds body and type. For example, uid 7 and nickname Ann give a
			// body with principal_uid 7 and principal_name Ann, with no top-level uid or nickname.
			return new Gson().toJson(ShareRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, ShareResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}
    }

    public static class ShareResponse extends BaseResponse{

		private static final long serialVersionUID = -3598137139638733827L;

		private ShareInfo data;

		public ShareInfo getData() {
			return data;
		}

		public void setData(ShareInfo data) {
			this.data = data;
		}

    }

    public static class ShareInfo implements Serializable{

		private static final long serialVersionUID = 7829720302389491890L;

		private String shareKey;

		private String title;

		private String url;

		public String getShareKey() {
			return shareKey;
		}

		public void setShareKey(String shareKey) {
			this.shareKey = shareKey;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

    }

    public static class PrincipalInfo implements Serializable{


		private static final long serialVersionUID = -1514055805139035917L;

		/**
    	 principal user id
    	 */
    	private String principal_uid;

    	/**
	principal user name
    	 */
    	private String principal_name;

		public String getPrincipal_uid() {
			return principal_uid;
		}

		public void setPrincipal_uid(String principal_uid) {
			this.principal_uid = principal_uid;
		}

		public String getPrincipal_name() {
			return principal_name;
		}

		public void setPrincipal_name(String principal_name) {
			this.principal_name = principal_name;
		}

    }
}
