/*
 * Fetches one page of comments for a video under command 159. The video id and a start id go into
 * the URL, no body is sent, and the reply parses into a list of Comment beans plus a more flag.
 * Comment has getters and no setters, so its fields are filled only by Gson.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class CommentList {

	/**
	 * A comment on a video; target* is the comment it answers.
	 */
	public static class Comment implements Serializable {

		private static final long serialVersionUID = 6131184449002431384L;

		private String id;
		private String authorName;
		private String authorUrl;
		private String text;
		private String createTime;
		private String targetId;
		private String targetName;
		private String targetText;

		public String getId() {
			return id;
		}

		public String getAuthorName() {
			return authorName;
		}

		public String getAuthorUrl() {
			return authorUrl;
		}

		public String getText() {
			return text;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getTargetId() {
			return targetId;
		}

		public String getTargetName() {
			return targetName;
		}

		public String getTargetText() {
			return targetText;
		}
	}

	/**
	 * Comments of a video, from startId on ("0" or empty = first page).
	 */
	public static class CommentListRequest extends BaseRequest {

		private static final long serialVersionUID = -7273535914446625254L;

		private String vid;
		private String startId;

		public CommentListRequest() {
			setCommandId(159);
		}

		public String getVid() {
			return vid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}

		public String getStartId() {
			return startId;
		}

		public void setStartId(String startId) {
			this.startId = startId;
		}

		@Override
		public String getUrl() {
			// vid is concatenated directly after videoCommentListUrl with no separator added here,
			// and a startId never set becomes the text null in the query.
			return ApiUrls.videoCommentListUrl + vid + "?startId=" + startId;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, CommentListResponse.class);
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

	public static class CommentListResponse extends BaseResponse {

		private static final long serialVersionUID = 6809753598552870182L;

		private List<Comment> data;
		/**
		 * Read as a string, unlike the int more flag; getVideoComments returns it unparsed.
		 */
		private String videoComments;
		private int more;

		public List<Comment> getData() {
			return data;
		}

		public String getVideoComments() {
			return videoComments;
		}

		public boolean hasMore() {
			// Only 1 counts as more; a missing field leaves more at 0, which ends paging.
			return more == 1;
		}
	}
}
