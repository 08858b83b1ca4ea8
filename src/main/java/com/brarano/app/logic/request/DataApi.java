/*
 * Reads the user's settings. DataRequest, tagged with command id 40, targets the same
 * userSettingsUrl that ShowGeoApi.ShowGeoRequest writes to, but with method code 0 instead of 1.
 * The reply is parsed into DataResponse, which reuses ShowGeoApi.ShowGeoData so the read and write
 * sides share one data shape.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class DataApi {

    public static class DataResponse extends BaseResponse{
        private static final long serialVersionUID = 255698892709998950L;

        /**
         * Null when the reply carries no data object.
         */
        private ShowGeoApi.ShowGeoData data;

        public ShowGeoApi.ShowGeoData getData() {
            return data;
        }

        public void setData(ShowGeoApi.ShowGeoData data) {
            this.data = data;
        }
    }

    public static class DataRequest extends BaseRequest {

        private static final long serialVersionUID = 362762726577870441L;

        public DataRequest(){
            //set command id
            setCommandId(40);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {
            return ApiUrls.userSettingsUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(DataRequest.this);
        }

        @Override
        public Object dePackage(String str) {
            return new Gson().fromJson(str, DataResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }
    }


}
