/*
 * Sends a gift. GiftSendRequest, tagged with command id 147, collects the anchor gid, the sender
 * and receiver uids, the gift id and the count as strings through write-only setters. It posts
 * them as JSON to sendGiftUrl with method code 1. The reply is parsed into CardCountResponse,
 * which exposes only the nested cardCount value from a private CardCountData.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class GiftApi {

    //send request
    public static class GiftSendRequest extends BaseRequest {

    	private static final long serialVersionUID = 704167272696988209L;

    	//主播对应的gid
    	private String gid;

    	//发送者的uid
    	private String sendId;

    	//接收者的uid
    	private String receiveId;

    	//礼物id(gift number)
    	private String giftId;

    	//礼物的数量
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

		public GiftSendRequest(){
        	//set command id
        	setCommandId(147);

        }

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getUrl() {
			return ApiUrls.sendGiftUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson reads the private fields directly, so the lack of getters does not keep them
			// out of the body; fields left unset are omitted, because Gson skips nulls by default.
			return new Gson().toJson(GiftSendRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, CardCountResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

    }

    public static class CardCountResponse extends BaseResponse{

    	private static final long serialVersionUID = -3296640446897313781L;

    	private CardCountData data;

		/**
		 * Returns null both when data is absent and when data has no cardCount, so callers cannot
		 * tell the two cases apart.
		 */
		public String getCardCount() {
			if(data != null){
				return data.getCardCount();
			}
			return null;
		}
    }

    private static class CardCountData implements Serializable {

    	private static final long serialVersionUID = 2315630293433926760L;

    	private String cardCount;

		public String getCardCount() {
			return cardCount;
		}

    }
}
