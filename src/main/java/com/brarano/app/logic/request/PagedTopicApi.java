/*
 * Loads one page of items for a topic id. PagedTopicRequest, tagged with command id 152, puts tid
 * into userCommentByIdUrl and passes the page as a separate URL parameter through addUrlParams.
 * The reply becomes a PagedTopicResponse holding VideoItem entries and a more flag.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.util.StringUtils;

public class PagedTopicApi {

    public static class PagedTopicRequest extends BaseRequest {

        private int page;
        private String tid;

        public int getPage() {
            return page;
        }

        /**
         * Stores the page and also registers it as the page URL parameter, so a page value set any
         * other way would not reach the query; page 3 is added as the string 3.
         */
        public void setPage(int page) {
            this.page = page;

            addUrlParams("page",page + "");
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public PagedTopicRequest(){
            setCommandId(152);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {
            return StringUtils.format(ApiUrls.userCommentByIdUrl,PagedTopicRequest.this.getTid());
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public Object dePackage(String str) {
            return new Gson().fromJson(str,PagedTopicResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }
    }

    public static class PagedTopicResponse extends BaseResponse{

        private String more;
        private VideoItem[] data;

        public VideoItem[] getData() {
            return data;
        }

        /**
         * Only the exact string 1 means more pages exist; null or any other value ends paging.
         */
        public boolean hasMore(){
            if("1".equals(more)){
                return true;
            }
            return false;
        }
    }

}
