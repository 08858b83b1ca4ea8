/*
 * Holds the reply shape that TidRequestApi parses into, reading the JSON data object into one
 * AnchorProfile reached through getData.
 */
package com.brarano.app.logic.request2;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorProfile;

public class TidInfoApi {

    public static class TidInfoResponse extends BaseResponse {

        private static final long serialVersionUID = 3617019586602966028L;

        private AnchorProfile data;

        public AnchorProfile getData() {
            return data;
        }

        public void setData(AnchorProfile data) {
            this.data = data;
        }
    }
}
