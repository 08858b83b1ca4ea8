/*
 * Posts an array of user ids as a JSON body and parses a reply that holds only the shared
 * BaseResponse fields. The array travels under the key list instead of its field name.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;

public class UidListApi {
    public static class UidListRequest extends BaseRequest {
        private static final long serialVersionUID = 7074499872140850130L;
        /**
         * SerializedName makes Gson write this array as "list", so the body looks like
         * {"list":["a","b"]} plus any inherited fields. A null array is omitted.
         */
        @SerializedName("list")
        private String[] uids;
        public UidListRequest() {
            setCommandId(137);
        }
        @Override
        public String getUrl() {
            return ApiUrls.relationBatchesUrl;
        }
        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }
        @Override
        public int getMethod() {
            return 1;
        }
        @Override
        public String getContentType() {
            return null;
        }
        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, UidListResponse.class);
        }
        public String[] getUids() {
            return uids;
        }
        public void setUids(String[] uids) {
            this.uids = uids;
        }
    }
    public static class UidListResponse extends BaseResponse {
        private static final long serialVersionUID = -1090533974524156981L;
    }
}
