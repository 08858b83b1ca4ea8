/*
 * Cache and request hub for game tags, a game table and per-topic video lists; every handled reply
 * is reported as a TidEvent on EventBus. Request methods build API requests and hand them to
 * RequestManager with this presenter as callback. Replies pass from onAsynThread to onMainThread,
 * which dispatches on msg.what to fill the caches. loadingTags, loadingGames and pendingTid hold
 * back repeat tag and game requests, while pageMap, hasMoreMap and videoListMap together track
 * paging per topic id. Tag groups are the server groups minus the tags the current user already
 * holds.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.GameTableApi;
import com.brarano.app.logic.request.PagedTopicApi;
import com.brarano.app.logic.request.SearchApi;
import com.brarano.app.logic.request.TagDetailsApi;
import com.brarano.app.logic.request.TagListApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.GameInfo;
import com.brarano.app.logic.videogame.model.GameTag;
import com.brarano.app.logic.videogame.model.TagGroup;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VideoGameManager2 extends AsyncPresenter {
    private static VideoGameManager2 instance = new VideoGameManager2();

    /**
     * Set by requestTags and cleared when a tag-list reply is handled. While it is set, further
     * requestTags calls do nothing.
     */
    private boolean loadingTags = false;         // 是否正在加载标签
    // 是否正在加载游戏数据
    private boolean loadingGames = false;
    /**
     * Key under which the next game-table reply is stored. requestGames sets it and the reply
     * handler resets it to null.
     */
    private String pendingTid = null;
    // 结果缓存
    private HashMap<String, List<GameTag>> tagGroups;
    /**
     * Raw groups from the last successful tag-list reply. addTagToGroup searches them to find a
     * tag's group title.
     */
    private TagGroup[] gameGroups = null;

    /**
     * Game tables keyed by tid. requestGames and getDefaultGames only use the defaultTid key.
     */
    private HashMap<String, GameInfo[]> gameArrays = new HashMap<String, GameInfo[]>();

    public static VideoGameManager2 getInstance() {
        return instance;
    }

    private VideoGameManager2() {
        tagGroups = null;
    }

    /**
     * Returns the live map, so caller changes affect the cache. It is null before the first
     * successful tag reply and after clear.
     */
    public HashMap<String, List<GameTag>> getTagGroups() {
        return tagGroups;
    }

    /**
     * Puts a tag back into its display group: the title comes from the first raw group holding a
     * tag with the same id, and the tag is appended under that title. It does nothing when no raw
     * groups are cached, the tag is not found, or tagGroups is null. Calling it twice for one tag
     * adds it twice.
     */
    public void addTagToGroup(GameTag tag) {
        if (null == gameGroups || gameGroups.length == 0 || null == tag) {
            return;
        }

        String key = null;
        for (TagGroup group : gameGroups) {
            for (GameTag t : group.tags) {
                if (tag.id.equals(t.id)) {
                    key = group.title;
                    break;
                }
            }
            // Stops at the first group that matched, so only that group's title is used.
            if ( !StringUtils.isBlank(key)) {
                break;
            }
        }
        if ( !StringUtils.isBlank(key) && null != tagGroups) {
            List<GameTag> list = tagGroups.get(key);
            if (null == list) {
                list = new ArrayList<GameTag>();
            }
            list.add(tag);
            tagGroups.put(key, list);
        }
    }

    /**
     * Only one tag-list request is in flight at a time. The flag is cleared only when a message
     * with id 148 is handled.
     */
    public void requestTags() {
        if (loadingTags) { // 正在加载
            return;
        }
        loadingTags = true;

        TagListApi.TagListRequest req = new TagListApi.TagListRequest();
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Sends the given tags. On success the reply handler copies this same list into the current
     * user's profile as the user's new tags. A null or empty list sends nothing.
     */
    public void requestTagDetails(List<GameTag> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        TagDetailsApi.TagDetailsRequest request = new TagDetailsApi.TagDetailsRequest();
        request.setTagList(list);
        RequestManager.getInstance().request(request, this);
    }

    private final String defaultTid = "10000";

    /**
     * Looks up the fixed default key whatever tid is passed. It returns null until a game-table
     * reply has been stored.
     */
    public GameInfo[] getDefaultGames(String tid) {
        if (gameArrays.containsKey(defaultTid)) {
            return gameArrays.get(defaultTid);
        }
        return null;
    }

    /**
     * Skips the request while one for the default key is in flight or a table is already cached,
     * so the table is fetched at most once until clear removes it. The request carries the given
     * tid, while the reply is stored under defaultTid through pendingTid.
     */
    public void requestGames(String tid) {
        if (StringUtils.isEmpty(tid)) {
            return;
        }
        if ((loadingGames && defaultTid.equals(pendingTid)) || gameArrays.containsKey(defaultTid)) {
            return;
        }

        loadingGames = true;
        pendingTid = defaultTid;

        GameTableApi.GameTableRequest req = new GameTableApi.GameTableRequest();
        req.setTid(tid);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Needs a non-empty tid and score. Tag ids and key ids are each joined with commas, and each
     * string stays null when its list is empty; for example, tags with ids 3 and 7 give "3,7".
     */
    public void requestSearch(String tid, String type, List<GameTag> tags, List<GameTag> keys,
            String score) {
        if (StringUtils.isEmpty(tid) || StringUtils.isEmpty(score)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String ids_tag = null;
        String ids_key = null;
        if ( !ListUtils.isEmpty(tags)) {
            for (GameTag t : tags) {
                sb.append(t.id);
                sb.append(",");
            }
            // Drops the trailing comma the loop leaves.
            sb.replace(sb.length() - 1, sb.length(), "");
            ids_tag = sb.toString();
        }
        if ( !ListUtils.isEmpty(keys)) {
            // Empties the shared builder so the key ids are not appended after the tag ids.
            sb.replace(0, sb.length(), "");
            for (GameTag t : keys) {
                sb.append(t.id);
                sb.append(",");
            }
            sb.replace(sb.length() - 1, sb.length(), "");
            ids_key = sb.toString();
        }
        SearchApi.SearchRequest req = new SearchApi.SearchRequest();
        req.setKeys(ids_key);
        req.setTags(ids_tag);
        req.setTid(tid);
        req.setScore(score);
        req.setType(type);
        RequestManager.getInstance().request(req, this);
    }

    private HashMap<String, Boolean> hasMoreMap = new HashMap<String, Boolean>();
    /**
     * Last page stored per tid, used to work out the next page to request.
     */
    private HashMap<String, Integer> pageMap = new HashMap<String, Integer>();
    /**
     * Videos gathered per tid. The list object is kept across pages and emptied in place on page
     * 1.
     */
    private HashMap<String, ArrayList<VideoItem>> videoListMap = new HashMap<String, ArrayList<VideoItem>>();

    /**
     * Returns false when the tid has never been refreshed or loaded, because the map then has no
     * entry.
     */
    public boolean hasMore(String tid) {
        if (StringUtils.isEmpty(tid)) {
            return false;
        }
        return Boolean.TRUE.equals(hasMoreMap.get(tid));
    }

    /**
     * Returns the live list, which grows as later pages arrive.
     */
    public ArrayList<VideoItem> getVideoList(String tid) {
        if (StringUtils.isEmpty(tid)) {
            return null;
        }
        return videoListMap.get(tid);
    }

    /**
     * A refresh asks for page 1; otherwise it asks for the last stored page plus one, so after
     * page 2 it asks for page 3. The non-refresh path needs a pageMap entry for the tid, and
     * loadMoreVideos only reaches it after a successful reply has set both maps.
     */
    private void requestVideoPage(boolean isRefresh, String tid) {
        PagedTopicApi.PagedTopicRequest request = new PagedTopicApi.PagedTopicRequest();
        request.setTid(tid);
        if (isRefresh) {
            request.setPage(1);
        } else {
            Integer val = pageMap.get(tid);
            request.setPage(val + 1);
        }
        RequestManager.getInstance().request(request, this);
    }

    public static class TidEvent extends BaseEvent {
        public String tid;
    }

    /**
     * Sets the flag to false instead of only removing it, so loadMoreVideos does nothing until the
     * page-1 reply updates the flag. Cached videos stay visible until that reply empties the list.
     */
    public void refreshVideoList(String tid) {
        if (StringUtils.isEmpty(tid)) {
            return;
        }
        hasMoreMap.remove(tid);
        hasMoreMap.put(tid, false);
        requestVideoPage(true, tid);
    }

    /**
     * Requests the next page only when the last reply said more exist; with no entry or a false
     * flag it does nothing.
     */
    public void loadMoreVideos(String tid) {
        if (StringUtils.isEmpty(tid)) {
            return;
        }
        if (hasMoreMap.containsKey(tid)) {
            if (hasMoreMap.get(tid)) {
                requestVideoPage(false, tid);
            }
        }
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {

        if (null == msg || null == msg.getData()) {
            return;
        }
        TidEvent evt = new TidEvent();
        Bundle bundle = msg.getData();
        // Starts from the server result; each branch sets it to 1 when the request or response it
        // needs is missing.
        int result = bundle.getInt("result");
        evt.setEventType(msg.what);
        switch (msg.what) {
        case 148:
            // Cleared before the reply is checked, so a failed attempt can be retried.
            loadingTags = false;
            TagListApi.TagListResponse tags = (TagListApi.TagListResponse) bundle.getSerializable("resp");
            if (null == tags) {
                result = 1;
            } else {
                if (result == 0) {
                    gameGroups = tags.getData();
                    // The map is created once and kept, so groups from earlier replies whose
                    // titles no longer appear stay in it.
                    if (null == tagGroups) {
                        tagGroups = new HashMap<String, List<GameTag>>();
                    }
                    if (null != tags.getData()) {
                        ArrayList<GameTag> newTags = new ArrayList<GameTag>(); // 用户已选标签，从分组中移除
                        AnchorProfile playerInfo = UserManager.getInstance().getCurrentUser(); // 用于获取最新标签列表
                        if (null != playerInfo && null != playerInfo.getNewTags()) {
                            GameTag[] tempTags = playerInfo.getNewTags();
                            for (GameTag t : tempTags) {
                                newTags.add(t);
                            }
                        }
                        // Copies each group's tags and removes any tag whose id matches one of the
                        // user's current tags. For example, a group with ids 1, 2 and 3, with user
                        // tags 2 and 9, is stored as 1 and 3.
                        for (int j = 0; j < tags.getData().length; j++) {
                            TagGroup group = tags.getData()[j];
                            if (null == group || null == group.tags) {
                                continue;
                            }
                            List<GameTag> list = Arrays.asList(group.tags);
                            ArrayList<GameTag> dest = new ArrayList<GameTag>(list);
                            if (newTags.size() > 0) {
                                for (GameTag p : newTags) {
                                    // Matches are collected first and removed after the inner
                                    // loop, so dest is not changed while it is being iterated.
                                    List<GameTag> destRmv = new ArrayList<GameTag>();
                                    for (GameTag q : dest) {
                                        if (q.id.equals(p.id)) {
                                            destRmv.add(q);
                                        }
                                    }
                                    dest.removeAll(destRmv);
                                }
                            }
                            tagGroups.put(group.title, dest);
                        }
                    }
                }
            }
            break;
        case 150:
            // Stores the table under pendingTid, which requestGames set to defaultTid, then resets
            // pendingTid whether or not the reply succeeded.
            loadingGames = false;
            GameTableApi.GameTableResponse playGames = (GameTableApi.GameTableResponse) bundle.getSerializable("resp");
            if (null == playGames) {
                result = 1;
            } else {
                if (result == 0) {
                    gameArrays.remove(pendingTid);
                    gameArrays.put(pendingTid, playGames.getData());
                }
            }

            pendingTid = null;
            break;
        case 149:
            // On success the tags sent in the request, not data from the response, become the
            // user's new tags. The next tag-list reply then removes those tags from its groups.
            TagDetailsApi.TagDetailsRequest reqA = (TagDetailsApi.TagDetailsRequest) bundle.getSerializable("req");
            TagDetailsApi.TagDetailsResponse respA = (TagDetailsApi.TagDetailsResponse) bundle
                    .getSerializable("resp");
            if (null == reqA || null == respA) {
                result = 1;
            } else {
                if (result == 0) {
                    if (null != reqA.getTagList() && reqA.getTagList().size() > 0) {
                        GameTag[] _tempTags = new GameTag[reqA.getTagList().size()];
                        _tempTags = reqA.getTagList().toArray(_tempTags);
                        if (null != _tempTags) {
                            AnchorProfile playerInfo = UserManager.getInstance().getCurrentUser();
                            if (null != playerInfo) {
                                playerInfo.setNewTags(_tempTags);
                            }
                        }
                    }
                }
            }
            break;
        case 152:
            PagedTopicApi.PagedTopicRequest reqRe = (PagedTopicApi.PagedTopicRequest) bundle
                    .getSerializable("req");
            PagedTopicApi.PagedTopicResponse resRe = (PagedTopicApi.PagedTopicResponse) bundle
                    .getSerializable("resp");

            if (null == reqRe || null == resRe) {
                result = 1;
            } else {
                if (result == 0) {
                    String tid = reqRe.getTid();
                    // Puts the topic on the event so subscribers know which list changed; for
                    // failed replies it stays null.
                    evt.tid = tid;
                    hasMoreMap.remove(tid);
                    hasMoreMap.put(tid, resRe.hasMore());
                    pageMap.remove(tid);
                    // Stores the page just answered; the next loadMoreVideos asks for this value
                    // plus one.
                    pageMap.put(tid, reqRe.getPage());

                    ArrayList<VideoItem> videoList = videoListMap.get(tid);
                    if (null == videoList) {
                        videoList = new ArrayList<VideoItem>();
                        videoListMap.put(tid, videoList);
                    }
                    // Page 1 empties the existing list in place, so a refresh replaces the videos
                    // rather than appending to them.
                    if (reqRe.getPage() == 1) {
                        videoList.clear();
                    }
                    VideoItem[] videos = resRe.getData();
                    if ( !ArrayUtils.isEmpty(videos)) {
                        videoList.addAll(Arrays.asList(videos));
                    }
                }
            }

            break;
        }
        // Every message with a bundle posts an event with the final result, including unknown ids.
        evt.setResult(result);

        EventBus.getDefault().post(evt);

    }

    /**
     * Resets the tag, game and video caches. hasMoreMap, pageMap and the loading flags keep their
     * values.
     */
    public void clear() {
        tagGroups = null;
        gameArrays.clear();
        videoListMap.clear();
        gameGroups = null;
    }

}
