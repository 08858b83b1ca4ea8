/*
 * Models a call that carries a code and authentication details. The code travels as a request
 * header, and the AuthInfo held in data becomes the JSON body. The reply is parsed into an
 * AuthCodeResponse that carries another AuthInfo.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtils;

public class AuthCodeApi {
    
    public static class AuthCodeResponse extends BaseResponse {
        private static final long serialVersionUID = -1731157703508216197L;
        private AuthApi.AuthInfo data;
        

        public AuthApi.AuthInfo getData() {
            return data;
        }

        public void setData(AuthApi.AuthInfo data) {
            this.data = data;
        }

        
    }
    
    public static class AuthCodeRequest extends BaseRequest {
        private static final long serialVersionUID = -3357399648940615661L;
        
        private String code;
        private AuthApi.AuthInfo data;
        
        
		public AuthApi.AuthInfo getData() {
			return data;
		}

		public void setData(AuthApi.AuthInfo data) {
			this.data = data;
		}

		public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
            // A null or empty code still updates the field but adds no header. A header added by
            // an earlier call is not removed here.
            if (!StringUtils.isEmpty(code)) {
                addHeader("code", code);
            }
        }

        public AuthCodeRequest() {
            setCommandId(93);
        }

        @Override
        public String getUrl() {
            return ApiUrls.authInfoUrl;
        }

        @Override
        public String getHttpEntity() {
            // Only the AuthInfo is sent, not the request's own fields. If data was never set, Gson
            // writes the text null.
            return new Gson().toJson(getData());
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, AuthCodeResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public int getMethod() {
            return 1;
        }

    }
}
