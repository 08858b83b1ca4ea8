/*
 * Keeps per-type user lists, a uid-to-relation cache and a uid-to-block cache, and guards follow,
 * unfollow and delete requests with pending flags. Public methods send requests through
 * RequestManager with this object as the callback. onAsynThread forwards each reply unchanged to
 * the main thread, where onMainThread dispatches on msg.what (136 status, 137 delete, 135 follow
 * or unfollow, 138 list page), updates the lists and caches, and posts a RelationChangedEvent on
 * EventBus. The type 1 list is treated as the friend list by isFriend, the delete and follow
 * handlers, and searchFriends. reset drops all of this state.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.logic.request.FeedListApi.UserBrief;
import com.brarano.app.logic.request.FollowApi;
import com.brarano.app.logic.request.LikeStatusApi;
import com.brarano.app.logic.request.UidListApi;
import com.brarano.app.net.RequestManager;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.PinyinUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class FriendManager extends AsyncPresenter {

    private static FriendManager instance = new FriendManager();

    public static FriendManager getInstance() {
        return instance;
    }

    /**
     * The op code sent with a FollowRequest; the 135 handler compares the request's op code with
     * OP_ADD to decide between adding and removing.
     */
    private static String OP_CANCEL = "0";
    private static String OP_ADD = "1";

    /**
     * Keys are the type turned into a string, so type 1 is stored under "1". The map is created on
     * first use and set back to null by reset.
     */
    private HashMap<String, UserListHolder> typeLists;
    private boolean listLoaded = false;
    private boolean followPending = false;
    private boolean unfollowPending = false;
    private boolean blockPending = false;
    private UserBrief pendingFollowUser = null;
    /**
     * Maps uid to the user for each follow request still waiting for its reply; the 135 handler
     * removes the entry whatever the result.
     */
    private HashMap<String, UserBrief> pendingFollowUsers = new HashMap<>();
    private String pendingUid = null;
    /**
     * Points at the same LinkedList held by the type 1 holder; it is set when a type 1 page loads
     * successfully.
     */
    private LinkedList<UserBrief> friendList = null;
    /**
     * Maps uid to whether the user is followed. It stays null until first written, and it is
     * written by the 136, 137 and 135 replies and by type "1" holders as users are added.
     */
    private HashMap<String, Boolean> relationCache = null;
    private HashMap<String, Boolean> blockCache = null;

    private FriendManager() {
    }

    /**
     * Removes, in place, each entry whose uid BlockListManager reports as blocked, and returns the
     * same list object. Null entries are kept, and a null or empty list is returned unchanged.
     */
    private List<UserBrief> filterBlocked(List<UserBrief> list) {
        if (ListUtils.isEmpty(list)) return list;
        List<UserBrief> removeList = new ArrayList<>();
        for (UserBrief user : list) {
            if (user != null && BlockListManager.getInstance().isBlocked(user.uid)) {
                removeList.add(user);
            }
        }
        list.removeAll(removeList);
        return list;
    }

    /**
     * With create false, an unknown type returns null; with create true, an empty holder is stored
     * and returned.
     */
    public UserListHolder getOrCreateList(int type, boolean create) {
        if (typeLists == null) {
            typeLists = new LinkedHashMap<>();
        }
        UserListHolder list = typeLists.get(type + "");
        if (create && list == null) {
            list = new UserListHolder();
            typeLists.put(type + "", list);
        }
        return list;
    }

    public List<UserBrief> getList(int type) {
        UserListHolder list = getOrCreateList(type, false);
        return list == null ? null : list.getUsers();
    }

    public boolean hasMore(int type) {
        UserListHolder list = getOrCreateList(type, false);
        return list == null ? false : list.isHasMore();
    }

    /**
     * The loading flag stops a second request for the same type until the 138 reply clears it.
     * Page numbers start from the holder's stored page: a holder at page 3 asks for page 4 on
     * loadMore, and a new holder, whose page is 0, asks for page 1.
     */
    private void requestPage(int type, boolean append) {
        UserListHolder data = getOrCreateList(type, true);
        if (data.isLoading()) return;
        data.setLoading(true);
        int page = 1;
        if (append) {
            page = data.getPage() + 1;
        }
        FeedListApi.FeedListRequest req = new FeedListApi.FeedListRequest();
        req.setPage(page);
        req.setType(type);
        RequestManager.getInstance().request(req, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        // Every reply is passed on to the main thread, so the lists and caches are only changed in
        // onMainThread.
        sendToMainThread(msg);
    }

    public void loadMore(int type) {
        requestPage(type, true);
    }

    public void refresh(int type) {
        requestPage(type, false);
    }

    public boolean isLoaded() {
        return listLoaded;
    }

    /**
     * The cache is checked first, then the type 1 list is scanned. A request is sent only when
     * that list or its users are absent; the call then returns false, and the 136 reply fills the
     * cache so that a later call gets the real answer. When the list is loaded but lacks the uid,
     * the result is false and no request is sent.
     */
    public boolean isFriend(String uid) {
        if (StringUtils.isEmpty(uid)) return false;
        if (relationCache != null && relationCache.containsKey(uid)) {
            return relationCache.get(uid);
        }
        boolean friend = false;
        UserListHolder data = getOrCreateList(1, false);
        if (data != null && data.getUsers() != null) {
            if (data.getUsers().size() > 0) {
                for (UserBrief friendUid : data.getUsers()) {
                    if (friendUid == null) continue;
                    if (!StringUtils.isEmpty(friendUid.uid) && (uid.equals(friendUid.uid))) {
                        friend = true;
                        break;
                    }
                }
            }
        } else {
            LikeStatusApi.LikeStatusRequest req = new LikeStatusApi.LikeStatusRequest();
            req.setUid(uid);
            RequestManager.getInstance().request(req, this);
        }

        return friend;
    }

    /**
     * Only the cache answers. A miss sends a status request and returns false, and each call made
     * before the reply arrives sends another request.
     */
    public boolean isBlocked(String uid) {
        if (StringUtils.isEmpty(uid)) return false;
        if (blockCache != null && blockCache.containsKey(uid)) {
            return blockCache.get(uid);
        }
        LikeStatusApi.LikeStatusRequest req = new LikeStatusApi.LikeStatusRequest();
        req.setUid(uid);
        RequestManager.getInstance().request(req, this);
        return false;
    }

    /**
     * A repeat call for the uid that is already pending is dropped. Each user is kept by uid, so
     * the 135 reply appends the user that matches its request.
     */
    public void follow(UserBrief user) {
        if (user == null || StringUtils.isEmpty(user.uid)) return;
        // pendingFollowUser is set whenever followPending is true, so this check never reads a
        // null user. A different uid is still sent; it replaces pendingFollowUser, while both
        // users stay in pendingFollowUsers.
        if (followPending && user.uid.equals(pendingFollowUser.uid)) return;
        followPending = true;
        pendingFollowUser = user;
        pendingFollowUsers.put(user.uid, user);
        FollowApi.FollowRequest req = new FollowApi.FollowRequest();
        req.setOpType(OP_ADD);
        req.setUid(pendingFollowUser.uid);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * pendingUid only drops a repeat call; the 135 reply uses the request's uid to find the user
     * to remove.
     */
    public void unfollow(String uid) {
        if (StringUtils.isEmpty(uid)) return;
        if (unfollowPending && uid.equals(pendingUid)) return;
        unfollowPending = true;
        pendingUid = uid;
        FollowApi.FollowRequest req = new FollowApi.FollowRequest();
        req.setOpType(OP_CANCEL);
        req.setUid(uid);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Only one delete runs at a time, and calls made while it is pending are dropped, not queued.
     * The flag is cleared by the 137 reply whatever the result.
     */
    public void deleteUsers(final String[] uids) {
        if (ArrayUtils.isEmpty(uids)) return;
        if (blockPending) return;
        blockPending = true;
        UidListApi.UidListRequest req = new UidListApi.UidListRequest();
        req.setUids(uids);
        RequestManager.getInstance().request(req, this);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle data = null;
        if (msg != null) {
            data = msg.getData();
        }
        // Defaults to 1 when there is no bundle. The branches below change lists and caches only
        // when the result is 0.
        int result = 1;
        if (data != null) {
            result = data.getInt("result");
        }
        switch (msg.what) {
            // Stores both the follow state and the block state for the uid, then posts them
            // together in one event.
            case 136: {
                LikeStatusApi.LikeStatusRequest req = (LikeStatusApi.LikeStatusRequest) data.getSerializable("req");
                LikeStatusApi.LikeStatusResponse resp = (LikeStatusApi.LikeStatusResponse) data.getSerializable("resp");
                if (req == null || resp == null) return;
                if (relationCache == null) {
                    relationCache = new HashMap<>();
                }
                if (blockCache == null) {
                    blockCache = new HashMap<>();
                }
                relationCache.remove(req.getUid());
                relationCache.put(req.getUid(), resp.isLiked());
                blockCache.remove(req.getUid());
                blockCache.put(req.getUid(), resp.isBlock());
                RelationChangedEvent event = new RelationChangedEvent();
                event.setEventType(136);
                event.setResult(result);
                event.uid = req.getUid();
                event.liked = resp.isLiked();
                event.blocked = resp.isBlock();
                EventBus.getDefault().post(event);
            }
            break;
            case 137: {
                blockPending = false;
                UidListApi.UidListRequest req = (UidListApi.UidListRequest) data.getSerializable("req");
                UidListApi.UidListResponse resp = (UidListApi.UidListResponse) data.getSerializable("resp");
                if (req == null || resp == null) return;
                // On success each requested uid has its first match removed from the type 1 list
                // and is marked as not followed in the cache. The 137 event is posted whatever the
                // result.
                int len = 0;
                if (result == 0) {
                    UserListHolder list = getOrCreateList(1, false);
                    if (list != null && list.getUsers() != null) {
                        len = list.getUsers().size();
                        for (String uid : req.getUids()) {
                            // The size is read again for each uid because the removals before it
                            // shorten the list. Breaking right after a removal keeps the index
                            // loop from running past the new end.
                            len = list.getUsers().size();
                            for (int n = 0; n < len; n++) {
                                if (list.getUsers().get(n) != null && list.getUsers().get(n).uid.equals(uid)) {
                                    list.getUsers().remove(n);
                                    break;
                                }
                            }
                        }
                    }

                    if (relationCache == null) {
                        relationCache = new HashMap<>();
                    }
                    for (String uid : req.getUids()) {
                        relationCache.remove(uid);
                        relationCache.put(uid, false);
                    }
                }

                RelationChangedEvent event = new RelationChangedEvent();
                event.setEventType(137);
                event.setResult(result);
                EventBus.getDefault().post(event);
            }
            break;
            case 135: {
                FollowApi.FollowRequest req = (FollowApi.FollowRequest) data.getSerializable("req");
                FollowApi.EmptyResponse resp = (FollowApi.EmptyResponse) data.getSerializable("resp");
                if (req == null || resp == null) return;
                // The list is updated from the request's uid and the user stored for it; the cache
                // and the event use req.getUid().
                String uid = req.getUid();
                // The stored user is removed here even when the request failed, so a failed follow
                // leaves nothing stored for that uid.
                UserBrief user = OP_ADD.equals(req.getOpType()) ? pendingFollowUsers.remove(uid) : null;
                if (OP_ADD.equals(req.getOpType())) {
                    followPending = false;
                    pendingFollowUser = null;
                } else {
                    unfollowPending = false;
                    pendingUid = null;
                }
                int len = 0;
                // On failure only the pending flags above are cleared, and no event is posted. On
                // success, an unfollow removes the first match from the type 1 list, and a follow
                // appends the stored user, which appendUsers re-filters and re-sorts.
                if (result == 0) {
                    UserListHolder list = getOrCreateList(1, false);
                    if (list != null && list.getUsers() != null) {
                        if (!OP_ADD.equals(req.getOpType())) {
                            len = list.getUsers().size();
                            for (int n = 0; n < len; n++) {
                                if (list.getUsers().get(n) != null && list.getUsers().get(n).uid.equals(uid)) {
                                    list.getUsers().remove(n);
                                    break;
                                }
                            }
                        } else if (user != null) {
                            list.appendUsers(new UserBrief[]{user});
                        }
                        // This 138 event with result 0 is posted only when the type 1 list exists;
                        // the 135 event below is posted on every success.
                        RelationChangedEvent event = new RelationChangedEvent();
                        event.setEventType(138);
                        event.setResult(0);
                        EventBus.getDefault().post(event);
                    }

                    if (relationCache == null) {
                        relationCache = new HashMap<>();
                    }
                    relationCache.remove(req.getUid());
                    relationCache.put(req.getUid(), OP_ADD.equals(req.getOpType()));
                    RelationChangedEvent event = new RelationChangedEvent();
                    event.setEventType(135);
                    event.setResult(result);
                    event.opType = req.getOpType();
                    event.uid = req.getUid();
                    event.liked = OP_ADD.equals(event.opType);
                    EventBus.getDefault().post(event);
                }
            }
            break;
            case 138: {
                FeedListApi.FeedListRequest req = (FeedListApi.FeedListRequest) data.getSerializable("req");
                FeedListApi.FeedListResponse resp = (FeedListApi.FeedListResponse) data.getSerializable("resp");
                if (req == null || resp == null) return;
                int type = req.getType();
                // The holder was created by requestPage; after a reset it is gone, so nothing is
                // stored, but the event is still posted.
                UserListHolder holder = getOrCreateList(type, false);
                if (holder != null) {
                    holder.setLoading(false);
                    // The type key must be set before setUsers or appendUsers, because both read
                    // it to decide whether to fill the relation cache.
                    holder.setTypeKey(type + "");
                    boolean loadMore = false;
                    if (result == 0 && resp != null) {
                        holder.setPage(req.getPage());
                        loadMore = resp.isMore();
                        // Page 1 replaces the list and later pages append to it. For type 1,
                        // friendList is then pointed at the holder's list.
                        if (req.getPage() == 1) {
                            holder.setUsers(resp.getData());
                        } else {
                            holder.appendUsers(resp.getData());
                        }
                        if (type == 1) {
                            friendList = holder.getUsers();
                        }
                    }
                    holder.setHasMore(loadMore);
                    // keep fetching until every page is loaded
                    if (loadMore) {
                        loadMore(req.getType());
                    }
                }
                RelationChangedEvent event = new RelationChangedEvent();
                event.setEventType(138);
                event.setResult(result);
                EventBus.getDefault().post(event);
            }
            break;
        }
    }

    /**
     * Returns null, not an empty list, when the name is blank or friendList is empty. friendList is
     * the type 1 list as last loaded. Matching is a case-sensitive substring test.
     */
    public ArrayList<UserBrief> searchFriends(String name) {
        if (!StringUtils.isBlank(name) && friendList != null && friendList.size() != 0) {
            ArrayList<UserBrief> searchResult = new ArrayList<UserBrief>();
            for (UserBrief user : friendList) {
                if (user != null && !StringUtils.isBlank(user.nickName) && user.nickName.contains(name)) {
                    searchResult.add(user);
                }
            }
            return searchResult;
        }
        return null;
    }

    /**
     * Only the first character is converted. For example, nickname "anna" is passed as "A". An
     * empty nickname gives "", and an exception falls back to the whole nickname.
     */
    private void fillPinyin(UserBrief user) {
        if (user == null) return;
        if (StringUtils.isEmpty(user.nickName)) {
            user.pinyin = "";
            return;
        }
        try {
            String pinyin = PinyinUtils.toPinyin(user.nickName.substring(0, 1).toUpperCase());
            user.pinyin = pinyin;
        } catch (Exception e) {
            user.pinyin = user.nickName;
        }
    }

    /**
     * Any exception from the sort is ignored, and the list is left as the sort left it.
     */
    private void sortByPinyin(List<UserBrief> list) {
        try {
            Collections.sort(list, new PinyinComparator());
        } catch (Exception e) {
        }
    }

    /**
     * Ordering: a null on either side returns -1, an empty pinyin goes after a non-empty one, and
     * a "#" goes after anything else; otherwise String.compareTo decides. For example, "B" sorts
     * before "#".
     */
    private static class PinyinComparator implements Comparator<UserBrief> {

        @Override
        public int compare(UserBrief o1, UserBrief o2) {
            return comparePinyin(o1, o2);
        }

        public int comparePinyin(UserBrief o1, UserBrief o2) {
            if (o1 == null || o2 == null) return -1;
            if (StringUtils.isEmpty(o1.pinyin) && StringUtils.isEmpty(o2.pinyin)) {
                return -1;
            }
            if (StringUtils.isEmpty(o1.pinyin)) {
                return 1;
            }
            if (StringUtils.isEmpty(o2.pinyin)) {
                return -1;
            }
            // "#" entries go last
            if (o1.pinyin.equals("#")) {
                return 1;
            }
            if (o2.pinyin.equals("#")) {
                return -1;
            }
            return o1.pinyin.compareTo(o2.pinyin);
        }
    }

    /**
     * Inner, not static, so that it can call fillPinyin, filterBlocked and sortByPinyin and write
     * the outer relationCache. It holds one type's users, the last page loaded, the loading flag
     * and the more-pages flag.
     */
    public class UserListHolder {

        private boolean loading;
        private LinkedList<UserBrief> users;
        private int page;
        private boolean hasMore;
        private String typeKey;

        public void setTypeKey(String key) {
            typeKey = key;
        }

        public LinkedList<UserBrief> getUsers() {
            return users;
        }

        /**
         * The existing list is cleared and reused. For typeKey "1" each user is marked as followed
         * in the cache, and a null typeKey throws here. Blocked users are removed and the rest
         * sorted after all users are added.
         */
        public void setUsers(UserBrief[] users) {
            if (this.users == null) {
                this.users = new LinkedList<UserBrief>();
            }
            this.users.clear();
            if (users != null && users.length > 0) {
                for (UserBrief u : users) {
                    fillPinyin(u);
                    this.users.add(u);
                    if (typeKey.equals("1")) {
                        if (relationCache == null) {
                            relationCache = new HashMap<>();
                        }
                        relationCache.remove(u.uid);
                        relationCache.put(u.uid, true);
                    }
                }
            }
            // The cast holds because filterBlocked returns the same LinkedList it was given.
            this.users = (LinkedList<UserBrief>) filterBlocked(this.users);
            sortByPinyin(this.users);
        }

        /**
         * A null or empty array leaves the list untouched, even when it is null. The whole list is
         * re-sorted, so appended users take their pinyin place rather than staying at the end.
         */
        public void appendUsers(UserBrief[] users) {
            if (users != null && users.length > 0) {
                if (this.users == null) {
                    this.users = new LinkedList<UserBrief>();
                }
                for (UserBrief u : users) {
                    fillPinyin(u);
                    this.users.add(u);
                    if (typeKey.equals("1")) {
                        if (relationCache == null) {
                            relationCache = new HashMap<>();
                        }
                        relationCache.remove(u.uid);
                        relationCache.put(u.uid, true);
                    }
                }
                this.users = (LinkedList<UserBrief>) filterBlocked(this.users);
                sortByPinyin(this.users);
            }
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

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    /**
     * Which fields are set depends on the type: 136 sets uid, liked and blocked; 135 sets uid,
     * opType and liked; 137 and 138 set only the type and result.
     */
    public static class RelationChangedEvent extends BaseEvent {
        public String uid;
        public boolean liked;
        public boolean blocked;
        public String opType;
    }

    /**
     * The lazy maps are set to null and are recreated on next use. pendingFollowUsers is cleared
     * rather than nulled because follow and the 135 handler use it without a null check. A 138
     * reply that arrives after this finds no holder, and a 135 reply finds no stored user.
     */
    public void reset() {
        typeLists = null;
        blockCache = null;
        friendList = null;
        pendingUid = null;
        pendingFollowUser = null;
        pendingFollowUsers.clear();
        unfollowPending = false;
        listLoaded = false;
        followPending = false;
        blockPending = false;
        relationCache = null;
    }
}
