/*
 * Downloads the forbidden-word configuration, optionally only what changed since a ts, and turns
 * it into a map from each configured key to its word array. The reply's data holds lvCfg, which
 * maps keys to comma-separated level ids, and mgc, a list of word entries each tagged with one
 * level id. getMapWords joins the two.
 */
package com.brarano.app.logic.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLog;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForbiddenWordsApi {
	
	public static class ForbiddenWordsResponse extends BaseResponse
	{
		private static final long serialVersionUID = 703940548641949110L;
		private ForbiddenWordsApi.WordConfig data;
		private String ts;	
		
		/**
		 * Collects the keyDesc of every entry whose lvId equals level exactly. It returns null for
		 * an empty level and otherwise a list, possibly empty. words must be non-null, which
		 * getMapWords checks before calling.
		 */
		private ArrayList<String> getForbiddenWords(String level,  WordEntry[] words)
		{
			if(TextUtils.isEmpty(level))return null;
			ArrayList<String> list = new ArrayList<String>();
			for (WordEntry word : words) {
				if(level.equals(word.lvId))
					list.add(word.keyDesc);
			}
			return list;
		}
		
		// Maps each configured key to the words of its comma-separated levels
		public HashMap<String,String[]> getMapWords()
		{
			// Example: lvCfg {"chat": "1,3"} with mgc entries (1, "a"), (2, "b") and (3, "c")
			// gives "chat" -> ["a", "c"]. The map comes back empty when data, lvCfg or mgc is
			// missing or empty. A level listed twice adds its words twice.
			HashMap<String,String[]> map = new HashMap<String, String[]>();
			if(data == null || CollectionUtils.isEmpty(data.mapLevelWords) || ArrayUtils.isEmpty(data.words))return map;
			java.util.Iterator<Map.Entry<String, String>> it = data.mapLevelWords
					.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, String> entity = it.next();
				String key = entity.getKey();
				String value = entity.getValue();
				// A key or value that is null or empty is skipped rather than mapped.
				if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))continue;
				// split drops trailing empty strings, so a value made only of commas yields no
				// levels, and the whole value is then tried as a single level id.
				String[] levels = value.split(",");
				ArrayList<String> forbiddenWords = null;
				if(ArrayUtils.isEmpty(levels))
					forbiddenWords = getForbiddenWords(value, data.words);
				else
				{
					forbiddenWords = new ArrayList<String>();
					for(String level:levels)
					{
						ArrayList<String> words = getForbiddenWords(level, data.words);
						if(words != null && words.size()> 0)
							forbiddenWords.addAll(words);
					}
				}
				// Keys whose levels match no word are left out of the map instead of mapping to an
				// empty array.
				if(ListUtils.isEmpty(forbiddenWords))continue;
				String[] forbiddenArray = new String[forbiddenWords.size()];
				forbiddenWords.toArray(forbiddenArray);
				map.put(key,forbiddenArray);
			}
			return map;
		}
		
		public String getTs()
		{
			return ts;
		}
		
	}
	/**
	 * Gson fills lvId and keyDesc from each mgc entry.
	 */
	private class WordEntry
	{
		public String lvId;
		public String keyDesc;
	}
	public class WordConfig implements Serializable
	{

		private static final long serialVersionUID = -5263338532399278447L;
		
		@SerializedName(value = "lvCfg")
		private HashMap<String,String> mapLevelWords;
		
		@SerializedName(value = "mgc")
		private WordEntry[] words;
		public WordConfig()
		{
			mapLevelWords = null;
		}
	}
	
	public static class ForbiddenWordsRequest extends BaseRequest
	{


		private String ts;
		
		
		public String getTs() {
			return ts;
		}

		public void setTs(String ts) {
			this.ts = ts;
		}


		public ForbiddenWordsRequest()
		{
			setCommandId(205);
		}

		@Override
		public String getUrl() {
			StringBuilder sb = new StringBuilder();
			// ts is added as a query parameter only when it is non-empty: null or "" gives the
			// bare keyFilterListUrl, while "123" gives keyFilterListUrl + "?ts=123".
			sb.append(ApiUrls.keyFilterListUrl).append(TextUtils.isEmpty(getTs()) ?
					"":"?ts="+getTs());
			return sb.toString();
		}

		

		@Override
		public Object dePackage(String json) {
			// Logs the raw reply through AppLog before Gson parses it.
			AppLog.logMessage("server forbidden words: "+json);
			return new Gson().fromJson(json, ForbiddenWordsResponse.class);
		}

		

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}

		private static final long serialVersionUID = -1345257510031005758L;

		@Override
		public String getHttpEntity() {
			return null;
		}
	}
}
