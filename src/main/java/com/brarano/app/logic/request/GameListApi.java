/*
 * Loads the gift catalogue: GameListRequest, tagged with command id 146, targets giftsUrl with
 * method code 0 and parses the reply into GameListResponse, whose data array of GiftItem is filled
 * by Gson.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.GiftItem;

public class GameListApi {

    public static class GameListRequest extends BaseRequest {

    	private static final long serialVersionUID = 704167272696988209L;

        public GameListRequest(){
        	//set command id
        	setCommandId(146);

        }

		@Override
		public String getUrl() {
			return ApiUrls.giftsUrl;
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(GameListRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, GameListResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}


    }

    public static class GameListResponse extends BaseResponse{

    	private static final long serialVersionUID = -3296640446897313781L;

    	/**
    	 * Null when the reply has no data key; an empty JSON array gives a zero-length array
    	 * instead.
    	 */
    	private GiftItem[] data;

		public GiftItem[] getData() {
			return data;
		}
    }
}
