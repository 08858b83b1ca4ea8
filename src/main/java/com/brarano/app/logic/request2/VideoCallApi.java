/*
 * Models the video call request and the data returned for it. CallRequest serializes its own
 * fields as the body, and dePackage reads the reply into a CallResponse. CallResponse can carry a
 * CallInfo with the callee profile and call settings, a CallErrorInfo, and a host list under the
 * JSON key hosts. CallErrorInfo turns the server's status code into one of the two CALL_ACTION
 * constants. CallInfo can repackage its profile fields as an AnchorProfile for code that works
 * with host profiles.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class VideoCallApi {
    
    /**
     * These are the values CallErrorInfo.getStatus returns and getExpressResId compares against,
     * so callers can test a status against them directly.
     */
    public static final int CALL_ACTION_USER_BUSY = 4;
    public static final int CALL_ACTION_USER_LEAVE = 5;
    
	public static class CallResponse extends BaseResponse{
		private static final long serialVersionUID = -9205394775637707473L;
		/**
		 * Gson leaves this null when the reply has no data key.
		 */
		private CallInfo data;
		/**
		 * Read from the JSON key errdata and also null when absent, so callers check which of data
		 * and errdata arrived.
		 */
		private CallErrorInfo errdata;
		/**
		 * Filled from the JSON key hosts. There is no setter, so only Gson populates it.
		 */
		@SerializedName("hosts")private List<AnchorProfile> hostList;
		public CallInfo getData() {
			return data;
		}
		public void setData(CallInfo data) {
			this.data = data;
		}
		public CallErrorInfo getErrdata() {
			return errdata;
		}
		public void setErrdata(CallErrorInfo errdata) {
			this.errdata = errdata;
		}
		public List<AnchorProfile> getHostList() {
		    return hostList;
		}
		
	}
	
	public class CallErrorInfo implements Serializable{

		private static final long serialVersionUID = 9211083657040232738L;
		private String title;
		private String subTitle;
		/**
		 * Holds the raw code from the JSON. getStatus never returns it unchanged, so reading it
		 * through the getter gives a CALL_ACTION constant instead.
		 */
		private int status;
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getSubTitle() {
			return subTitle;
		}
		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}
		// Status 101 means the callee left; every other status counts as busy.
		public int getStatus() {
            return (status == 101 ? VideoCallApi.CALL_ACTION_USER_LEAVE : VideoCallApi.CALL_ACTION_USER_BUSY);
        }
		public void setStatus(int status) {
			this.status = status;
		}
		
		public int getExpressResId(){
		    // Picks the emoji drawable for the mapped status. A raw status of 101 maps to
		    // CALL_ACTION_USER_LEAVE and shows emoji_call_n, while any other status, for example
		    // 0, maps to busy and shows emoji_call_busy.
		    return getStatus() == VideoCallApi.CALL_ACTION_USER_LEAVE ? R.drawable.emoji_call_n : R.drawable.emoji_call_busy;
		}
		
	}
	public static class CallRequest extends BaseRequest{
		private static final long serialVersionUID = 1507071227390899464L;
		private String fid;
		private String tid;
        /**
         * Defaults to 0 and is serialized along with fid and tid when getHttpEntity turns this
         * request into JSON.
         */
        private int fromType = 0;

        public CallRequest(){
			setCommandId(85);
		}
        
		public int getFromType() {
		    return fromType;
		}

		public void setFromType(int fromType) {
		    this.fromType = fromType;
		}

		public String getFid() {
			return fid;
		}
		public void setFid(String fid) {
			this.fid = fid;
		}
		public String getTid() {
			return tid;
		}
		public void setTid(String tid) {
			this.tid = tid;
		}
		
		@Override
		public String getUrl() {
		    // Sent to viewerCallUrl with method code 1, the same code that AuthCodeRequest,
		    // ResourceInfoRequest and VirtualCallRequest return.
		    return ApiUrls.viewerCallUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson writes every non-transient field of the request, inherited ones included, so
			// adding a field here changes the body.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, CallResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}
		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class CallInfo implements Serializable{
		public static final int DEFAULT_WAIT_TIME = 10;
		private static final long serialVersionUID = -6856854772598538142L;
		/**
		 * getUserInfo uses whether this is blank to decide whether a profile exists.
		 */
		@SerializedName("uId")private String userId;
		@SerializedName("headImg")private String headImg;
		@SerializedName("tid")private String tid;
		@SerializedName("nickName")private String nickName;
		@SerializedName("gender")private int gender;
		@SerializedName("humanAuth")private int humanAuth;
		@SerializedName("birthday")private String birthday;
		@SerializedName("countryName")private String countryName;
		@SerializedName("price")private String price;
		@SerializedName("priceUnit")private String priceUnit;
		/**
		 * Kept as the string from the JSON and passed unchanged to AnchorProfile.setIsStar.
		 */
		@SerializedName("isStar")private String isStar;
		@SerializedName("pushUrl")private String pushUrl;
		@SerializedName("vcr_url")private String vcrUrl;
		private int isAttach;
		@SerializedName("gid")private String gameId;
		/**
		 * A string flag read by isMatchTruthCall, which treats only "1" as true.
		 */
		@SerializedName("matchTruthCall")private String matchTruthCall;
	    /**
	     * Has no annotation, so it is read from the key truthCall. isVirtalCall treats the value
	     * "-1" as a virtual call.
	     */
	    private String truthCall;
	    private String matchEnter;
		private String remoteStream;
        /**
         * Has no annotation, so the JSON key must be video_url. getUserInfo copies it into the
         * profile's videoUrl.
         */
        private String video_url;
        private String matchGetDiamond;
        private String startMatchCall;
	    private String channelKey;       
		private String signalingKey;
		/**
		 * Kept as text so that an absent key, which leaves null, can be told apart from "0".
		 */
		@SerializedName("isDirectCall")private String isDirectCall;
		@SerializedName("truthCallUser")private String truthCallUser;
		
		private String notice;
		private int matchWaitTime;
		@SerializedName("expriseTime")private int expriseTime;
		@SerializedName("timer")private int timer;
		private int waitTime;
		private int callTime;
		private int isWhite;
		
		
		
		public String getPriceUnit() {
			return priceUnit;
		}
		public void setPriceUnit(String priceUnit) {
			this.priceUnit = priceUnit;
		}
		public int getHumanAuth() {
			return humanAuth;
		}
		public void setHumanAuth(int humanAuth) {
			this.humanAuth = humanAuth;
		}
		public String getVcrUrl() {
			return vcrUrl;
		}
		public void setVcrUrl(String vcrUrl) {
			this.vcrUrl = vcrUrl;
		}
		public String getStartMatchCall() {
			return startMatchCall;
		}
		public void setStartMatchCall(String startMatchCall) {
			this.startMatchCall = startMatchCall;
		}
		public String getMatchGetDiamond() {
			return matchGetDiamond;
		}
		public void setMatchGetDiamond(String matchGetDiamond) {
			this.matchGetDiamond = matchGetDiamond;
		}
		public String getisStar() {
			return isStar;
		}
		public void setisStar(String isStar) {
			this.isStar = isStar;
		}
		public String getMatchEnter() {

			return matchEnter;
		}
		public void setMatchEnter(String matchEnter) {

			this.matchEnter = matchEnter;
		}

		public String getGameId() {
			return gameId;
		}
		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getChannelKey() {

			return channelKey;
		}
		public void setChannelKey(String channelKey) {

			this.channelKey = channelKey;
		}
		public String getTruthCall() {
		    
		    return truthCall;
		}
		public void setTruthCall(String truthCall) {
		    
		    this.truthCall = truthCall;
		}

		public String getSignalingKey() {
			return signalingKey;
		}
		public void setSignalingKey(String signalingKey) {
			this.signalingKey = signalingKey;
		}
		public String getNotice() {
			return notice;
		}
		public void setNotice(String notice) {
			this.notice = notice;
		}
		public int getWaitTime() {
			return waitTime;
		}
		public void setWaitTime(int waitTime) {
			this.waitTime = waitTime;
		}
		public int getCallTime() {
			return callTime;
		}
		public void setCallTime(int callTime) {
			this.callTime = callTime;
		}
		public String getRemoteStream() {
			return remoteStream;
		}
		public void setRemoteStream(String remoteStream) {
			this.remoteStream = remoteStream;
		}
		public String getTid() {
			return tid;
		}
		public void setTid(String tid) {
			this.tid = tid;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public int getGender() {
			return gender;
		}
		public void setGender(int gender) {
			this.gender = gender;
		}
		public String getBirthday() {
			return birthday;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		
		public String getCountryName() {
			return countryName;
		}
		public void setCountryName(String countryName) {
			this.countryName = countryName;
		}
		public String getPushUrl() {
			return pushUrl;
		}
		public void setPushUrl(String pushUrl) {
			this.pushUrl = pushUrl;
		}
		public int getTimer() {
			return timer;
		}
		public void setTimer(int timer) {
			this.timer = timer;
		}
		
        public String getTruthCallUser() {
			return truthCallUser;
		}
		public void setTruthCallUser(String truthCallUser) {
			this.truthCallUser = truthCallUser;
		}
		public String getHeadImg() {
			return headImg;
		}
		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
	    public int getExpriseTime() {
	        return expriseTime;
	    }
	    public void setExpriseTime(int expriseTime) {
	        this.expriseTime = expriseTime;
	    }
        public int getIsWhite() {
			return isWhite;
		}
		public void setIsWhite(int isWhite) {
			this.isWhite = isWhite;
		}
		public int getMatchWaitTime() {
	        return matchWaitTime;
	    }
	    public void setMatchWaitTime(int matchWaitTime) {
	        this.matchWaitTime = matchWaitTime;
	    }
        public int getIsAttach() {
            return isAttach;
        }
        public void setIsAttach(int isAttach) {
            this.isAttach = isAttach;
        }
		public String getMatchTruthCall() {
		    return matchTruthCall;
		}
		public void setMatchTruthCall(String matchTruthCall) {
		    this.matchTruthCall = matchTruthCall;
		}
		public boolean isMatchTruthCall() {
		    // True only for the exact string "1"; null, "0" or any other text gives false.
		    return matchTruthCall != null && matchTruthCall.equals("1") ? true : false;
		}
		public boolean isVirtalCall(){
		    // True only when truthCall is exactly "-1". It reads truthCall, not matchTruthCall or
		    // truthCallUser.
		    return truthCall != null && truthCall.equals("-1") ? true : false;
		}
		
        public boolean isDirectCall() {
            // Null, "1" and "" all count as direct; only the exact string "0" gives false.
            return isDirectCall == null || !"0".equals(isDirectCall);
        }
        public String getIsDirectCall() {
            return isDirectCall;
        }
        public void setIsDirectCall(String isDirectCall) {
            this.isDirectCall = isDirectCall;
        }
		
		public String getVideo_url() {
            return video_url;
        }
        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
		
        /**
         * Returns null when StringUtils reports userId blank, so callers must check before use.
         * Otherwise it copies thirteen profile fields into a new AnchorProfile. Call settings such
         * as tid, pushUrl, channelKey and the timers are not carried over.
         */
        public AnchorProfile getUserInfo(){
            AnchorProfile bean = null;
            if (!StringUtils.isBlank(getUserId())) {
                bean = new AnchorProfile();
                bean.setUId(getUserId());
                bean.setGender(getGender());
                bean.setBirthday(getBirthday());
                bean.setNickName(getNickName());
                bean.setCountryName(getCountryName());
                bean.setHeadImg(getHeadImg());
                bean.setPrice(getPrice());
                bean.setPriceUnit(getPriceUnit());
                bean.setIsStar(getisStar());
                bean.setVcrUrl(getVcrUrl());
                bean.setHumanAuth(getHumanAuth());
                bean.setIsWhite(getIsWhite());
                bean.setVideoUrl(getVideo_url());
            }
            return bean;
        }
	}
}
