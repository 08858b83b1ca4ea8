/*
 * Fetches a list of AnchorProfile entries from a fixed URL and returns them as the reply's data
 * array. The request declares no instance fields, so its serialized body holds only what it
 * inherits. It returns the same method code, 0, as the other requests here whose inputs travel in
 * the URL.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.AnchorProfile;

public class TopicListApi {
    public static class TopicListRequest extends BaseRequest {
        private static final long serialVersionUID = 704167272696988209L;
        public TopicListRequest() {
            setCommandId(196);
        }
        @Override
        public String getUrl() {
            return ApiUrls.blacklistUrl;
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
            return new Gson().fromJson(response, TopicListResponse.class);
        }
    }
    public static class TopicListResponse extends BaseResponse {
        private static final long serialVersionUID = -3296640446897313781L;
        /**
         * Null when the reply lacks a data key, so callers must check it before iterating.
         */
        private AnchorProfile[] data;
        public AnchorProfile[] getData() {
            return data;
        }
        
    }
}
