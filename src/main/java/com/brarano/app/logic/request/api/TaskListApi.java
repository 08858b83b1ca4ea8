/*
 * Loads the task list. TaskListRequest sends no body, with method code 0, to the task config url
 * and passes its code as a url parameter. The reply's data array becomes TaskInfo objects, each
 * with an id and a status.
 */
package com.brarano.app.logic.request.api;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;
import java.io.Serializable;

public class TaskListApi {

	/**
	 * A task of the task list; status 2 = reward taken.
	 */
	public static class TaskInfo implements Serializable {

		private static final long serialVersionUID = -8573183068512916923L;

		private String taskId;
		/**
		 * The status can only be set here, so a caller can mark a task locally, for example as 2
		 * after a reward, but cannot read it back through this class.
		 */
		private int status;

		public String getTaskId() {
			return taskId;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

	public static class TaskListRequest extends BaseRequest {

		private static final long serialVersionUID = -4559042079620818981L;

		private String code;

		public TaskListRequest() {
			setCommandId(118);
		}

		/**
		 * A null code adds no url parameter, and the field itself never reaches the server because
		 * there is no body.
		 */
		public void setCode(String code) {
			this.code = code;
			if (code != null) {
				addUrlParams("code", code);
			}
		}

		@Override
		public String getUrl() {
			return ApiUrls.taskConfigUrl;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, TaskListResponse.class);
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

	public static class TaskListResponse extends BaseResponse {

		private static final long serialVersionUID = 3681644321529397254L;

		private TaskInfo[] data;

		public TaskInfo[] getData() {
			return data;
		}
	}
}
