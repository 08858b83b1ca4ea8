/*
 * Sends a vids string in a one-key JSON map and parses the reply's data array into VideoStatsItem
 * objects from VideoStats. Only the map is serialized, so no other request fields reach the body.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.VideoStats.VideoStatsItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoBatchApi {
    public static class VideoBatchRequest extends BaseRequest {
        private Map<String, String> params = new LinkedHashMap<String, String>();
        public VideoBatchRequest() {
            setCommandId(169);
        }

        public void setVids(String vids) {
            // A null argument becomes an empty string, so after the call the vids key is always
            // present; setVids(null) gives {"vids":""}. An empty string is kept as given, and a
            // second call replaces the first value.
            params.put("vids", vids == null? "" : vids);
        }

        @Override
        public String getUrl() {
            return ApiUrls.videoStatisticsUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(params);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, VideoBatchResponse.class);
        }
    }
    
    public static class VideoBatchResponse extends BaseResponse {
        private static final long serialVersionUID = 8985885545408141990L;
        /**
         * Gson builds the list from the data array and maps each element's keys through the
         * SerializedName names declared in VideoStatsItem.
         */
        @SerializedName("data")
        private List<VideoStatsItem> data;

        public List<VideoStatsItem> getData() {
            return data;
        }

        public void setData(List<VideoStatsItem> data) {
            this.data = data;
        }
        
        
    }
}
