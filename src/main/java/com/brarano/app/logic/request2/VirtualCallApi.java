/*
 * Models a request to statisInfoUrl with a JSON content type and an empty body. Gson reads the
 * reply's data key into a RechargeStatus held by VirtualCallResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.RechargeStatus;

public class VirtualCallApi {
    public static class VirtualCallResponse extends BaseResponse {
        private static final long serialVersionUID = 6012324308826518594L;
        
        @SerializedName("data")
        private RechargeStatus data;

        
        /**
         * Null when the reply has no data key.
         */
        public RechargeStatus getData() {
            return data;
        }

    }
    
    public static class VirtualCallRequest extends BaseRequest {
        private static final long serialVersionUID = -3530704708645009763L;
        
        @Expose
        private boolean isVirtualCall=false;
        

        public VirtualCallRequest() {
            setCommandId(194);
        }

        
        public boolean isVirtualCall() {
            return isVirtualCall;
        }


        public void setVirtualCall(boolean isVirtualCall) {
            this.isVirtualCall = isVirtualCall;
        }


        @Override
        public String getUrl() {
            return ApiUrls.statisInfoUrl;
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, VirtualCallResponse.class);
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            return "";
        }

        @Override
        public int getMethod() {
            return 1;
        }

    }
}
