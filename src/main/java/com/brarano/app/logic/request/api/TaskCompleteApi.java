/*
 * Claims a task reward. TaskCompleteRequest sends the task id and a code in a Gson body to the
 * task reward url, and the reply's top-level diamond count is read as an int.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;

public class TaskCompleteApi {

	public static class TaskCompleteRequest extends BaseRequest {

		private static final long serialVersionUID = 3132846614671974193L;

		private String taskId;
		/**
		 * The code has a setter but no getter, so here it is read only by Gson when building the
		 * body.
		 */
		private String code;

		public TaskCompleteRequest() {
			setCommandId(119);
		}

		public String getTaskId() {
			return taskId;
		}

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		public void setCode(String code) {
			this.code = code;
		}

		@Override
		public String getUrl() {
			return ApiUrls.taskRewardUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, TaskCompleteResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}

	public static class TaskCompleteResponse extends BaseResponse {

		private static final long serialVersionUID = 5151867281878771988L;

		/**
		 * The diamond count is 0 if the reply has no diamond key.
		 */
		private int diamond;

		public int getDiamond() {
			return diamond;
		}
	}
}
