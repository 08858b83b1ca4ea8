/*
 * Requests a page of videos filtered by type, group type and tid, with all five parameters placed
 * into the URL by StringUtils.format. The reply is parsed into video items, a total count and a
 * more marker. getHttpEntity still serializes the request object, so the same values also appear
 * in the body text.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.util.StringUtils;

public class GroupVideoListApi {
    public static class GroupVideoListRequest extends BaseRequest {
        private static final long serialVersionUID = 704167272696988209L;
        private String type;
        private String groupType;
        private String tid;
        /**
         * page and size default to 0 when their setters are never called, and those zeros go into
         * the URL unchanged.
         */
        private int page;
        private int size;
        
        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        public String getGroupType() {
            return groupType;
        }
        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }
        public String getTid() {
            return tid;
        }
        public void setTid(String tid) {
            this.tid = tid;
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
        public GroupVideoListRequest() {
            setCommandId(181);
        }
        @Override
        public String getUrl() {
            // Arguments are passed in the fixed order type, groupType, tid, page, size, so the
            // template's placeholders must follow that order. For example, type "1", groupType
            // "2", tid "t9", page 3 and size 20 fill the five slots in that sequence. Null string
            // fields are passed through as they are.
            return StringUtils.format(ApiUrls.albumGroupListUrl, this.type, this.groupType, this.tid, this.page, this.size);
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
            return new Gson().fromJson(response, GroupVideoListResponse.class);
        }
    }
    public static class GroupVideoListResponse extends BaseResponse {
        private static final long serialVersionUID = -3296640446897313781L;
        private String more;
        /**
         * totalCount is 0 when the reply omits it, more keeps the raw string the server sent, and
         * data is null when absent.
         */
        private int totalCount;
        private VideoItem[] data;
        public String getMore() {
            return more;
        }
        public int getTotalCount() {
            return totalCount;
        }
        public VideoItem[] getData() {
            return data;
        }  
    }
}
