/*
 * Changes the follow relation with another user. FollowRequest, tagged with command id 135, puts
 * both the operation type and the target uid into the relationUrl template and also sends them as
 * its JSON body. The reply is parsed into EmptyResponse, which adds no fields to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtils;

public class FollowApi {

    public static class FollowRequest extends BaseRequest {

		private static final long serialVersionUID = 4024608872618042325L;


		private String opType;
		private String uid;

		public FollowRequest(){
			setCommandId(135);
		}

		@Override
		public int getMethod() {
			//post
			return 1;
		}

		@Override
		public String getUrl() {
			// opType fills the first placeholder and uid the second, so both setters must run
			// before this is called.
			return StringUtils.format(ApiUrls.relationUrl,getOpType(),getUid());
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str,EmptyResponse.class);
		}

		public String getOpType() {
			return opType;
		}

		public void setOpType(String opType) {
			this.opType = opType;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		@Override
		public String getContentType() {
			return null;
		}



    }

    public static class EmptyResponse extends BaseResponse{

    	private static final long serialVersionUID = -6131198418811710181L;
    }
}
