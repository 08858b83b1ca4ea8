/*
 * Keeps a singleton cache of gift item lists per uid, filled by loadGames and read by getCached.
 * Replies arrive in onRequestResult, which stores the data for command 153. It then posts a
 * CacheEvent on the default EventBus with the result and, on success, the uid.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.base.AsyncHandlerLogic;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.UserItemApi;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoGameListCache extends AsyncHandlerLogic{
	private static VideoGameListCache instance = new VideoGameListCache();
	private VideoGameListCache(){};
	private HashMap<String, ArrayList<GiftItem>> cache;
	/**
	 * At most 30 uids are kept at once.
	 */
	private final int maxCacheSize = 30; 
	
	public static VideoGameListCache getInstance(){
		return instance;
	}	
	
	public ArrayList<GiftItem> getCached(String uid){
		if ( StringUtils.isEmpty(uid) || cache == null || !cache.containsKey(uid)){
			return null;
		}
		// null means the uid was never loaded, was loaded with no items, or was evicted.
		return cache.get(uid);
	}
	
	public void loadGames(String uid){
		if ( StringUtils.isEmpty(uid)){
			return;
		}
		UserItemApi.UserItemRequest req = new UserItemApi.UserItemRequest();
		req.setUid(uid);
		RequestManager.getInstance().request(req, this);
	}

	public static class CacheEvent extends BaseEvent{
		public String uid;
	}

	@Override
	protected void onRequestResult(int commandId, int result, Object request,
			Object response) {
		CacheEvent event = new CacheEvent();
		event.setEventType(commandId);
		
		if ( commandId == 153 ){
			UserItemApi.UserItemRequest req = null;
			if ( request != null && request instanceof UserItemApi.UserItemRequest ){
				req = (UserItemApi.UserItemRequest) request;
			}
			UserItemApi.ItemListResponse resp = (UserItemApi.ItemListResponse) response;
			if ( req == null || resp == null ){
				result = 1;
			}
			if ( result == 0 ){
				event.uid = req.getUid();
				if ( cache == null ){
					cache = new HashMap<String, ArrayList<GiftItem>>();
				}
				// The uid is removed first, so reloading a uid that is already cached does not
				// evict a different entry.
				cache.remove(req.getUid());
				
				// 删除一个缓存
				if ( cache.size() == maxCacheSize ){
					Iterator<Map.Entry<String, ArrayList<GiftItem>>> iterator = cache.entrySet().iterator();
					if ( iterator.hasNext() ){
						Map.Entry<String, ArrayList<GiftItem>> entry = iterator.next();
						cache.remove(entry.getKey());
					}
				}
				
				// An empty reply leaves the uid absent, so the list stored for it earlier is gone.
				if ( !ArrayUtils.isEmpty(resp.getData()) ){
					cache.put(req.getUid(), ArrayUtils.toArrayList(resp.getData()));
				}
			}
		}
		event.setResult(result);
		EventBus.getDefault().post(event);
	}
}
