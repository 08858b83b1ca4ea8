/*
 * Requests a page of host profiles for a region and a gender type, and parses the reply into a
 * list of AnchorProfile plus a more flag. All three parameters go into the query string built in
 * getUrl and no body is sent, so the setters must run before getUrl is read. The response reads
 * the JSON "data" array into the hostList field.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorProfile;

import java.util.List;

public class RegionHostApi {

    public static class HostListRequest extends BaseRequest {

        private static final long serialVersionUID = 1735211959370189038L;

        /**
         * All three start at 0, since they are plain ints with no initializer.
         */
        private int page;
        private int reginId;
        private int genderType;

        public int getPage() {
            return page;
        }

        public void setPage(int aPage) {
            page = aPage;
        }

        public int getReginId() {
            return reginId;
        }

        public void setReginId(int aReginId) {
            reginId = aReginId;
        }

        public int getGenderType() {
            return genderType;
        }

        public void setGenderType(int type) {
            // The value set here is sent as the "type" query parameter.
            genderType = type;
        }

        public HostListRequest() {
            super();
            setCommandId(174);
        }

        @Override
        public Object dePackage(String aMsg) {
            return (new Gson()).fromJson(aMsg, HostListResponse.class);
        }

        @Override
        public String getUrl() {
            // The query string is built by hand, e.g. type 1, page 2, region 5 gives
            // "?type=1&page=2&regionId=5"; topRegionListUrl must not already carry a query.
            return ApiUrls.topRegionListUrl + "?type=" + genderType + "&page=" + page + "&regionId=" + reginId;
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

    public static class HostListResponse extends BaseResponse {

        private static final long serialVersionUID = -7629995346838606649L;

        @SerializedName("data")
        private List<AnchorProfile> hostList;

        @SerializedName("more")
        private int more;

        public List<AnchorProfile> getHostList() {
            return hostList;
        }

        public boolean hasMore() {
            // Only 1 means another page. A missing "more" key leaves the field at 0 and gives
            // false.
            return more == 1;
        }
    }
}
