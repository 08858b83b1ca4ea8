/*
 * Fetches one page of a relation list. FeedListRequest puts type, page and ts into the URL and
 * sends no body. FeedListResponse holds UserBrief entries together with ts and more, which a
 * caller can use when building the next request.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class FeedListApi {

	public static class UserBrief implements Serializable
	{
		private static final long serialVersionUID = -3552266263897786758L;
		
		/**
		 * Gson maps the JSON keys uId and headImg to uid and headerUrl. pinyin is transient, so
		 * Gson neither reads nor writes it and it stays null until code sets it.
		 */
		@SerializedName(value = "uId")
		public String uid;
		
		public String nickName;
		
		public String orderStatus;
		
		@SerializedName(value = "headImg")
		public String headerUrl;
		
		public transient String pinyin;
		
	}
	
	public static class FeedListResponse extends BaseResponse
	{
		private static final long serialVersionUID = 8006095569746358816L;

		private String ts;
		private String more;
		
		private UserBrief[] data;

		/**
		 * Only the exact string "1" counts as true; null, "0" or "true" all give false.
		 */
		public boolean isMore()
		{
			return "1".equals(more);
		}
		public String getTs()
		{
			return this.ts;
		}
		
		public UserBrief[] getData()
		{
			return this.data;
		}
	}
	
	
	public static class FeedListRequest extends BaseRequest
	{

		private static final long serialVersionUID = -7804679078698974555L;
		
		public FeedListRequest()
		{
			setCommandId(138);
		}
		private int page;
		
		public int getPage() {
			return page;
		}


		public void setPage(int page) {
			this.page = page;
		}

		/**
		 * Defaults to an empty string rather than null, so the URL carries "ts=" with no value
		 * until setTs is called.
		 */
		private String ts = "";
		
		public String getTs() {
			return ts;
		}

		public void setTs(String ts) {
			this.ts = ts;
		}
	
		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String getUrl() {
			// With type 2, page 1 and the default empty ts this yields relationListUrl +
			// "/2?page=1&ts=". The values are appended as they are.
			return ApiUrls.relationListUrl+"/"+getType()+"?page="+getPage()+"&ts="+getTs();
		}

		
		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, FeedListResponse.class);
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
			return null;
		}
	}
}
