/*
 * Requests one page of anchor profiles filtered by a type value and parses the reply into the list
 * plus a flag for further pages. The paging state lives in the request's page and genderType
 * fields, which getUrl reads each time it is called.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorProfile;

import java.util.List;

public class HostListMessages {

	public static class HostListRequest extends BaseRequest {
	
		private static final long serialVersionUID = -4845948090437971828L;
		
		private int page;
		private int genderType;

		public int getPage() {
			return page;
		}
		
		public void setPage(int page) {
			this.page = page;
		}
		
		public int getGenderType() {
			return genderType;
		}

		public void setGenderType(int genderType) {
			this.genderType = genderType;
		}

		public HostListRequest() {
			setCommandId(175);
		}

		@Override
		public String getUrl() {
			// Builds the query string by hand; for example, type 1 and page 2 give the base URL
			// followed by ?type=1&page=2, and unset fields are sent as 0.
			return ApiUrls.rankHumanAuthUrl + "?type=" + getGenderType()+ "&page=" + getPage();
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String data) {

			return new Gson().fromJson(data, HostListResponse.class);
		}
	}

	public static class HostListResponse extends BaseResponse {
		private static final long serialVersionUID = 5426471296566087334L;
		/**
		 * Read from the data key; null if the reply has none.
		 */
		@SerializedName("data")
		private List<AnchorProfile> hostList;

		public List<AnchorProfile> getHostList() {
			return hostList;
		}

		// 0没有更多 1有更多
		private int more;

		/**
		 * True only when more is exactly 1; 0, a missing key or any other value means there is no
		 * further page.
		 */
		public boolean hasMore() {
			return more == 1 ? true : false;
		}

	}

}
