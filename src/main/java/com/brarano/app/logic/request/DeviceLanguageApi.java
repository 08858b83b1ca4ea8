/*
 * Looks up the OS language stored for a device id: SuidRequest, tagged with command id 180, fills
 * its suid into the osLanguageUrl template and parses the reply into LanguageResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtils;

public class DeviceLanguageApi {

    public static class SuidRequest extends BaseRequest {

    	private static final long serialVersionUID = 704167272696988209L;
    	
    	private String suid;
    	
        
        public String getSuid() {
			return suid;
		}

		public void setSuid(String suid) {
			this.suid = suid;
		}

		public SuidRequest(){
        	//set command id
        	setCommandId(180);
        	
        }

		@Override
		public String getUrl() {
			// suid must be set before the URL is built, because it is read here at call time and
			// not at construction.
			return StringUtils.format(ApiUrls.osLanguageUrl,suid);
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(SuidRequest.this);
		}

		@Override
		public Object dePackage(String str) {
			return new Gson().fromJson(str, LanguageResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

       
    }
    
   

    public static class LanguageResponse extends BaseResponse{
    	
    	private static final long serialVersionUID = -3296640446897313781L;
    	
    	/**
    	 * Has no setter; Gson writes it by reflection from the osLanguage key.
    	 */
    	private String osLanguage;

		public String getOsLanguage() {
			return osLanguage;
		}
    }
}
