/*
 * Fetches statistics for one video, with the vid appended to the URL path and no body, and parses
 * the reply into a single VideoStatsItem plus a top-level isLike string. VideoStatsItem is shared
 * with VideoBatchApi, which receives a list of the same items. The item keeps counts as strings
 * and offers int and boolean views that fall back to 0 or false when the text cannot be used.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;

public class VideoStats {
    public static class VideoStatsRequest extends BaseRequest {
        private static final long serialVersionUID = -5635463364083612918L;
        private String vid;
        
        public String getVid() {
            return vid;
        }
        
        public void setVid(String vid) {
            this.vid = vid;
        }

        public VideoStatsRequest() {
            setCommandId(162);
        }
        
        @Override
        public String getUrl() {
            // The path is built at call time from the current vid, so setVid must run first; for
            // vid "v1" the URL ends in "/v1". String concatenation turns an unset vid into the
            // text null.
            return ApiUrls.videoStatisticsUrl + "/" + vid;
        }
        
        @Override
        public int getMethod() {
            return 0;
        }
        
        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            // No body is sent for this request, and the vid travels only in the path.
            return null;
        }
        
        @Override
        public Object dePackage(String response) {
            return new Gson().fromJson(response, VideoStatsResponse.class);
        }
    }
    
    public static class VideoStatsResponse extends BaseResponse {
        private static final long serialVersionUID = 3922616772236636846L;
        @SerializedName("data")
        private VideoStatsItem data;
        /**
         * This top-level isLike is separate from the isLike inside data, and each is read through
         * its own getter.
         */
        @SerializedName("isLike")
        private String isLike;
        public VideoStatsItem getData() {
            return data;
        }
        public String getIsLike() {
            return isLike;
        }
        
        
    }
    
    public static class VideoStatsItem {
        /**
         * Each SerializedName maps a reply key to a field. The keys videoId and videoType differ
         * from their field names, while the rest repeat them.
         */
        @SerializedName("videoId")
        private String vid;
        @SerializedName("videoType")
        private String type;
        @SerializedName("videoLikes")
        private String videoLikes;
        @SerializedName("videoComments")
        private String videoComments;
        @SerializedName("shareCount")
        private String shareCount;
        @SerializedName("updateTime")
        private String updateTime;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("videoAuthor")
        private String videoAuthor;
        @SerializedName("isLike")
        private String isLike;
        
        public String getVid() {
            return vid;
        }
        public void setVid(String vid) {
            this.vid = vid;
        }
        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        public String getVideoLikes() {
            return videoLikes;
        }
        public void setVideoLikes(String videoLikes) {
            this.videoLikes = videoLikes;
        }
        public String getVideoComments() {
            return videoComments;
        }
        public void setVideoComments(String videoComments) {
            this.videoComments = videoComments;
        }
        
        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }
        
        /**
         * @return true if isLike is "1"
         */
        public boolean getIsLike() {
            // Only the exact string "1" gives true; "true", "0", " 1" and null all give false.
            return isLike != null? isLike.equals("1") : false;
        }
        
        /**
         * Every exception from parsing is caught, so null, non-digit text such as "1.2k", and
         * values beyond the int range such as "3000000000" all yield 0, while "42" yields 42.
         */
        public int getLikeNum() {
            int n = 0;
            try {
                n = Integer.parseInt(videoLikes);
            } catch (Exception e) {
            }
            
            return n;
        }
        
        public String getShareCount() {
            return shareCount;
        }
        
        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }
        
        /**
         * The same fallback as getLikeNum, applied to shareCount: "7" gives 7, while null or "x"
         * gives 0.
         */
        public int getShareNum() {
            int n = 0;
            
            try {
                n = Integer.parseInt(shareCount);
            } catch (Exception e) {
            }
            return n;
        }
        
        
    }
}
