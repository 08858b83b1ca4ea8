/*
 * Sends video-related requests through RequestManager and keeps three caches up to date from the
 * replies. Group video pages live in listCache and moreFlags, keyed by tid, type and group type.
 * Per-filter page state lives in pageStates, and per-uid bought videos in extraLists. Each reply
 * passes from onAsynThread to onMainThread, which branches on the command id, updates the matching
 * cache and posts a ResultEvent on the default EventBus. Purchase replies also update
 * VideoGameMessageHandler and flag the matching local message, and head-video replies rewrite
 * isHead in the current user's cached lists.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.BuyStateApi;
import com.brarano.app.logic.request.GroupVideoListApi;
import com.brarano.app.logic.request2.AlbumApi;
import com.brarano.app.logic.request2.FilteredListApi;
import com.brarano.app.logic.request2.ItemActionApi;
import com.brarano.app.logic.request2.ItemDeleteApi;
import com.brarano.app.logic.request2.ResourceInfoApi;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoGameManager3 extends AsyncPresenter {
	
	private static VideoGameManager3 instance = new VideoGameManager3();
	
	/**
	 * Builds cache keys as tid_type_groupType; for example, tid "u1", type "2" and group "1" give
	 * "u1_2_1".
	 */
	private String keyFormat ="%1$s_%2$s_%3$s";
	private HashMap<String, ArrayList<VideoItem>> listCache = null;
	private HashMap<String, Boolean> moreFlags = null;
	/**
	 * There is one page counter per group type, shared by every tid and type.
	 */
	private int page2 = 1;
	private int page1 = 1;
	
	private VideoGameManager3(){}
	
	public static VideoGameManager3 getInstance(){
		return instance;
	}
	
	/**
	 * tid and type are filled for purchase and group-list replies, groupType only for group lists,
	 * and video and errorCode only for purchase replies.
	 */
	public static class ResultEvent extends BaseEvent{
		public String tid ;
		public String type;
		public VideoItem video;
		public String groupType;
		public String errorCode;
	}
	
	public VideoItem findVideo(String tid, String type, String resId){
		if ( StringUtils.isEmpty(resId)){
			return null;
		}
		// Searches only the group "1" list for that tid and type.
		ArrayList<VideoItem> list = getCachedList(tid, type, "1");
		if ( list != null ){
			for (VideoItem videoItem : list) {
				if ( videoItem.getVideoId().equals(resId)){
					return videoItem;
				}
			}
		}		
		return null;
	}
	
	/**
	 * Every group-list request asks for pages of 10 items.
	 */
	private void requestPage(String tid, String type, String groupType, int page){
		GroupVideoListApi.GroupVideoListRequest req = new GroupVideoListApi.GroupVideoListRequest();
		req.setType(type);
		req.setGroupType(groupType);
		req.setTid(tid);
		req.setPage(page);
		req.setSize(10);
		RequestManager.getInstance().request(req, this);
	}
	
	/**
	 * Group type "0", or any other value, sends nothing.
	 */
	public void reloadList(String tid, String type, String groupType){
		if ( StringUtils.isEmpty(tid) || StringUtils.isEmpty(type) 
				|| StringUtils.isEmpty(groupType) ){
			return;
		}
		if ( "1".equals(groupType)){
			page1 = 1;
			requestPage(tid, type, groupType, page1);
		}else if ( "2".equals(groupType)){
			page2 = 1;
			requestPage(tid, type, groupType, page2);
		}else if ( "0".equals(groupType)){
			// group type 0 is not loaded here
		}
	}
	
	public void loadNextPage(String tid, String type, String groupType){
		if ( "1".equals(groupType)){
			// The counter advances before the request is sent, whether or not the earlier pages
			// reported more.
			page1 ++;
			requestPage(tid, type, groupType, page1);
		}else if ( "2".equals(groupType)){
			page2 ++;
			requestPage(tid, type, groupType, page2);
		}else if ( "0".equals(groupType)){
			// group type 0 is not loaded here
		}
	}
	
	/**
	 * Returns the cached list object itself, which later page-1 replies clear and later pages
	 * extend in place.
	 */
	public ArrayList<VideoItem> getCachedList(String tid, String type, String groupType){
		if ( listCache == null 
				|| StringUtils.isEmpty(tid) || StringUtils.isEmpty(type) 
				|| StringUtils.isEmpty(groupType) ){
			return null;
		}
		String key = StringUtils.format(keyFormat, tid, type, groupType);
		return listCache.get(key);
	}
	
	public boolean hasMoreCached(String tid, String type, String groupType){
		if ( moreFlags == null 
				|| StringUtils.isEmpty(tid) || StringUtils.isEmpty(type) 
				|| StringUtils.isEmpty(groupType) ){
			return false;
		}
		String key = StringUtils.format(keyFormat, tid, type, groupType);
		// A key that was never loaded counts as having no more pages.
		if ( moreFlags.get(key) == null ){
			return false;
		}
		return moreFlags.get(key);
	}
	
	public void deleteItems(String type, ArrayList<VideoItem> list){
		if ( StringUtils.isEmpty(type) || list == null || list.size() == 0 ){
			return;
		}
		ItemDeleteApi.ItemDeleteRequest req = new ItemDeleteApi.ItemDeleteRequest();
		req.setType(type);
		// comma separated ids, the first one is always taken
		StringBuilder builder = new StringBuilder();
		int index = 0;
		// The first id is written before the loop, and each later one follows a comma. An empty id
		// still leaves its comma: ids a, "", c give "a,,c".
		builder.append(list.get(0).id);
		for (VideoItem item : list) {
			if ( index > 0 ){
				builder.append(",");
				if ( !StringUtils.isEmpty(item.id)){
					builder.append(item.id);
				}
			}
			index++;
		}
		String ids = builder.toString();
		if ( StringUtils.isEmpty(ids)){
			return;
		}
		req.setIds(ids);
		RequestManager.getInstance().request(req, this);
	}
	
	public void requestAlbum(String albumUrl, String thumbUrl, String type){
		if ( StringUtils.isEmpty(albumUrl) || StringUtils.isEmpty(thumbUrl) || StringUtils.isEmpty(type)){
			return;
		}
		AlbumApi.AlbumRequest req = new AlbumApi.AlbumRequest();
		req.setAlbumUrl(albumUrl);
		req.setThumbUrl(thumbUrl);
		req.setType(type);
		RequestManager.getInstance().request(req, this);
	}
	
	/**
	 * The reply rewrites the isHead flags in the cached lists.
	 */
	public void setHeadVideo(VideoItem video){
		if ( video == null || StringUtils.isEmpty(video.id)){
			return;
		}
		ItemActionApi.ItemActionRequest req = new ItemActionApi.ItemActionRequest();
		req.setId(video.id);
		RequestManager.getInstance().request(req, this);
	}
		
	@Override
	public void onMainThread(Message msg) {
		ResultEvent result = new ResultEvent();
		Bundle bundle = msg.getData();
		int errcode = bundle.getInt("result");
		result.setEventType(msg.what);
		
		// 获取视频列表接口
		if ( msg.what == 168 ){	
			Serializable s = bundle.getSerializable("req");
			FilteredListApi.FilteredListRequest req = null;
			if ( s != null && s instanceof FilteredListApi.FilteredListRequest ){
				req = (FilteredListApi.FilteredListRequest) s;
			}						
			FilteredListApi.FilteredListResponse resp = (FilteredListApi.FilteredListResponse) bundle.getSerializable("resp");
			// Replies for a filter that has no page state are dropped. loading and noMore are
			// cleared on any reply, and on success the page's items replace the stored list rather
			// than extending it.
			if ( req != null ){
				PageState state = getPageState(req.getFilter(), false);
				if ( state != null ){
					state.setLoading(false);
					state.setNoMore(false);
					if ( errcode == 0 && resp != null ){
						state.setPage(req.getPage());					
						state.setHasMoreData(resp.hasMore());
						state.setItems(resp.getData());
						state.setTotalCount(resp.getTotalCount());
					}
				}	
			}		
		}
		
		
		// This is a separate if, not part of the chain below, so a 168 reply still reaches the
		// shared event post at the end.
		if ( msg.what == 177 ){
			ResourceInfoApi.ResourceInfoRequest req = (ResourceInfoApi.ResourceInfoRequest) bundle.getSerializable("req");
			ResourceInfoApi.ResourceInfoResponse resp = (ResourceInfoApi.ResourceInfoResponse) bundle.getSerializable("resp");
			if ( resp != null ){
				result.errorCode = resp.getErrcode();
			}
			// With no request the method returns before posting, so no ResultEvent is sent for
			// this reply.
			if ( req == null  ){
				return;
			}
			result.type = req.getType();
			result.tid = req.getOwnerId();
			
			// Lookup order is the tid's group "1" list, then the filter "0" list, then a new item
			// built from the request fields, so result.video is never null here.
			VideoItem video = findVideo(req.getOwnerId(), req.getType(), req.getResId());
			if ( video == null ){
				video = findInDefaultList(req.getResId());
			}
			if ( video == null ){
				video = new VideoItem();
				video.id = req.getResId(); 
				video.type = req.getType();
				video.thumbUrl = req.getThumbUrl();
				video.originUrl = req.getAlbumUrl();
			}
			// On success, a found item is marked with buy state 1 in place, so the cached copy
			// changes too.
			if ( errcode == 0 ){
				if ( video != null ){
					video.setBuyState(1);
				}
				if ( req.getMsg() != null ){
					VideoGameMessageHandler.getInstance().setPrivateVideoBuy(req.getMsg());
					// Scans the local history messages returned for argument 3 and flags the first
					// one whose msgId and uucid both match the purchased message.
					List<Message2> messageList = VideoGameMessageHandler.getInstance().getLocalHistoryMessages(3);
					if ( messageList != null && messageList.size() > 0 ){
						String msgId = req.getMsg().getMsgId();
						String uucid = req.getMsg().getUucid();
						for (int i1 = 0; i1 < messageList.size(); i1++) {
							if ( msgId.equals(messageList.get(i1).getMsgId()) && uucid.equals(messageList.get(i1).getUucid()) ){
								messageList.get(i1).setHasBuyPrivateVideo(true);
								break;
							}
						}
					}
				}
			}			
			result.video = video;			
		} else if ( msg.what == 171 ){
			BuyStateApi.Request req = (BuyStateApi.Request) bundle.getSerializable("req");
			BuyStateApi.Response resp = (BuyStateApi.Response) bundle.getSerializable("resp");
			if ( req != null ){
				String uid = req.getUid();
				if ( resp != null && resp.getData() != null ){
					// Only replies with data reach the per-uid history, and this branch leaves
					// errcode unchanged.
					this.addToHistory(uid, resp.getData());
				}
			}			
		} else if ( msg.what == 181 ){
			GroupVideoListApi.GroupVideoListRequest req = (GroupVideoListApi.GroupVideoListRequest) bundle.getSerializable("req");
			GroupVideoListApi.GroupVideoListResponse resp = (GroupVideoListApi.GroupVideoListResponse) bundle.getSerializable("resp");
			// A missing request or response is reported as result 1, and the caches are left
			// untouched.
			if ( resp == null  || req == null ){
				errcode = 1;
			}
			if ( errcode == 0 ){
				if ( listCache == null ){
					listCache = new HashMap<String, ArrayList<VideoItem>>();
				}
				if ( moreFlags == null ){
					moreFlags = new HashMap<String, Boolean>();
				}
				String tid = req.getTid();
				String type = req.getType();
				String groupType = req.getGroupType();
				String key = StringUtils.format(keyFormat, tid, type, groupType);
				
				result.tid = tid;
				result.type = type;
				result.groupType = groupType;
				
				ArrayList<VideoItem> videoList = listCache.get(key);
				if ( videoList == null ){
					videoList = new ArrayList<VideoItem>();
				}
				// Page 1 clears the cached list so a reload replaces it; other pages append to
				// what is already there.
				if ( req.getPage() == 1 ){
					videoList.clear();
				}
				// A non-empty page is appended to the cached list for the key. The list is stored
				// whether or not the page is empty.
				if ( !ArrayUtils.isEmpty(resp.getData())){
					videoList.addAll(ArrayUtils.toArrayList(resp.getData()));
					listCache.put(key, videoList);
				}else{
					listCache.put(key, videoList);
				}
				// The more flag is true only for the string "1".
				boolean more = "1".equals(resp.getMore());
				moreFlags.put(key, more);
			}
		}else if ( msg.what == 155 ){
			ItemDeleteApi.ItemDeleteRequest req = (ItemDeleteApi.ItemDeleteRequest) bundle.getSerializable("req");
			ItemDeleteApi.ItemDeleteResponse  resp = (ItemDeleteApi.ItemDeleteResponse) bundle.getSerializable("resp");
			// Delete and album replies only check that request and response are present; no cache
			// is changed.
			if ( resp == null  || req == null ){
				errcode = 1;
			}
		}else if ( msg.what == 156 ){
			AlbumApi.AlbumRequest req = (AlbumApi.AlbumRequest) bundle.getSerializable("req");
			AlbumApi.AlbumResponse resp = (AlbumApi.AlbumResponse) bundle.getSerializable("resp");
			if ( resp == null  || req == null ){
				errcode = 1;
			}
		}else if ( msg.what == 157 ){
			ItemActionApi.ItemActionRequest req = (ItemActionApi.ItemActionRequest) bundle.getSerializable("req");
			ItemActionApi.ItemActionResponse resp = (ItemActionApi.ItemActionResponse) bundle.getSerializable("resp");
			if ( req == null  || resp == null){
				errcode = 1;
			}
			if ( errcode == 0 ){
				// On success the chosen id is marked "1" and every other item "0", in the current
				// user's group "1" lists for types "2" and "1". Only lists that are already cached
				// are touched.
				ArrayList<VideoItem>videoList = getCachedList(MeowApp.getInstance().getUid(), "2", "1");
				if ( videoList != null && videoList.size() > 0 ){
					for (VideoItem videoItem : videoList) {
						if ( videoItem.id.equals(req.getId())){
							videoItem.isHead = "1";
						}
						else {
							videoItem.isHead = "0";
						}
					}
				}
				
				ArrayList<VideoItem>typeOneList = getCachedList(MeowApp.getInstance().getUid(), "1", "1");
				if ( typeOneList!= null && typeOneList.size() > 0 ){
					for (VideoItem videoItem : typeOneList) {
						if ( videoItem.id.equals(req.getId())){
							videoItem.isHead = "1";
						}
						else {
							videoItem.isHead = "0";
						}
					}
				}
			}
		}
		result.setResult(errcode);
		EventBus.getDefault().post(result);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}
	
	/**
	 * Per-filter paging state, kept in insertion order and created on demand by getPageState.
	 */
	private Map<String, PageState> pageStates;
	
	/**
	 * Per-uid lists of videos from buy-state replies, searched by findInHistory.
	 */
	private Map<String, List<VideoItem>> extraLists;

	public List<VideoItem> getList(String filter){
		PageState state = getPageState(filter, false);
		if ( state != null ){
			return state.getItems();
		}
		return null;
	}
	
	public boolean hasMore(String filter){
		PageState state = getPageState(filter, false);
		if ( state != null ){
			return state.hasMoreData();
		}
		return false;
	}
	
	/**
	 * A blank filter never gets state and yields null. Otherwise the existing state is returned,
	 * or a new one is stored when createIfNeeded is true.
	 */
	private PageState getPageState(String filter, boolean createIfNeeded){
		PageState state = null;
		if ( !StringUtils.isBlank(filter)){
			if ( pageStates == null ){
				pageStates = new LinkedHashMap<String, VideoGameManager3.PageState>();
			}
			state = pageStates.get(filter);
			
			if ( state == null && createIfNeeded ){
				state = new PageState(filter);
				pageStates.put(filter, state);
			}
		}
		return state;
	}
	
	private void fetchPage(String filter, boolean isNext){
		PageState state = this.getPageState(filter, true);
		// loading marks a pending first page and noMore a pending next page. While either is set,
		// both loadFirstPage and loadMore are ignored for that filter until the 168 reply clears
		// them. hasMoreData is not checked here.
		if ( state != null && !state.isLoading() && !state.isNoMore() ){
			int page = 1;
			if ( isNext ){
				// Example: a state at page 2 asks for page 3. The stored page changes only when a
				// successful reply arrives.
				page = state.getPage() + 1;
				state.setNoMore(true);
			}else{
				state.setLoading(true);
				page = 1;
			}
			FilteredListApi.FilteredListRequest req = new FilteredListApi.FilteredListRequest();
			req.setPage(page);
			req.setFilter(filter);
			RequestManager.getInstance().request(req, this);
		}
	}
	
	public void loadFirstPage(String filter){
		this.fetchPage(filter, false);
	}

	public void loadMore(String filter){
		this.fetchPage(filter, true);
	}
	
	public static class PageState{
		public PageState(String filter) {
			this.filter = filter;
		}
		private int page = 1;
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public boolean isLoading() {
			return loading;
		}
		public void setLoading(boolean loading) {
			this.loading = loading;
		}
		public boolean isNoMore() {
			return noMore;
		}
		public void setNoMore(boolean noMore) {
			this.noMore = noMore;
		}
		public boolean hasMoreData() {
			return hasMoreData;
		}
		public void setHasMoreData(boolean hasMoreData) {
			this.hasMoreData = hasMoreData;
		}
		private boolean loading = false;
		private boolean noMore = false;
		private boolean hasMoreData = false;
		private String filter;
		private List<VideoItem> items;
		private int totalCount;
		public List<VideoItem> getItems() {
			return items;
		}
		public void setItems(List<VideoItem> items) {
			// Items whose anchor uid is blocked are removed from the given list itself, not from a
			// copy.
			this.items = removeBlocked(items);
		}		
		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}
		private List<VideoItem> removeBlocked(List<VideoItem> items){
			if ( ListUtils.isEmpty(items)){
				return items;
			}
			ArrayList<VideoItem> blocked = new ArrayList<VideoItem>();
			for (VideoItem item : items) {
				if ( item != null && item.getAnchor() != null 
						&& BlockListManager.getInstance().isBlocked(item.getAnchor().getUId())){
					blocked.add(item);
				}
			}			
			items.removeAll(blocked);
			return items;
		}
	}
	
	private VideoItem findInDefaultList(String resId){
		// Searches the state of filter "0". pageStates is null only if no filter has been loaded
		// yet.
		if (StringUtils.isBlank(resId) || pageStates == null ){
			return null;
		}
		List<VideoItem> list = this.getList("0");
		VideoItem video = null;
		if ( list != null ){
			for (VideoItem item : list) {
				if ( resId.equals(item.getVideoId())){
					video = item;
					break;
				}
			}
		}		
		return video;
	}
	
	/**
	 * The reply's video is added to the per-uid history through addToHistory.
	 */
	public void requestBuyState(String uid, String vid){
		if ( StringUtils.isBlank(uid) || StringUtils.isBlank(vid)){
			return;
		}
		BuyStateApi.Request req = new BuyStateApi.Request();
		req.setUid(uid);
		req.setVid(vid);
		RequestManager.getInstance().request(req, this);
	}
	
	private void addToHistory(String uid, VideoItem video){
		if ( StringUtils.isBlank(uid) || video == null ){
			return;
		}
		if ( extraLists == null ){
			extraLists = new LinkedHashMap<String, List<VideoItem>>();
		}
		List<VideoItem> list = extraLists.get(uid);
		// A uid's first video starts a new list. Later videos replace a stored video with the same
		// id or are appended.
		if ( list == null ){
			list = new ArrayList<VideoItem>();
			list.add(video);
			extraLists.remove(uid);
			extraLists.put(uid, list);
		}else{
			boolean exist = false;
			for (VideoItem item : list) {
				// When a video with the same resource id is already stored, the stored copy is
				// replaced in place by the new one.
				if ( item.getVideoId().equals(video.getVideoId())){
					exist = true;
					list.set(list.indexOf(item), video);
					break;
				}
			}
			if ( exist ){
				return;
			}
			list.add(video);
		}	
	}
	
	public VideoItem findInHistory(String uid, String vid){
		if ( StringUtils.isBlank(uid) || StringUtils.isBlank(vid) || extraLists == null ){
			return null;
		}
		List<VideoItem> list = extraLists.get(uid);
		if ( list != null ){
			for (VideoItem item : list) {
				if ( vid.equals(item.getVideoId())){
					return item;
				}
			}
		}
		return null;
	}
	
	/**
	 * Type and ownerId are required, but resId may be blank. In that case the reply handler finds
	 * no cached item and builds a new one.
	 */
	public void submitVideoBuy(String type, String resId, String ownerId, String thumbUrl, String albumUrl, Message2 msg){
		if ( StringUtils.isBlank(type) || StringUtils.isBlank(ownerId)){
			return;
		}
		ResourceInfoApi.ResourceInfoRequest req = new ResourceInfoApi.ResourceInfoRequest();
		req.setType(type);
		req.setResId(resId);
		req.setOwnerId(ownerId);
		req.setThumbUrl(thumbUrl);
		req.setAlbumUrl(albumUrl);
		if ( msg != null ){
			req.setUucid(msg.getUucid());
			req.setMsg(msg);
			
			HashMap<String, String> extra_params = msg.getExtra_params_video_game();
			// sourceType is copied only when the message's extra params contain that key.
			if ( extra_params != null && extra_params.containsKey("sourceType")){
				req.setSourceType(extra_params.get("sourceType"));
			}
		}
		RequestManager.getInstance().request(req, this);
	}
}
