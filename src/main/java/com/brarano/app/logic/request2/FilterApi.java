/*
 * Fetches the list of filter options from ApiUrls.matchTypeListUrl under command id 210, with no
 * body. dePackage parses the reply with Gson into a FilterResponse, whose JSON "data" array
 * becomes a list of FilterItem.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.FilterItem;

import java.util.List;

/**
 * 筛选项api
 */
public class FilterApi {


    public static class FilterResponse extends BaseResponse {

        /**
         * Mapped from the "data" key. It stays null if the reply lacks that key, so callers of
         * getFilterItems need a null check.
         */
        @SerializedName("data")
        List<FilterItem> filterItems;

        public List<FilterItem> getFilterItems() {
            return filterItems;
        }
    }

    public static class FilterRequest extends BaseRequest {

        public FilterRequest() {
            super();
            setCommandId(210);
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, FilterResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            // No body is built; this request carries nothing beyond its URL.
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {
            return ApiUrls.matchTypeListUrl;
        }
    }
}
