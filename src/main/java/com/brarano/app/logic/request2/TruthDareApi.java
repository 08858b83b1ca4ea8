/*
 * Fetches question sets from questionUrl under command id 104 and parses them into
 * TruthDareResponse. The reply nests a TruthDareData object with two arrays, adventure and truth.
 * Each array is made of TruthDareItem entries with a numeric id and a title. The request declares
 * no fields of its own, so its body holds only what it inherits.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class TruthDareApi {

	public static class TruthDareRequest extends BaseRequest implements
			Serializable {

		private static final long serialVersionUID = 2814771711997448889L;

		public TruthDareRequest() {
			super();
			setCommandId(104);
		}

		@Override
		public Object dePackage(String aMsg) {
			return (new Gson()).fromJson(aMsg, TruthDareResponse.class);
		}

		@Override
		public String getUrl() {
			return ApiUrls.questionUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Gson serializes this object, but since no fields are declared here, only inherited
			// non-transient fields end up in the JSON.
			return (new Gson()).toJson(this);
		}

		@Override
		public int getMethod() {
			return 0;
		}
	}

	public static class TruthDareResponse extends BaseResponse implements
			Serializable {

		private static final long serialVersionUID = -758504195818803307L;

		private TruthDareData data;

		public TruthDareData getData() {
			return data;
		}

		public void setData(TruthDareData data) {
			this.data = data;
		}
	}

	public static class TruthDareData implements Serializable {

		private static final long serialVersionUID = 7126439062470979670L;

		/**
		 * Either array is null when its key is missing from the reply, so both need a null check
		 * before iterating.
		 */
		private TruthDareItem[] adventure;

		private TruthDareItem[] truth;

		public TruthDareItem[] getAdventure() {
			return adventure;
		}

		public void setAdventure(TruthDareItem[] adventure) {
			this.adventure = adventure;
		}

		public TruthDareItem[] getTruth() {
			return truth;
		}

		public void setTruth(TruthDareItem[] truth) {
			this.truth = truth;
		}
	}

	public static class TruthDareItem implements Serializable {

		private static final long serialVersionUID = -7748774968159055703L;
		/**
		 * id is 0 when the JSON item has no id key, because Gson leaves an unset int at its
		 * default.
		 */
		private int id;

		private String title;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
