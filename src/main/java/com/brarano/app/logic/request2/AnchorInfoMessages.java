/*
 * Pairs a request for the current anchor's status with the types its JSON reply is parsed into.
 * AnchorInfoRequest supplies the fixed URL, command id and method code that the BaseRequest
 * machinery reads, and its dePackage turns the reply text into an AnchorInfoResponse, whose data
 * field holds one AnchorInfo. AnchorInfo keeps the server's integer audit and order states, and
 * isAuth and isLive test them against the constants declared beside them.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class AnchorInfoMessages {
    /**
     * Declares no fields of its own, so the URL is fixed and the request needs nothing beyond
     * construction.
     */
    public static class AnchorInfoRequest extends BaseRequest implements Serializable {

        /**
         * 查主播表
         */
        private static final long serialVersionUID = -5386790210888419422L;

        public AnchorInfoRequest() {
            // The id is set in the constructor, so each instance carries 105 without a caller
            // setting it.
            setCommandId(105);
        }

        @Override
        public String getUrl() {
            return ApiUrls.anchorUserStateUrl;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getContentType() {
            return null;
        }

        /**
         * Serializes this object with a new Gson instance; Gson skips static fields such as
         * serialVersionUID.
         */
        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        /**
         * Parses the raw reply into AnchorInfoResponse; malformed JSON makes Gson throw, and a
         * null reply yields null.
         */
        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, AnchorInfoResponse.class);
        }
    }

    public static class AnchorInfoResponse extends BaseResponse implements Serializable {
        private static final long serialVersionUID = -1145968606430195833L;

        /**
         * Null when the reply has no data object, so callers check it before reading AnchorInfo.
         */
        private AnchorInfo data;

        public AnchorInfo getData() {
            return data;
        }

        public void setData(AnchorInfo data) {
            this.data = data;
        }

    }

    public static class AnchorInfo implements Serializable {
        /**
         * Audit states held in auth_state; only AUTH_STATE_PASS counts as authenticated in isAuth.
         */
        public static final int AUTH_STATE_NO_PASS = 0;
        public static final int AUTH_STATE_PASS = 1;
        public static final int AUTH_STATE_PEDDING = 2;
        public static final int AUTH_STATE_NO_SUBMIT = 3;
        public static final int AUTH_STATE_NO_VIDEO = 4;

        /**
         * Order states held in live_state and tested by isLive.
         */
        public static final int LIVE_STATE_NO_ACCEPT_CALL = 0;
        public static final int LIVE_STATE_ACCEPT_CALL = 1;

        /**
         * Filled from the JSON key auditStatus; a reply without that key leaves 0, which reads as
         * AUTH_STATE_NO_PASS.
         */
        @SerializedName("auditStatus")
        private int auth_state;
        private int bindInvitecode;
        private int videoCount;
        private String uId;
        /**
         * Filled from orderStatus; if the key is absent the value is 0, LIVE_STATE_NO_ACCEPT_CALL.
         */
        @SerializedName("orderStatus")
        private int live_state;
        private String vcr_url;
        /**
         * Held as a String, unlike the int counters around it, so callers parse it themselves if
         * they need a number.
         */
        private String appraise_cnt;
        private int giftCnt;
        private int followCount;
        private String anchorType;
        private String agencyStatus;
        private String identityStatus;
        private String vipStatus;
        private String vipDesc;
        /**
         * Filled from the key pVideoCount and kept apart from videoCount.
         */
        @SerializedName("pVideoCount")
        private int privateVideoCount;

        public String getVipStatus() {
            return vipStatus;
        }


        public void setVipStatus(String vipStatus) {
            this.vipStatus = vipStatus;
        }

        public String getVipDesc() {
            return vipDesc;
        }


        public void setVipDesc(String vipDesc) {
            this.vipDesc = vipDesc;
        }

        public String getAnchorType() {
            return anchorType;
        }

        public void setAnchorType(String anchorType) {
            this.anchorType = anchorType;
        }

        public String getIdentityStatus() {
            return identityStatus;
        }

        public void setIdentityStatus(String identityStatus) {
            this.identityStatus = identityStatus;
        }

        public String getuId() {
            return uId;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        /**
         * True only for state 1; a pending audit (2), a missing submission (3), no video (4) and 0
         * all return false.
         */
        public boolean isAuth() {
            return this.auth_state == AUTH_STATE_PASS;
        }

        /**
         * True only when live_state is 1; any other value, including codes not declared here,
         * reads as not accepting calls.
         */
        public boolean isLive() {
            return this.live_state == LIVE_STATE_ACCEPT_CALL;
        }

        public int getAuth_state() {
            return auth_state;
        }

        public void setAuth_state(int auth_state) {
            this.auth_state = auth_state;
        }

        public int getLive_state() {
            return live_state;
        }



        public String getAgencyStatus() {
			return agencyStatus;
		}



		public void setAgencyStatus(String agencyStatus) {
			this.agencyStatus = agencyStatus;
		}



		public void setLive_state(int live_state) {
            this.live_state = live_state;
        }


        public String getVcr_url() {
            return vcr_url;
        }

        public void setVcr_url(String vcr_url) {
            this.vcr_url = vcr_url;
        }

        public String getAppraise_cnt() {
            return appraise_cnt;
        }

        public void setAppraise_cnt(String appraise_cnt) {
            this.appraise_cnt = appraise_cnt;
        }

        public int getBindInvitecode() {
            return bindInvitecode;
        }

        public void setBindInvitecode(int bindInvitecode) {
            this.bindInvitecode = bindInvitecode;
        }

        public int getGiftCnt() {
            return giftCnt;
        }

        public void setGiftCnt(int giftCnt) {
            this.giftCnt = giftCnt;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getPrivateVideoCount() {
            return privateVideoCount;
        }

        public void setPrivateVideoCount(int privateVideoCount) {
            this.privateVideoCount = privateVideoCount;
        }

    }
}
