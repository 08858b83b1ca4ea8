/*
 * Requests a page of AnchorProfile entries by numeric type, placing type, page and size into the
 * URL with String.format. The reply is parsed into the entries and a more marker. getHttpEntity
 * also serializes the three int fields as body text.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.AnchorProfile;

public class TypedListApi {
    public static class TypedListRequest extends BaseRequest {
        private static final long serialVersionUID = 704167272696988209L;
        
        /**
         * All three ints default to 0, so an unset page or size is formatted into the URL as 0.
         */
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
        
        public TypedListRequest() {
            setCommandId(202);
        }
        @Override
        public String getUrl() {
            // String.format substitutes in the order type, page, size, so type 2, page 1 and size
            // 20 fill the template's first, second and third specifiers. A specifier that cannot
            // take an int, such as %f, makes String.format throw IllegalFormatConversionException.
            return String.format(ApiUrls.contributionListUrl, this.type, this.page, this.size);
        }
        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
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
        public Object dePackage(String response) {
            return new Gson().fromJson(response, TypedListResponse.class);
        }
    }
    public static class TypedListResponse extends BaseResponse {
        private static final long serialVersionUID = -3296640446897313781L;
        /**
         * more is the raw string from the reply, and data is null when its key is missing.
         */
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
