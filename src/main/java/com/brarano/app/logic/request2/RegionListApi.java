/*
 * Fetches the list of regions from topMenuListUrl under command id 207, with no parameters or
 * body. Gson maps the reply's "data" array onto a list of RegionItem, each holding a region id and
 * a display name as strings.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.util.List;

public class RegionListApi {

    public static class RegionListRequest extends BaseRequest {

        private static final long serialVersionUID = 2378872602580924890L;

        public RegionListRequest() {
            super();
            setCommandId(207);
        }

        @Override
        public Object dePackage(String aMsg) {
            return (new Gson()).fromJson(aMsg, RegionListResponse.class);
        }

        @Override
        public String getUrl() {
            return ApiUrls.topMenuListUrl;
        }

        @Override
        public String getContentType() {
            return null;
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

    public static class RegionListResponse extends BaseResponse {

        private static final long serialVersionUID = 3617019586602966028L;

        @SerializedName("data")
        private List<RegionItem> data;

        public List<RegionItem> getData() {
            // Null when the reply lacks a "data" key; an empty JSON array gives an empty list.
            return data;
        }

        public void setData(List<RegionItem> data) {
            this.data = data;
        }
    }

    public static class RegionItem {
        /**
         * regionId is a string here, while HostListRequest.setReginId takes an int, so it must be
         * converted before it is passed there.
         */
        public String regionId;
        public String name;
    }
}
