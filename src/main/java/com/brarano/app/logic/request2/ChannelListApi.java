/*
 * Request for the payment channels of one package under command 103; it sends no body and carries
 * the package id only in the URL query.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

/**
 * Asks which payment channels a package can be paid through (cmd 103); the reply is a
 * PayChannel.ChannelResponse.
 */
public class ChannelListApi {

    public static class ChannelListRequest extends BaseRequest {
        private static final long serialVersionUID = -6050319427583419093L;

        private String pkg_id;

        public ChannelListRequest() {
            setCommandId(103);
        }

        public void setPkg_id(String pkg_id) {
            this.pkg_id = pkg_id;
        }

        @Override
        public String getUrl() {
            // setPkg_id must be called first; with no id the query reads pkg_id=null, because Java
            // string concatenation prints null.
            return ApiUrls.paymentChannelUrl + "?pkg_id=" + pkg_id;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public Object dePackage(String json) {
            // The reply type is defined in PayChannel, not in this class.
            return new Gson().fromJson(json, PayChannel.ChannelResponse.class);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getContentType() {
            return null;
        }
    }
}
