/*
 * Loads the items a user holds: UserItemRequest, tagged with command id 153, appends the uid to
 * allGiftListUrl, sends no body and parses the reply into ItemListResponse, which holds a GiftItem
 * array.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.GiftItem;

public class UserItemApi {

    /*
    * get user item
    * */
    public static class UserItemRequest extends BaseRequest{

    	private static final long serialVersionUID = -9047557600694968125L;
    	private String uid;

    	public UserItemRequest(){
    		setCommandId(153);
    	}

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {
            // uid is appended directly, so it must be set first; if it is left unset, the text
            // null is added to the URL.
            return ApiUrls.allGiftListUrl + getUid();
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public Object dePackage(String str) {
            return new Gson().fromJson(str,ItemListResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }
    }

    public static class ItemListResponse extends BaseResponse{

    	private static final long serialVersionUID = 7210267219999219441L;

    	/**
    	 * Null when the reply has no data key.
    	 */
    	private GiftItem[] data;

		public GiftItem[] getData() {
			return data;
		}
    }
}
