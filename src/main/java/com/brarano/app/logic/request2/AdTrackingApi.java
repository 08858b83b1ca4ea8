/*
 * Sends one ad attribution record as a JSON body to ApiUrls.facebookAdLogUrl under command id 198.
 * Callers fill the fields through the setters. getHttpEntity then serializes the request with
 * Gson, using the f_ prefixed keys from the SerializedName annotations. The reply is parsed into
 * an AdTrackingResponse, which adds no fields of its own.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

/**
 * @Description:Ad统计
 */
public class AdTrackingApi {

    public static class AdTrackingResponse extends BaseResponse {

        private static final long serialVersionUID = 2827534653910300896L;

        public AdTrackingResponse() {
        }

    }

    public static class AdTrackingRequest extends BaseRequest {

        /**
         * Each annotation sets the JSON key, so renaming a Java field leaves the wire format
         * unchanged, but changing an annotation changes it.
         */
        @SerializedName("f_campaign")
        private String campaign;
        @SerializedName("f_adset")
        private String adset;
        @SerializedName("f_ad")
        private String ad;
        @SerializedName("f_adaccount")
        private String adaccount;
        /**
         * This is a primitive long, so if setCreateTime is never called, 0 is sent.
         */
        @SerializedName("f_createtime")
        private long createTime;
        @SerializedName("f_target_url")
        private String targetUrl;


        public void setCampaign(String campaign) {
            this.campaign = campaign;
        }

        public void setAdset(String adset) {
            this.adset = adset;
        }

        public void setAd(String ad) {
            this.ad = ad;
        }

        public void setAdaccount(String adaccount) {
            this.adaccount = adaccount;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, AdTrackingResponse.class);
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            // Gson skips null fields by default, so any string left unset is missing from the body
            // rather than sent as null.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getUrl() {
            return ApiUrls.facebookAdLogUrl;
        }

        public AdTrackingRequest() {
            super();
            setCommandId(198);
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

    }
}
