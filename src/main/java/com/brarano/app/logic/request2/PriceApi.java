/*
 * Posts a new service price to ApiUrls.updatePriceUrl under command id 110. Gson serializes the
 * price string set on the request as the body, {"price": ...}. The reply is parsed into a
 * PriceResponse, which adds no fields.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

/**
 * @Description:服务价格
 */
public class PriceApi {

    public static class PriceRequest extends BaseRequest {

        private static final long serialVersionUID = -563398380820418152L;

        /**
         * Left null unless setPrice is called. In that case Gson omits it and the body is {}.
         */
        private String price;

        public PriceRequest() {
            super();
            setCommandId(110);
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public Object dePackage(String jsonStr) {
            return new Gson().fromJson(jsonStr, PriceResponse.class);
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
            return ApiUrls.updatePriceUrl;
        }
    }

    public static class PriceResponse extends BaseResponse {

        private static final long serialVersionUID = -7080830592326625875L;

        public PriceResponse() {
            super();
        }

    }
}
