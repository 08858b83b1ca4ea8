/*
 * Fetches a user's coin count: SocoNumRequest, tagged with command id 165, appends the uid to
 * profileCoinUrl, sends no body while declaring a JSON content type, and parses the reply into
 * SocoNumResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;

public class SocoApi {

    public static class SocoNumRequest extends BaseRequest {

        private static final long serialVersionUID = 2746892428263641365L;

        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public SocoNumRequest(){
        	//set command id
        	setCommandId(165);
        }

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getUrl() {
			// The uid is appended raw with no separator, so profileCoinUrl must already end where
			// the id belongs; an unset uid yields the text null.
			return ApiUrls.profileCoinUrl + uid;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str,SocoNumResponse.class);
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}
    }

    public static class SocoNumResponse extends BaseResponse{

    	private static final long serialVersionUID = 3233660014241810450L;

    	/**
    	 * The annotation fixes the JSON key as socoNum even if the field is renamed.
    	 */
    	@SerializedName("socoNum")
    	private String socoNum;

		public String getSocoNum() {
			return socoNum;
		}

		public void setSocoNum(String socoNum) {
			this.socoNum = socoNum;
		}

    }
}
