/*
 * Checks the relation with one user. LikeStatusRequest, tagged with command id 136, puts the uid
 * into relationCheckUrl, sends no body and parses the reply into LikeStatusResponse. That response
 * turns the string flags of its private LikeStatusData into booleans.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class LikeStatusApi {

    /**
     * 获取赞状态值
     */
    public static class LikeStatusRequest extends BaseRequest {

		private static final long serialVersionUID = 1990335580916004634L;

		private String uid;

		public LikeStatusRequest(){
			setCommandId(136);
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getUrl() {
			return StringUtils.format(ApiUrls.relationCheckUrl,getUid());
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, LikeStatusResponse.class);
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

    public static class LikeStatusResponse extends BaseResponse{


		private static final long serialVersionUID = 3898545171898244965L;

		private LikeStatusData data;

		/**
		 * Only the exact string 1 counts as true; 0, null, "true" or a missing data object all
		 * give false.
		 */
		public boolean isLiked(){
			if(data != null){
				return "1".equals(data.isLike);
			}
			return false;
		}

		public boolean isBlock(){
			if(data != null){
				return "1".equals(data.isBlock);
			}
			return false;
		}

		/**
		 * The fields are public strings, so Gson fills them straight from the isLike and isBlock
		 * keys.
		 */
		private static class LikeStatusData implements Serializable{

			private static final long serialVersionUID = -8736188876052118976L;

			/**
			 * 0 否
			 * 1 是
			 */
			public String isLike;

			/**
			 * 0 否
			 * 1 是
			 */
			public String isBlock;
		}
    }
}
