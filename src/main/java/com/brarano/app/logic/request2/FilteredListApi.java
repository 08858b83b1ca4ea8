/*
 * Builds a paged, filtered query for VideoItem entries and reads the reply into
 * FilteredListResponse. The parameters go only into the URL, since no body is produced. Page and
 * filter are read when getUrl runs, so the setters must be called before that. The reply gives the
 * items, a total count and a text more flag.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.util.StringUtils;

import java.util.List;

public class FilteredListApi {

	public static class FilteredListRequest extends BaseRequest {

		private static final long serialVersionUID = -6543349227874326677L;

		/**
		 * Pages start at 1 unless setPage changes them, and filter defaults to the string "0".
		 */
		private int page = 1;

		private String filter = "0";

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public String getFilter() {
			return filter;
		}

		public void setFilter(String filter) {
			this.filter = filter;
		}

		public FilteredListRequest() {
			super();
			setCommandId(168);
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, FilteredListResponse.class);
		}

		@Override
		public String getUrl() {
			// With the defaults the query reads "?page=1&filter=0". The filter is joined as it is,
			// with no encoding, so it must not contain '&', '=' or spaces.
			return ApiUrls.albumMatchsUrl + "?page=" + page + "&filter="
					+ filter;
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
		public int getMethod() {
			return 0;
		}
	}

	public static class FilteredListResponse extends BaseResponse {

		private static final long serialVersionUID = -5266359671379637772L;

		@SerializedName("data")
		private List<VideoItem> data;

		@SerializedName("more")
		private String more;

		@SerializedName("totalCount")
		private int totalCount;

		public List<VideoItem> getData() {
			return data;
		}

		public boolean hasMore() {
			// The flag arrives as text. Null or empty gives false, and only the exact string "1"
			// gives true, so "01" or "true" also give false.
			return !StringUtils.isEmpty(more) && more.equals("1");
		}

		public int getTotalCount() {
			return totalCount;
		}
	}
}
