/*
 * Sends a gift request with five string fields as a JSON body and parses the reply, exposing only
 * the card count nested inside its data object. The count is read through GiftSendResponse, which
 * hides the private GiftSendCardData holder that Gson fills from the reply.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class GiftSendApi {
    
    public static class GiftSendRequest extends BaseRequest {
        private static final long serialVersionUID = 704167272696988209L;
        /**
         * Every field, num included, is a String, so a quantity is sent as a JSON string such as
         * "3" rather than the number 3.
         */
        private String gid;
        private String sendId;
        private String receiveId;//接收者ID
        private String giftId;
        private String num;
        public void setGid(String gid) {
            this.gid = gid;
        }
        public void setSendId(String sendId) {
            this.sendId = sendId;
        }
        public void setReceiveId(String receiveId) {
            this.receiveId = receiveId;
        }
        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }
        public void setNum(String num) {
            this.num = num;
        }
        public GiftSendRequest() {
            setCommandId(178);
        }
        @Override
        public String getUrl() {
            return ApiUrls.askGiftUrl;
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
            return new Gson().fromJson(response, GiftSendResponse.class);
        }
    }
    
    public static class GiftSendResponse extends BaseResponse {
        private static final long serialVersionUID = -3296640446897313781L;
        private GiftSendCardData data;

        /**
         * Returns null both when the reply had no data object and when data had no cardCount, so a
         * null result does not tell the two cases apart.
         */
        public String getCardCount() {
            if(data!=null){
                return data.getCardCount();
            }
            return null;
        }

    }

    /**
     * Private and without setters, so Gson builds and fills it by reflection, and outside code
     * reaches its value only through GiftSendResponse.getCardCount.
     */
    private static class GiftSendCardData implements Serializable {
        private static final long serialVersionUID = 2315630293433926760L;

        private String cardCount;

        public String getCardCount() {
            return cardCount;
        }
    }
}
