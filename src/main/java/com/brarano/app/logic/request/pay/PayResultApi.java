/*
 * Request and reply pair that reports a store purchase result under command 80. Gson writes the
 * request object as the body and sends it to the payment callback URL. The reply is parsed into
 * PayResultResponse, which adds no fields of its own.
 */
package com.brarano.app.logic.request.pay;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.google.gson.Gson;
import java.io.Serializable;

public class PayResultApi {

	/**
	 * Reports the result of a store purchase for an order.
	 */
	public static class PayResultRequest extends BaseRequest {

		private static final long serialVersionUID = -7542170059218654035L;

		private String platform;
		/**
		 * Gson uses field names as the JSON keys, so these underscored names are what the server
		 * receives; any field left null is omitted from the body.
		 */
		private String order_no;
		private String result_status;
		private String response_msg;

		public PayResultRequest() {
			setCommandId(80);
		}

		public String getPlatform() {
			return platform;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getResult_status() {
			return result_status;
		}

		public void setResult_status(String result_status) {
			this.result_status = result_status;
		}

		public String getResponse_msg() {
			return response_msg;
		}

		public void setResponse_msg(String response_msg) {
			this.response_msg = response_msg;
		}

		@Override
		public String getUrl() {
			return ApiUrls.retCallbackUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson writes only the non-static fields, so serialVersionUID is not part of the body.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String json) {
			// Only fields inherited from BaseResponse can be filled from this reply.
			return new Gson().fromJson(json, PayResultResponse.class);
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

	public static class PayResultResponse extends BaseResponse {

		private static final long serialVersionUID = 3787360158533556872L;
	}
}
