/*
 * Uploads local files. FileUploadRequest, tagged with command id 113, keeps a map from part names
 * to File objects, picks the content type from a numeric format code and parses the reply into
 * FileUploadResponse, whose link holds the server's answer. setFileName adds the named file under
 * the key file. The request also holds a Message2, a head-image flag and crash-log storage
 * settings.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * file upload
 */
public class UploadApi {

	public static class FileUploadRequest extends BaseRequest implements Serializable {

        private static final long serialVersionUID = -5748034837589814648L;

        //file to be send
        private HashMap<String, File> params;

        //file format code
        private byte format;

        private com.brarano.app.logic.message.Message2 msg;

        private boolean isHeadImage = false;

        private String fileName;

        /**
         * Crash-log upload settings (storage target, save path, key and bucket) kept with the
         * request.
         */
        private boolean upyun;

        private String SAVE_KEY;

        private String API_KEY;

        private String BUCKET;

        public FileUploadRequest(){
        	// Created here so that addParams and setFileName can put entries without a null check.
        	params = new HashMap<String, File>();

        	setCommandId(113);
        }

		/**
         * 文件upload
         *
         * @param key  文件指代
         * @param file
         *
         * **/
        public void addParams(String key, File file){
            // A repeated key replaces the earlier file, because HashMap.put keeps one entry per
            // key.
            params.put(key, file);
        }

        public HashMap<String, File> getParams() {
            return params;
        }

        public com.brarano.app.logic.message.Message2 getMsg() {
            return msg;
        }

        public void setMsg(com.brarano.app.logic.message.Message2 msg) {
            this.msg = msg;
        }

    	@Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getUrl() {
            return ApiUrls.meowUploadUrl;
        }

        /**
         * Codes 1 to 4 map to JPEG, PNG, MP4 and MP3. The unset default 0 and any other code fall
         * through to image/jpeg, so format 3 gives video/mp4 and format 7 gives image/jpeg.
         */
        @Override
        public String getContentType() {
        	//(1:jpg 2:png 3:mp4 4: mp3 )
        	if (format==1) {
            	return "image/jpeg";
			}else if(format==2){
				return "image/png";
			}else if(format==3){
                return "video/mp4";
            }else if(format==4){
                return "audio/mp3";
            }
            return "image/jpeg";
        }

        @Override
        public Object dePackage(String str) {
            return new Gson().fromJson(str, FileUploadResponse.class);
        }

		@Override
		public String getHttpEntity() {
			// Returns no JSON body; the content this request carries is the file map from
			// getParams.
			return null;
		}

        public byte getFormat() {
            return format;
        }

        public void setFormat(byte format) {
            this.format = format;
        }

		public boolean isHeadImage() {
			return isHeadImage;
		}

		public void setHeadImage(boolean isHeadImage) {
			this.isHeadImage = isHeadImage;
		}

		/**
		 * The local file to send; it becomes the "file" part of the form.
		 */
		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
			// Calling this again swaps the file under the key file: a.jpg followed by b.jpg leaves
			// only b.jpg in params.
			addParams("file", new File(fileName));
		}

		public void setUpyun(boolean upyun) {
			this.upyun = upyun;
		}

		public void setSAVE_KEY(String SAVE_KEY) {
			this.SAVE_KEY = SAVE_KEY;
		}

		public void setAPI_KEY(String API_KEY) {
			this.API_KEY = API_KEY;
		}

		public void setBUCKET(String BUCKET) {
			this.BUCKET = BUCKET;
		}

    }

    public static class FileUploadResponse extends BaseResponse implements Serializable {

        private static final long serialVersionUID = 5024372401312100658L;

        private String link;

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}



    }
}
