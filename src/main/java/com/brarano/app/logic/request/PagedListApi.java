/*
 * Loads one page of the ranked list. PagedListRequest, tagged with command id 203, fills type,
 * page and size into richListUrl. It parses the reply into PagedListResponse, which keeps an
 * AnchorProfile array and the server's more flag as a raw string.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.AnchorProfile;

public class PagedListApi {

    /**
     * paged module list
     */
    public static class PagedListRequest extends BaseRequest {

    	private static final long serialVersionUID = 704167272696988209L;

    	private int type;
    	private int page;
    	private int size;

    	public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public PagedListRequest(){
        	//set command id
        	setCommandId(203);
        }

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getUrl() {
			// Uses String.format, so richListUrl must hold three placeholders that accept
			// integers, in this order. With three %d placeholders, type 1, page 2 and size 20 fill
			// them as 1, 2 and 20. A placeholder type that does not accept an int throws when the
			// URL is built.
			return String.format(ApiUrls.richListUrl, type,page,size);
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(PagedListRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, PagedListResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}
    }

    public static class PagedListResponse extends BaseResponse{

    	private static final long serialVersionUID = -3296640446897313781L;

        private String more;
        private AnchorProfile[] data;

		public String getMore() {
			return more;
		}

		public void setMore(String more) {
			this.more = more;
		}

		public AnchorProfile[] getData() {
			return data;
		}

		public void setData(AnchorProfile[] data) {
			this.data = data;
		}
    }
}
