/*
 * UploadRequest describes a file to upload and derives its target url from an object key it
 * creates on first use. Its body is null, and the reply maps to an UploadResponse with only the
 * base fields. The file type constants supply the first path segment of the key, while head and
 * newMsg are plain values stored alongside the request.
 */
package com.brarano.app.logic.request;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.message.Message2;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * Upload of a local file to S3 (RequestManager.requestUploadS3). The object key is made from the
 * file type and a random name with the file's extension; the public url is the image base url
 * plus the key.
 */
public class UploadS3 {

	public static class UploadRequest extends BaseRequest {

		private static final long serialVersionUID = -1790962581740353325L;

		public static final String UPLOAD_FILETYPE_IMAGE = "image";

		public static final String UPLOAD_FILETYPE_AUDIO = "audio";

		public static final String UPLOAD_FILETYPE_VIDEO = "video";

		private String fileType;

		private String filePath;

		private String key;

		private boolean head;

		private Message2 newMsg;

		public UploadRequest() {
			setCommandId(34);
		}

		public String getFileType() {
			return fileType;
		}

		public void setFileType(String fileType) {
			this.fileType = fileType;
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		/**
		 * The key is built once and cached, so getUrl and later getKey calls agree, and setting
		 * filePath or fileType afterwards does not change it. For example, type "image" and path
		 * "/sdcard/a.jpg" give "image/", then 32 hex digits, then ".jpg".
		 */
		public String getKey() {
			if (key == null && filePath != null) {
				String ext = "";
				int dot = filePath.lastIndexOf('.');
				// A dot that comes before the last slash belongs to a folder name, so "/a.b/file"
				// gets no extension.
				if (dot >= 0 && dot > filePath.lastIndexOf('/')) {
					ext = filePath.substring(dot);
				}
				key = fileType + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
			}
			return key;
		}

		public boolean isHead() {
			return head;
		}

		public void setHead(boolean head) {
			this.head = head;
		}

		public Message2 getNewMsg() {
			return newMsg;
		}

		public void setNewMsg(Message2 newMsg) {
			this.newMsg = newMsg;
		}

		@Override
		public String getUrl() {
			return ApiUrls.s3BaseUrl + getKey();
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, UploadResponse.class);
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

	public static class UploadResponse extends BaseResponse {

		private static final long serialVersionUID = 2410675905520468173L;
	}
}
