/*
 * Posts a list of user ids and reads back per-user card records, and each record sorts itself into
 * one of three flags from its recharge and card counts. The counts arrive as strings, so the flag
 * method parses them and falls back to the third case on unusable input.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class RichManApi {
    public static class RichManRequest extends BaseRequest {
        private static final long serialVersionUID = -7209823697047051309L;
        /**
         * Serialized under the key uids, and a null array is left out of the body.
         */
        private String[] uids;
        public RichManRequest() {
            setCommandId(190);
        }
        public void setUids(String[] uids) {
            this.uids = uids;
        }
        @Override
        public String getUrl() {
            return ApiUrls.assetInfoUrl;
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
            return new Gson().fromJson(response, RichManResponse.class);
        }
    }
    public static class RichManResponse extends BaseResponse {
        private static final long serialVersionUID = 4128405676776665606L;
        private RichManRecord[] data;

        public RichManRecord[] getData() {
            return data;
        }
        
        
    }
    public static class RichManRecord{
        public String rechargeCard;
        public String consumeCard;
        public String cardCount;
        public String userId;
        
        // 1: recharged and cards left, 2: recharged but no cards left, 3: otherwise
        public int getRichManFlag(){
            // Both counts start at 0, so any parse failure leads to flag 3.
            int rcard = 0;
            int ccard = 0;
            try {
                int parsedRecharge = Integer.parseInt(rechargeCard);
                ccard = Integer.parseInt(cardCount);
                // rcard is assigned only after both parses succeed, so when cardCount fails (for
                // example "5" with "abc"), rcard stays 0 and the result is 3 rather than 2.
                // Integer.parseInt also throws NumberFormatException on null, so a missing field
                // ends up here too.
                rcard = parsedRecharge;
            } catch (NumberFormatException e) {
            }
            
            // Worked cases: "5","3" gives 1; "5","0" or "5","-2" gives 2; "0","3" gives 3.
            // consumeCard and userId play no part.
            if (rcard > 0 && ccard > 0) {
                return 1;
            } else if (rcard > 0 && ccard <= 0) {
                return 2;
            } else {
                return 3;
            }
        }
    }
}
