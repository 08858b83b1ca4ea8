/*
 * Posts a price type choice to ApiUrls.priceSwitchUrl under command id 184 and reads back the
 * resulting price. Gson serializes the request's type field as the body. The reply's data object
 * is mapped onto PriceData, whose single public price field holds the value.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class PriceTypeApi {

    /**
     * Gson fills price from the "price" key inside the reply's "data" object.
     */
    public static class PriceData {
        public String price;
    }

    public static class PriceTypeRequest extends BaseRequest {

        private static final long serialVersionUID = -563398380820418152L;

        private String type;

        public PriceTypeRequest() {
            super();
            setCommandId(184);
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, PriceTypeResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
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
        public String getUrl() {
            return ApiUrls.priceSwitchUrl;
        }
    }

    public static class PriceTypeResponse extends BaseResponse {

        private static final long serialVersionUID = -7080830592326625875L;

        private PriceData data;


        /**
         * Null when the reply has no data object, so read price only after a null check.
         */
        public PriceData getData() {
            return data;
        }
    }
}
