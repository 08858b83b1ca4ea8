/*
 * Holds profile comments as plain serializable records of author nickname, avatar, text and
 * creation time, exposed through getters only.
 */
package com.brarano.app.logic.request2;

import java.io.Serializable;

/**
 * Comments left on a user's profile.
 */
public class CommentData {

	public static class CommentItem implements Serializable {

		private static final long serialVersionUID = -5203741167739823108L;

		private String nickName;

		private String headImg;

		private String comment;

		/**
		 * Kept as the string received; nothing here parses it.
		 */
		private String createTime;

		public String getNickName() {
			return nickName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getComment() {
			return comment;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}
