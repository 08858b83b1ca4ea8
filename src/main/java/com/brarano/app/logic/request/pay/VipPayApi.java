/*
 * Request and reply pair that creates a payment order for a package under command 114. The setters
 * fill the request, and Gson writes it as the body sent to the create-order URL. The reply is
 * parsed into PayResponse, which carries the order number, the store product id and the
 * auto-subscription flag.
 */
package com.brarano.app.logic.request.pay;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;

public class VipPayApi {

	/**
	 * Creates an order for a package.
	 */
	public static class PayRequest extends BaseRequest {

		private static final long serialVersionUID = -5423510814556323183L;

		private String userId;
		private String pkg_id;
		private String platform;
		private String payType;
		/**
		 * This is a primitive boolean, so false is sent when setAutoSubs is never called, while
		 * string fields that are still null are left out of the body.
		 */
		private boolean autoSubs;

		public PayRequest() {
			setCommandId(114);
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setPkg_id(String pkg_id) {
			this.pkg_id = pkg_id;
		}

		public String getPlatform() {
			return platform;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public String getPayType() {
			return payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public boolean isAutoSubs() {
			return autoSubs;
		}

		public void setAutoSubs(boolean autoSubs) {
			this.autoSubs = autoSubs;
		}

		@Override
		public String getUrl() {
			return ApiUrls.createOrderUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			// Keys missing from the reply leave order_no and ios_id null and autoSubs false.
			return new Gson().fromJson(json, PayResponse.class);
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

	/**
	 * The order; ios_id is the store product id.
	 */
	public static class PayResponse extends BaseResponse {

		private static final long serialVersionUID = 3560859763517550127L;

		private String order_no;
		private String ios_id;
		private boolean autoSubs;

		public String getOrder_no() {
			return order_no;
		}

		public String getIos_id() {
			return ios_id;
		}

		public void setIos_id(String ios_id) {
			this.ios_id = ios_id;
		}

		public boolean isAutoSubs() {
			return autoSubs;
		}

		public void setAutoSubs(boolean autoSubs) {
			this.autoSubs = autoSubs;
		}
	}
}
