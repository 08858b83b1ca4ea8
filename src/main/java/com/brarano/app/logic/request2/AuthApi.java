/*
 * Models a server call that returns a user's authentication record. AuthRequest uses Gson to write
 * its own fields as the body for authFormUrl, and dePackage turns the reply into an AuthResponse
 * whose data holds an AuthInfo. AuthCodeApi reuses AuthInfo both as a request body and as a reply
 * payload. AuthInfo also adds derived getters that reshape the stored strings for display.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class AuthApi {
    
    public static class AuthResponse extends BaseResponse implements Serializable {
        private static final long serialVersionUID = 221569298687705273L;
        private AuthInfo data;

        public AuthInfo getData() {
            return data;
        }

        public void setData(AuthInfo data) {
            this.data = data;
        }
        
    }
    
    public static class AuthInfo implements Serializable {
       
		private String auth_state;
		/**
		 * Holds the raw string from the JSON. Gson fills fields directly, so only getAuthTime
		 * reformats it.
		 */
		private String authTime;
        private String qwId;
        private String userName;
        private String identifyId;
        private String videoThumb;
        private String videoUrl;
        private String[] imgArray;
        
        
        public String getQwId() {
            return qwId;
        }
        public void setQwId(String qwId) {
            this.qwId = qwId;
        }
        public String getUserName() {
            return userName;
        }
        public void setUserName(String userName) {
            this.userName = userName;
        }
        public String getIdentifyId() {
            return identifyId;
        }
        public void setIdentifyId(String identifyId) {
            this.identifyId = identifyId;
        }
        public String[] getImgArray() {
            return imgArray;
        }
        public void setImgArray(String[] imgArray) {
            this.imgArray = imgArray;
        }
        
        public String getVideoThumb() {
            return videoThumb;
        }
        public void setVideoThumb(String videoThumb) {
            this.videoThumb = videoThumb;
        }
        public String getVideoUrl() {
            return videoUrl;
        }
        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
        public String getAuthTime() {
            // Returns the date re-rendered by DateUtils as yyyy/MM/dd rather than the stored text,
            // so a value read here and passed back to the setter need not equal the original.
            return DateUtils.format(authTime, "yyyy/MM/dd");
        }
        public void setAuthTime(String authTime) {
            this.authTime = authTime;
        }
        public String getImage0() {
            // Returns null when ArrayUtils reports the array empty or the first entry is empty, so
            // callers can treat null as no image.
            return ArrayUtils.isEmpty(imgArray) || StringUtils.isEmpty(imgArray[0]) ? null : imgArray[0];
        }
        public String getImage1() {
            // Checks the length before indexing. With imgArray {"a"} the length 1 is below 2, so
            // this returns null instead of throwing.
            return imgArray == null || imgArray.length < 2 || StringUtils.isEmpty(imgArray[1]) ? null : imgArray[1];
        }
		public String getAuth_state() {
			return auth_state;
		}
		public void setAuth_state(String auth_state) {
			this.auth_state = auth_state;
		}
        
        
	}

	public static class AuthRequest extends BaseRequest implements Serializable {
        private static final long serialVersionUID = 7970170058362178657L;

        public AuthRequest() {
            setCommandId(92);
        }
        
        @Override
        public String getUrl() {
            return ApiUrls.authFormUrl;
        }

        @Override
        public String getHttpEntity() {
            // Serializes the request object itself, so every non-transient field declared here or
            // inherited from BaseRequest goes into the body.
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, AuthResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

    }
}
