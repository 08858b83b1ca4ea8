/*
 * Pages through a record list and caches per-id details, with a subclass supplying the URLs and
 * command ids. refresh and loadMore send list requests through RequestManager with this object as
 * the callback. onAsynThread hands each reply to onMainThread, which updates the paging flags, the
 * item list and the month labels, then posts a LoadEvent on the default EventBus. getDetail
 * answers from the detail cache, or starts a request and returns null; the later reply fills the
 * cache and posts a LoadEvent carrying the detail command id.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.R;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request2.DiamondListApi;
import com.brarano.app.logic.request2.ItemDetailApi;
import com.brarano.app.logic.videogame.model.GameRecord2;
import com.brarano.app.logic.videogame.model.ItemInfo;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分页加载记录列表，并缓存条目详情
 */
public abstract class BaseVideoListLoader extends AsyncPresenter {

	/**
	 * refreshing and loadingMore mark an in-flight list request. requestPage sets them, and the
	 * matching reply clears one of them, chosen by whether the reply's page is 1.
	 */
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean hasMorePages = false;
	/**
	 * Last page loaded successfully, 0 before the first load. Because hasMorePages starts false,
	 * loadMore does nothing until a refresh succeeds and reports more pages.
	 */
	private int currentPage = 0;
	private ArrayList<GameRecord2> items = new ArrayList<GameRecord2>();
	private HashMap<String, ItemInfo> detailCache = new HashMap<String, ItemInfo>();

	protected BaseVideoListLoader() {}

	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	public boolean hasMore() {
		return hasMorePages;
	}

	public ArrayList<GameRecord2> getItems() {
		return items;
	}

	private void requestDetail(String id) {
		ItemDetailApi.ItemDetailRequest req = new ItemDetailApi.ItemDetailRequest();
		req.setCommandId(this.getDetailCommandId());
		req.setUrl(this.buildDetailUrl(id));
		req.setId(id);
		RequestManager.getInstance().request(req, this);
	}

	/**
	 * A miss returns null at once and sends a request, so the caller gets the detail only by
	 * waiting for the LoadEvent and calling again. Repeated calls before the reply each send
	 * another request.
	 */
	public ItemInfo getDetail(String id) {
		if (CollectionUtils.isEmpty(this.detailCache) || this.detailCache.get(id) == null) {
			this.requestDetail(id);
			return null;
		}
		return this.detailCache.get(id);
	}
	
	public void refresh(){
		// Only a pending refresh blocks a new one. A pending loadMore does not, so both can be in
		// flight together.
		if (this.isRefreshing()){
			return;
		}
		this.requestPage(true);
	}
	
	public void loadMore(){
		if ( this.isLoadingMore() || !this.hasMore()){
			return;
		}
		this.requestPage(false);
	}
	
	private void requestPage(boolean refresh) {
		refreshing = refresh;
		loadingMore = !refresh;
		DiamondListApi.DiamondListRequest req = new DiamondListApi.DiamondListRequest();
		req.setCommandId(this.getListCommandId());
		req.setUrl(this.getListUrl());
		if (refresh) {
			req.setPage(1);
		} else {
			// Example: after page 3 has loaded, loadMore asks for page 4. A refresh always asks
			// for page 1, which onMainThread uses to tell the two kinds of reply apart.
			req.setPage(this.currentPage +1);
		}
		RequestManager.getInstance().request(req, this);
	}
	
	protected abstract String getListUrl();
	protected abstract int getListCommandId();
	protected abstract int getDetailCommandId();
	protected abstract String buildDetailUrl(String id);
	
	@Override
	public void onMainThread(Message msg) {
		if (msg == null || msg.getData() == null) {
			return;
		}
		LoadEvent result = new LoadEvent();
		Bundle bundle = msg.getData();
		int errcode = bundle.getInt("result");
		result.setResult(errcode);
		result.setEventType(msg.what);
		if ( msg.what == this.getDetailCommandId()){
			ItemDetailApi.ItemDetailRequest req = (ItemDetailApi.ItemDetailRequest) bundle.getSerializable("req");
			ItemDetailApi.ItemDetailResponse resp = (ItemDetailApi.ItemDetailResponse) bundle.getSerializable("resp");
			// The detail is stored whenever both request and response came back, even with a
			// nonzero result. Only a missing request or response is reported as result 1.
			if ( req != null && resp != null){
				if ( errcode == 0 ){
					detailCache.remove(req.getId());
				}
				detailCache.put(req.getId(), resp.getData());
			}else{
				result.setResult(1);
			}
		}else if ( msg.what == this.getListCommandId()){
			// 请求返回后处理
			// 刷新成功后，清空数据
			DiamondListApi.DiamondListRequest req = (DiamondListApi.DiamondListRequest) bundle.getSerializable("req");
			DiamondListApi.DiamondListResponse resp = (DiamondListApi.DiamondListResponse) bundle.getSerializable("resp");
			if ( req == null ){
				result.setResult(1);
			}else{
				// The flag is cleared before resp is checked, so a failed reply still lets the
				// next refresh or load-more go out.
				if ( req.getPage() == 1 ){
					this.refreshing = false;
				}else{
					this.loadingMore = false;
				}
				if ( resp == null ){
					result.setResult(1);
				}else{
					if ( errcode == 0 ){
						// 更新当前页数
						this.currentPage = req.getPage();
						this.hasMorePages = resp.hasMore();
						// Page 1 replaces the list and later pages append to it.
						if ( currentPage == 1 ){
							this.items.clear();
						}
						// 保存本次获取到的返回数据
						if ( !ArrayUtils.isEmpty(resp.getData()) ){
							GameRecord2[] newData = resp.getData();
							// 如果追加数据，需要和上次加载的对比
							String lastMonth = null;
							// lastMonth is seeded from the last kept record, so a page that
							// continues the same month adds no new label.
							if ( items.size() > 0 ){
								lastMonth = DateUtils.format(items.get(items.size()-1).startTime, ResourceUtils.getString(R.string.dateformatym));
							}
							for (GameRecord2 record : newData ){	
								this.items.add(record);
								String monthString = DateUtils.format(record.startTime, ResourceUtils.getString(R.string.dateformatym));
								// Only the first record of each new month gets monthLabel.
								// Example: the list ends in month A and the page holds A, A, B, B,
								// so only the first B is labelled. After a refresh the list is
								// empty, so the first record is always labelled.
								if ( !monthString.equals(lastMonth) ){
									record.monthLabel = monthString;
									lastMonth = monthString;
								}
								
							}							
						}
					}
				}
			}
		}
		// Posted for every message that has data, including failures and command ids that match
		// neither branch.
		EventBus.getDefault().post(result);
	}
	
	public void reset(){
		// currentPage becomes 1, not 0. With hasMorePages false, loadMore stays blocked until the
		// next refresh reply sets it again.
		this.currentPage = 1;
		this.refreshing = false;
		this.loadingMore = false;
		this.hasMorePages = false;
		items.clear();
		detailCache.clear();
	}

	@Override
	public void onAsynThread(Message msg) {
		// Replies are processed only on the main thread.
		this.sendToMainThread(msg);
	}
	
	public static class LoadEvent extends BaseEvent{};

}
