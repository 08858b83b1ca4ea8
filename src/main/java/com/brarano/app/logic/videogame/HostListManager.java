/*
 * Keeps one shared, app-wide cache of host lists and the region category list, sends their
 * requests through RequestManager, and applies each reply on the main thread. Replies reach
 * onAsynThread, are passed straight to onMainThread, update state by message code and, unless a
 * case returns early, are announced with a HostListEvent on EventBus. Region hosts live in
 * RegionPage objects keyed by region and gender. Request methods set loading flags that the
 * matching reply clears, so each page has at most one request in flight. Free hosts are fetched
 * separately and placed in front of the lists for regions 1 and 2.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.AppLog;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request2.FreeHostListRequest;
import com.brarano.app.logic.request2.HostListMessages;
import com.brarano.app.logic.request2.RegionHostApi;
import com.brarano.app.logic.request2.RegionListApi;
import com.brarano.app.logic.request2.TypedListApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HostListManager extends AsyncPresenter {
    /**
     * Created eagerly when the class loads, and the constructor is private, so all callers share
     * the pages, hosts and categories below.
     */
    private static HostListManager instance = new HostListManager();

    public static HostListManager getInstance() {
        return instance;
    }


    private HostListManager() {
    }

    private List<RegionListApi.RegionItem> categories;

    /**
     * Set by loadCategories and cleared only when the code 207 reply arrives, so a second call
     * while a request is in flight sends nothing.
     */
    private boolean categoriesLoading = false;


    /**
     * Posted for each handled reply: its event type is the message code and its result is the
     * reply's result code, with 0 meaning success.
     */
    public static class HostListEvent extends BaseEvent {

    }

    /**
     * Host list state for one region and gender pair: the last page received, whether more pages
     * exist, two loading flags, and the primary and secondary host lists. The secondary list, when
     * present, follows the primary one in merged results and in searches.
     */
    public static class RegionPage {
        private int regionId;
        private int genderType;
        /**
         * Starts at 1 and is overwritten with the page number of each reply, so requestPage asks
         * for page + 1 when loading more.
         */
        private int page = 1;

        private List<AnchorProfile> primaryHosts;
        private List<AnchorProfile> secondaryHosts;
        private List<AnchorProfile> combinedHosts;
        private boolean loading = false;
        private boolean loadingMore = false;
        private boolean hasMore = false;

        public RegionPage(int regionId, int genderType) {
            this.regionId = regionId;
            this.genderType = genderType;
        }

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

        public boolean isLoadingMore() {
            return loadingMore;
        }

        public void setLoadingMore(boolean loadingMore) {
            this.loadingMore = loadingMore;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public List<AnchorProfile> getPrimaryHosts() {
            return primaryHosts;
        }

        /**
         * Removes the hosts that the block list reports as blocked from the given list in place,
         * and returns that same list. Null entries are skipped and kept, and an empty or null list
         * is returned unchanged. For [A, B, C] with B blocked, the caller's list becomes [A, C].
         */
        private List<AnchorProfile> filterBlocked(List<AnchorProfile> data) {
            if (ListUtils.isEmpty(data)) {
                return data;
            }

            List<AnchorProfile> toBeRemoved = new ArrayList<>();
            for (AnchorProfile host : data) {
                if (null != host) {
                    if (BlockListManager.getInstance().isBlocked(host.getUId())) {
                        toBeRemoved.add(host);
                    }
                }
            }

            // Hosts are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            data.removeAll(toBeRemoved);
            return data;
        }

        public void setPrimaryHosts(List<AnchorProfile> primaryHosts) {
            // Stores the filtered list itself, not a copy, so later appends change the list that
            // the reply supplied.
            this.primaryHosts = filterBlocked(primaryHosts);
        }


        /**
         * Adds a later page after the existing primary hosts, filtering out blocked hosts first.
         * If there is no primary list yet, the new list becomes the primary list. Null or empty
         * input is ignored.
         */
        public void appendHosts(List<AnchorProfile> hosts) {
            if (null == hosts || hosts.size() <= 0) {
                return;
            }


            if (null != primaryHosts) {
                List<AnchorProfile> temp = filterBlocked(hosts) ;
                primaryHosts.addAll(temp);
            } else {
                setPrimaryHosts(hosts);
            }
        }

        /**
         * Rebuilds one reused list on every call, primary hosts first and then secondary hosts. A
         * list returned earlier is therefore cleared and refilled by the next call, and also by
         * the prepending in getHostList.
         */
        public List<AnchorProfile> getCombinedHosts() {
            if (null == combinedHosts) {
                combinedHosts = new ArrayList<AnchorProfile>();
            }
            combinedHosts.clear();
            if (null != primaryHosts && primaryHosts.size() > 0) {
                combinedHosts.addAll(primaryHosts);
            }

            if (null != secondaryHosts && secondaryHosts.size() > 0) {
                combinedHosts.addAll(secondaryHosts);
            }

            return combinedHosts;
        }

        /**
         * Searches the primary list before the secondary one. uid must not be null, because it is
         * compared with equals.
         */
        public AnchorProfile findHostById(String uid) {
            AnchorProfile p = findHostIn(primaryHosts, uid);
            if (p == null) {
                p = findHostIn(secondaryHosts, uid);
            }
            return p;
        }

        private AnchorProfile findHostIn(List<AnchorProfile> hosts, String uid) {
            if (hosts == null || hosts.size() <= 0) {
                return null;
            }

            for (AnchorProfile host : hosts) {
                if (uid.equals(host.getUId())) {
                    return host;
                }
            }

            return null;
        }
    }


    /**
     * Requests the region category list unless a request is already pending; the reply is handled
     * under code 207 and fills categories.
     */
    public void loadCategories() {

        if (categoriesLoading) return; // already loading

        categoriesLoading = true;

        RegionListApi.RegionListRequest req = new RegionListApi.RegionListRequest();
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Null until the first successful code 207 reply that carries data.
     */
    public List<RegionListApi.RegionItem> getCategories() {
        return categories;
    }

    /**
     * The fields from here through requestType track the flat typed list filled by code 134
     * replies; replies whose type differs from requestType are dropped.
     */
    private boolean firstPageLoading = false;
    private boolean morePageLoading = false;
    private boolean hasMore = false;
    private int currentPage = 0;
    private int requestType = 0;

    /**
     * Region pages keyed as "regionId_genderType" and created lazily in getOrCreatePage. The map
     * keeps insertion order, which sets the order in which findHostById searches the pages.
     */
    private Map<String, RegionPage> pages;

    private ArrayList<AnchorProfile> hosts;

    /**
     * Null until a code 206 reply arrives; each reply replaces it with a fresh list in which every
     * host is flagged.
     */
    private ArrayList<AnchorProfile> freeHosts = null;

    /**
     * Looks in the flat host list first and then in each region page in insertion order. A match
     * in a region page replaces one found in the flat list, so region pages take precedence. An
     * empty or null uid returns null.
     */
    public AnchorProfile findHostById(String uid) {
        if (StringUtils.isEmpty(uid)) {
            return null;
        }

        AnchorProfile target = null;

        if (null != hosts && hosts.size() > 0) {
            for (AnchorProfile h : hosts) {
                if (StringUtils.isEmpty(h.getUId())) {
                    continue;
                }
                if (uid.equals(h.getUId())) {
                    target = h;
                    break;
                }
            }
        }

        if (null != pages && pages.size() > 0) {
            Iterator<Map.Entry<String, RegionPage>> iterator
                    = pages.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, RegionPage> next = iterator.next();
                if (null != next.getValue()) {
                    AnchorProfile p = next.getValue().findHostById(uid);
                    if (null != p) {
                        target = p;
                        break;
                    }
                }
            }
        }

        return target;
    }

    public ArrayList<AnchorProfile> getHosts() {
        return hosts;
    }

    /**
     * For regions 1 and 2 the free host list is requested as well. Every region then reloads from
     * page 1 through requestPage, which does nothing if that page is already loading.
     */
    public void refreshRegion(int regionId) {
        if (isFreeRegion(regionId)) {
            requestFreeHosts();
        }

        requestPage(regionId, false);
    }

    @Override
    public void onAsynThread(Message msg) {
        // No work is done off the main thread; the message is forwarded so that every state change
        // happens in onMainThread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {

        // A missing message or bundle ends here without posting any event.
        if (msg == null || msg.getData() == null) {
            return;
        }

        HostListEvent mHostListEvent = new HostListEvent();
        Bundle data = msg.getData();
        // A result of 0 means success; any other value is passed on in the event unchanged.
        int resultCode = data.getInt("result");
        mHostListEvent.setEventType(msg.what);
        switch (msg.what) {
            case 134:
                TypedListApi.TypedListRequest req = (TypedListApi.TypedListRequest)data.getSerializable("req");
                TypedListApi.TypedListResponse resp = (TypedListApi.TypedListResponse)data.getSerializable("resp");

                if (null == req || null == resp) {
                    resultCode = 1;
                }

                // Replies for a list type other than the current requestType are dropped without
                // an event.
                if (req.getType() != requestType) {
                    return;
                }

                if (resultCode == 0) {
                    // Page 1 clears the first-load flag and empties the host list; later pages
                    // clear the more-pages flag and append. For example, page 1 with [A, B] and
                    // then page 2 with [C] leave hosts as [A, B, C] and currentPage as 2.
                    if (req.getPage() == 1) {
                        firstPageLoading = false;
                    } else {
                        morePageLoading = false;
                    }
                    hasMore = resp.hasMore();
                    currentPage = req.getPage();
                    if (hosts == null) {
                        hosts = new ArrayList<AnchorProfile>();
                    }
                    if (req.getPage() == 1) {
                        hosts.clear();
                    }
                    if (!ArrayUtils.isEmpty(resp.getData())) {
                        hosts.addAll(Arrays.asList(resp.getData()));
                    }
                }
                break;
            case 174:
            // Codes 174 and 175 both feed a RegionPage: 174 takes its region id from the request,
            // while 175 always targets region 3. Both look up the page without creating it, so
            // replies for pages never requested are dropped, and each early return skips the
            // event.
            case 175: {
                RegionPage rp = null;
                boolean hasMore = false;
                List<AnchorProfile> hostList = null;
                int pageFromReq = 0;
                if (msg.what == 174) {
                    RegionHostApi.HostListRequest req2 = (RegionHostApi.HostListRequest) data.getSerializable("req");
                    RegionHostApi.HostListResponse resp2 = (RegionHostApi.HostListResponse) data.getSerializable("resp");

                    if (null == req2) {
                        return;
                    }

                    pageFromReq = req2.getPage();

                    rp = getOrCreatePage(req2.getReginId(), req2.getGenderType(), false);
                    if (null == rp) {
                        return;
                    }

                    // Loading flags are cleared before the response is checked, so the page can be
                    // requested again even when its reply carried no response.
                    rp.setLoading(false);
                    rp.setLoadingMore(false);

                    if (null == resp2) {
                        return;
                    }

                    hasMore = resp2.hasMore();
                    hostList = resp2.getHostList();

                } else {
                    HostListMessages.HostListRequest req2 = (HostListMessages.HostListRequest) data.getSerializable("req");
                    HostListMessages.HostListResponse resp2 = (HostListMessages.HostListResponse) data.getSerializable("resp");

                    if (null == req2) {
                        return;
                    }

                    pageFromReq = req2.getPage();

                    // Code 175 replies always go to region 3's page for the request's gender type.
                    rp = getOrCreatePage(3, req2.getGenderType(), false);
                    if (null == rp) {
                        return;
                    }

                    rp.setLoading(false);
                    rp.setLoadingMore(false);

                    if (null == resp2) {
                        return;
                    }

                    hasMore = resp2.hasMore();
                    hostList = resp2.getHostList();
                }

                // Page 1 replaces the primary hosts and later pages append. An empty or null host
                // list leaves the lists as they were, but the page number and hasMore are still
                // updated.
                boolean replace = pageFromReq == 1;

                rp.setPage(pageFromReq);

                if (null != hostList && hostList.size() > 0) {
                    if (replace) {
                        // replace
                        rp.setPrimaryHosts(hostList);
                    } else {
                        // attach
                        rp.appendHosts(hostList);
                    }
                }

                rp.setHasMore(hasMore);
            }
            break;

            case 206: {
                FreeHostListRequest.FreeHostListRequestBody req3
                        = (FreeHostListRequest.FreeHostListRequestBody) data.getSerializable("req");
                FreeHostListRequest.FreeHostListResponse resp3
                        = (FreeHostListRequest.FreeHostListResponse) data.getSerializable("resp");

                if (null == req3) {
                    return;
                }

                // A missing response keeps the previous free list; a response with no hosts leaves
                // an empty list.
                if (null != resp3) {
                    freeHosts = new ArrayList<>();

                    if (null != resp3.getHostList() && resp3.getHostList().size() > 0) {
                        freeHosts.addAll(resp3.getHostList());
                        for (AnchorProfile p : freeHosts) {
                            p.setFlag(true);// 是否免费
                        }
                    }
                }
            }
            break;
            case 207:
                // Cleared whatever the outcome, so loadCategories can retry after a failure;
                // categories change only on success with non-null data.
                categoriesLoading = false;
                RegionListApi.RegionListResponse response = (RegionListApi.RegionListResponse) data
                        .getSerializable("resp");
                if (resultCode == 0 && response != null) {
                    if (response.getData() != null) {
                        categories = response.getData();
                    }
                }
                break;
        }

        mHostListEvent.setResult(resultCode);

        // Reached for every code, including codes that have no case above, so listeners filter by
        // event type.
        EventBus.getDefault()
                .post(mHostListEvent);
    }


    /**
     * Builds the key from region and gender; for example, region 5 and gender 0 give "5_0". With
     * create false, a missing page returns null and no entry is added; only requestPage passes
     * true.
     */
    private RegionPage getOrCreatePage(int regionId, int genderType, boolean create) {
        if (null == pages) {
            pages = new LinkedHashMap<>();
        }

        final String pageKey = "" + regionId + "_" + genderType;

        RegionPage rp = pages.get(pageKey);
        if (rp == null && create) {
            rp = new RegionPage(regionId, genderType);
            pages.put(pageKey, rp);
        }

        return rp;
    }

    /**
     * Skips when this page already has a request in flight; the code 174/175 handler clears both
     * flags. A first load always asks for page 1, and loading more asks for the last page received
     * plus one, so page 2 leads to a request for page 3.
     */
    private void requestPage(int regionId, boolean loadMore) {
        final int genderType = getGender();
        RegionPage rp = getOrCreatePage(regionId, genderType, true);

        if (null == rp || rp.isLoading() || rp.isLoadingMore()) {
            return; // loading already started or no page found
        }

        int requestPage = rp.getPage();
        if (loadMore) {
            requestPage += 1;
            rp.setLoadingMore(true);
        } else {
            // FIRST LOAD
            rp.setLoading(true);
            requestPage = 1;
        }

        RegionHostApi.HostListRequest req = new RegionHostApi.HostListRequest();
        req.setGenderType(genderType);
        req.setPage(requestPage);
        req.setReginId(regionId);

        RequestManager.getInstance().request(req, this);
    }

    /**
     * Requests the next page only when the last reply for this page said more pages exist. A
     * region that was never loaded has no page, so nothing is sent.
     */
    public void loadMore(int regionId) {
        if (hasMoreData(regionId)) {
            requestPage(regionId, true);
        }
    }


    public boolean hasMoreData(int regionId) {
        int genderType = getGender();
        RegionPage rp = getOrCreatePage(regionId, genderType, false);
        if (null != rp) {
            return rp.isHasMore();
        }

        return false;
    }

    /**
     * Returns null when the region has no page yet. For free regions, the free hosts are put in
     * front only when the region list is non-empty: combined [A, B] and free [F] give [F, A, B].
     * Because the combined list is rebuilt on every call, the free hosts are not added twice.
     */
    public List<AnchorProfile> getHostList(int regionId) {
        int genderType = getGender();
        RegionPage rp = getOrCreatePage(regionId, genderType, false);
        if (null != rp) {
            List<AnchorProfile> combinedHosts = rp.getCombinedHosts();
            if (null != combinedHosts && combinedHosts.size() > 0) {
                // prepend free hosts
                if (isFreeRegion(regionId)) {
                    if (!ListUtils.isEmpty(freeHosts)) {

                        AppLog.logMessage("add free list. size=" + freeHosts.size());

                        combinedHosts.addAll(0, freeHosts);
                    }
                }
            }
            return combinedHosts;
        }
        return null;
    }

    /**
     * Counts the primary hosts of the region's page plus all free hosts, whatever the region;
     * secondary hosts are not counted. Ten primary hosts and three free hosts give 13.
     */
    public int countHosts(int regionId) {
        int count = 0;
        int genderType = getGender();
        RegionPage rp = getOrCreatePage(regionId, genderType, false);
        if (null != rp && null != rp.getPrimaryHosts()) {
            count += rp.getPrimaryHosts().size();
        }

        if (!ListUtils.isEmpty(freeHosts)) {
            count += freeHosts.size();
        }

        return count;
    }

    /**
     * The reply arrives as code 206 and replaces freeHosts.
     */
    public void requestFreeHosts() {
        FreeHostListRequest.FreeHostListRequestBody req = new FreeHostListRequest.FreeHostListRequestBody();
        req.setGenderType(getGender());
        RequestManager.getInstance().request(req, this);
    }


    /**
     * Always returns 0, so every page key and every request uses gender type 0.
     */
    private int getGender() {
        return 0;
    }

    /**
     * Regions 1 and 2 get free hosts placed in front of their lists.
     */
    private boolean isFreeRegion(int regionId) {
        if (regionId == 1 || regionId == 2) {
            return true;
        }

        return false;
    }
}
