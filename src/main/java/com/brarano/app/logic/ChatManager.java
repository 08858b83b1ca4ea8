/*
 * Keeps per-video comment, like and share state and drives the network requests that fill it.
 * Public load and post methods set a busy flag, build a request and hand it to RequestManager with
 * this presenter as receiver. Replies come back through onAsynThread and are moved to the main
 * thread, where dispatch updates the matching VideoCommentState and then posts a DynamicEvent on
 * the default EventBus. State lives in a 20-entry LruCache keyed by video id, so getters fall back
 * to zero, "0" or null for videos that were evicted or never loaded.
 */
package com.brarano.app.logic;

import android.os.Message;

import android.util.LruCache;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.CommentList.Comment;
import com.brarano.app.logic.request.CommentList.CommentListRequest;
import com.brarano.app.logic.request.CommentList.CommentListResponse;
import com.brarano.app.logic.request.CommentPostApi.CommentPostRequest;
import com.brarano.app.logic.request.VideoBatchApi.VideoBatchRequest;
import com.brarano.app.logic.request.VideoBatchApi.VideoBatchResponse;
import com.brarano.app.logic.request.VideoDetailApi.VideoDetailRequest;
import com.brarano.app.logic.request.VideoInfoApi.VideoInfoRequest;
import com.brarano.app.logic.request.VideoStats.VideoStatsItem;
import com.brarano.app.logic.request.VideoStats.VideoStatsRequest;
import com.brarano.app.logic.request.VideoStats.VideoStatsResponse;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ChatManager extends AsyncPresenter {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ChatManager instance;

    /**
     * Created lazily by getState and stays null until the first lookup with a non-empty vid.
     */
    private LruCache<String, VideoCommentState> videoStates = null;
    /**
     * Each of these five flags covers one request type for all videos at once. While a flag is
     * set, a new call of that type is dropped, and the matching case in dispatch clears it
     * whatever the result.
     */
    private boolean postingComment = false;
    private boolean loadingStats = false;
    private boolean loadingBatch = false;
    private boolean loadingDetail = false;
    private boolean loadingInfo = false;

    private ChatManager() {

    }

    /**
     * Singleton
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAsynThread(Message msg) {
        // The reply is not processed on the worker thread; the message is passed on unchanged so
        // that state changes and events happen on the main thread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Serializable req = null, response = null;
        // Defaults to 1 so a message without a data bundle counts as a failure; dispatch treats
        // only 0 as success.
        int code = 1;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            response = msg.getData().getSerializable("resp");
            code = msg.getData().getInt("result");
        }
        // msg.what carries the request type that selects the case in dispatch.
        dispatch(msg.what, code, req, response);
    }

    private void dispatch(int requestType, int resultCode, Object req, Object resp) {
        // Only cases 162, 161 and 164 fill vid; the comment list case leaves it null, so its event
        // carries no video id.
        String vid = null;
        DynamicEvent evt = new DynamicEvent();

        switch (requestType) {
            case 159: { // comment list
                // These early returns skip the event post at the end, so listeners hear nothing
                // when the request is missing or its video has no cached state, for example after
                // LruCache eviction.
                if (req == null) return;
                CommentListRequest commentReq = (CommentListRequest) req;
                VideoCommentState vs = getState(commentReq.getVid(), false);
                if (vs == null) {
                    return;
                }
                // Both loading flags are cleared before the result is checked, so a failed page
                // still lets loadComments or loadMoreComments run again.
                vs.setLoading(false);
                vs.setLoadingMore(false);
                if (resultCode != 0 || resp == null) {
                    // fail

                } else {
                    // sucess
                    CommentListResponse r = (CommentListResponse) resp;
                    vs.setHasMore(r.hasMore());
                    vs.setVideoComments(r.getVideoComments());
                    List<Comment> comments = r.getData();
                    // The request's own startId decides between append and replace: fetchComments
                    // sends "0" for a first load and the saved cursor for more. Example: a
                    // load-more sent with "103" appends, while a fresh load with "0" replaces the
                    // list.
                    if (!StringUtils.isEmpty(commentReq.getStartId()) && !commentReq.getStartId().equals("0")) {
                        vs.appendComments(comments);
                    } else {
                        vs.setComments(comments);
                    }

                    // get last id as new startId
                    if (comments != null && comments.size() > 0) {
                        // The last comment of this page becomes the cursor for the next load-more,
                        // and an empty or null page keeps the old one. Example: a page ending with
                        // id "205" makes the next loadMoreComments send "205".
                        String startId = r.getData().get(comments.size() - 1).getId();
                        vs.setStartId(startId);
                    }
                }
            } break;
            case 160: { // comment post
                // Cleared on success and failure alike. No comment state changes here, and
                // listeners learn the outcome from the event's result.
                postingComment = false;
            } break;
            case 162: { // video stats
                loadingStats = false;
                VideoStatsResponse r = null;
                // vid comes from the request, not the response. Without a request, vid stays null,
                // getState below returns null and nothing is stored.
                if (req != null) {
                    vid = ((VideoStatsRequest)req).getVid();
                }
                if (resultCode != 0 || resp == null) {
                    // fail
                } else {
                    r = (VideoStatsResponse) resp;
                    if (r.getData() != null) {
                        // Copies the response-level like flag onto the item before the item is
                        // read into the state.
                        r.getData().setIsLike(r.getIsLike());
                        // autoCreate is true, so stats for a video not seen before still create
                        // its entry, which may evict the least recently used one.
                        VideoCommentState vs = getState(vid, true);
                        if (vs != null) {
                            VideoStatsItem item = r.getData();
                            vs.setVideoComments(item.getVideoComments());
                            vs.setLiked(item.getIsLike());
                            vs.setLikeNum(item.getLikeNum());
                            // setShareNum ignores values of 0 or less, so a share count of 0 from
                            // the server leaves the old value.
                            vs.setShareNum(item.getShareNum());
                        }
                    }
                }
            } break;
            case 169: { // batch stats
                loadingBatch = false;
                VideoBatchResponse r = null;
                if (resultCode != 0 || resp == null) {
                    // fail
                } else {
                    r = (VideoBatchResponse) resp;
                    if (r.getData() != null) {
                        // Each item is applied under its own vid; unlike single stats, the liked
                        // flag is not touched.
                        for (VideoStatsItem item : r.getData()) {
                            applyVideoStats(item);
                        }
                    }

                }
            } break;
            case 161: {
                loadingDetail = false;
                // Success is judged from the result code and the request alone, and resp is never
                // read; the cached count is changed by one locally instead of being reloaded.
                if (resultCode != 0 || req == null) {
                    // fail
                } else {
                    // like a video successfully
                    vid = ((VideoDetailRequest) req).getVid();
                    VideoCommentState s = getState(vid, true);
                    if (s != null) {
                        // Example: likeNum 7 becomes 8 and liked becomes true; a state created
                        // just now goes from 0 to 1.
                        s.setLikeNum(s.getLikeNum() + 1);
                        s.setLiked(true);
                    }
                }
            } break;
            case 164: {
                loadingInfo = false;
                if (resultCode != 0 || req == null) {
                    // fail
                } else {
                    // unlike a video successfully
                    vid = ((VideoInfoRequest) req).getVid();
                    VideoCommentState s = getState(vid, true);
                    if (s != null) {
                        // setLikeNum rejects negatives, so a count already at 0 stays 0 instead of
                        // becoming -1.
                        s.setLikeNum(s.getLikeNum() - 1);
                        s.setLiked(false);
                    }
                }
            } break;
        }

        // Reached for every request type, unknown ones included, unless case 159 returned early;
        // the event's type and result mirror the reply.
        evt.vid = vid;
        evt.setEventType(requestType);
        evt.setResult(resultCode);
        org.greenrobot.eventbus.EventBus.getDefault().post(evt);
    }

    /**
     * Same mapping as case 162 without the liked flag; a null item or an empty vid changes
     * nothing.
     */
    private void applyVideoStats(VideoStatsItem item) {
        if (item == null) {
            return;
        }
        VideoCommentState vs = getState(item.getVid(), true);
        if (vs != null) {
            vs.setVideoComments(item.getVideoComments());
            vs.setLikeNum(item.getLikeNum());
            vs.setShareNum(item.getShareNum());
        }
    }

    /**
     * With autoCreate false this is a pure lookup that returns null for unknown videos. With true
     * it inserts a fresh state with zero counters and startId "0". Either way the LruCache get
     * marks the entry as recently used.
     */
    public VideoCommentState getState(String vid, boolean autoCreate) {
        // reject null vid
        if (StringUtils.isEmpty(vid)) return null;

        // create a new state if vid is missing,
        // and rerturn the current state
        VideoCommentState state = null;
        if (videoStates == null) {
            // Holds at most 20 videos; adding a 21st evicts the least recently used one, and its
            // comments, counts and loading flags are lost.
            videoStates = new LruCache<>(20);
        }
        state = videoStates.get(vid);
        if (state == null && autoCreate) {
            state = new VideoCommentState();
            state.setVid(vid);
            videoStates.put(vid, state);
        }
        return state;
    }

    // fetch comments list for specific video
    // also can fetch more comments for next page
    private void fetchComments(String vid, boolean append) {
        // may caused by any one of following reasons
        // - vid is invalid
        // - still loading remote
        // - loading new or more but still loading
        VideoCommentState vs = getState(vid, true);
        // Only one comment-list request per video may be in flight, whether it is a first load or
        // a load-more.
        if (vs == null || vs.isLoading() || vs.isLoadingMore()) return;

        // as far as we're currently loading
        // update the loading state to true
        String startId = "0";
        if (append) {
            vs.setLoadingMore(true);
            // Uses the cursor saved from the previous page; before any page has loaded it is still
            // "0", so that reply replaces instead of appending.
            startId = vs.getStartId(); // update start-id for more
        } else {
            vs.setLoading(true);
        }

        // prepare request and send
        CommentListRequest req = new CommentListRequest();
        req.setStartId(startId);
        req.setVid(vid);
        // dispatch handles this reply in case 159, which casts the request back to
        // CommentListRequest.
        RequestManager.getInstance().request(req, this);
    }

    public void loadComments(String vid) {
        fetchComments(vid, false);
    }

    public void loadMoreComments(String vid) {
        fetchComments(vid, true);
    }

    public List<Comment> getComments(String vid) {
        // Uses autoCreate false so reading never adds entries or pushes others out of the cache.
        VideoCommentState vs = getState(vid, false);
        if (vs != null) {
            return vs.getComments();
        }
        return null;
    }

    public String getVideoComments(String vid) {
        VideoCommentState vs = getState(vid, false);
        // An empty stored count is reported as "0", the same as a missing state.
        if (vs != null && !StringUtils.isEmpty(vs.videoComments)) {
            return vs.getVideoComments();
        }
        return  "0";
    }

    /**
     * Example: "12" returns 12, while "0", "-3" or "1.2k" all return 0 because the value is not
     * positive or the parse throws.
     */
    public int getVideoCommentsCount(String vid) {
        VideoCommentState vs = getState(vid, false);
        if (vs != null && !StringUtils.isEmpty(vs.videoComments)) {
            int result = 0;
            try {
                result = Integer.parseInt(vs.videoComments);
                if (result > 0) {
                    return result;
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public String getLikeNumText(String vid) {
        VideoCommentState vs = getState(vid, false);
        if (vs != null) {
            // getLikeNum never returns a negative, so the text is at least "0".
            return vs.getLikeNum() + "";
        }
        return "0";
    }

    public int getLikeNum(String vid) {
        VideoCommentState vs = getState(vid, false);
        if (vs != null) {
            return vs.getLikeNum();
        }
        return 0;
    }

    public String getShareNumText(String vid) {
        VideoCommentState vs = getState(vid, false);
        if (vs != null) {
            return vs.getShareNum() + "";
        }
        return "0";
    }

    public int getShareNum(String vid) {
        VideoCommentState vs = getState(vid, false);
        if (vs != null) {
            return vs.getShareNum();
        }
        return 0;
    }

    public String getLikeCount(VideoItem item) {
        if (item == null || StringUtils.isEmpty(item.id)) return "0";
        // autoCreate is true, so a state exists for a non-empty id
        VideoCommentState vs = getState(item.id, true);
        // The cached count wins when positive; otherwise the item's own count is copied into the
        // state so later getLikeNum calls see it. Example: state 0 with item 5 returns "5" and
        // stores 5, while state 9 returns "9" whatever the item holds.
        int countInState = vs.getLikeNum();
        try  {
            if (countInState <= 0) {
                countInState = item.getLikeNum();
                vs.setLikeNum(countInState);
            }
        } catch (Exception e) {
        }
        return countInState + "";
    }

    public boolean isLiked(String vid) {
        VideoCommentState vs = getState(vid, false);
        if (vs != null) {
            return vs.isLiked();
        }
        return false;
    }

    public boolean checkHasMore(String vid) {
        VideoCommentState vs = getState(vid, false);
        if (vs != null) {
            return vs.hasMore();
        }
        return false;
    }

    /**
     * vid, text and uid must be non-empty; authorid and targetid are passed through unchecked.
     */
    public void postComment(String vid, String uid, String text, String authorid, String targetid) {
        // reject if posting
        if (postingComment
            || StringUtils.isEmpty(vid)
            || StringUtils.isEmpty(text)
            || StringUtils.isEmpty(uid)) {
            return;
        }

        // set posting-comment true
        // then post and response to onAsync
        postingComment = true;

        // The flag set above stays true until case 160 runs in dispatch, so comments posted in the
        // meantime are dropped, not queued.
        final CommentPostRequest req = new CommentPostRequest();
        req.setVid(vid);
        req.setUid(uid);
        req.setText(text);
        req.setAuthorId(authorid);
        req.setTargetId(targetid);
        RequestManager.getInstance().request(req, this);
    }

    public void loadVideoStats(String vid) {
        // A call for a different video while one is pending is dropped, because the flag is shared
        // by all videos.
        if (loadingStats || StringUtils.isEmpty(vid)) {
            return;
        }
        loadingStats = true;

        // make request
        VideoStatsRequest req = new VideoStatsRequest();
        req.setVid(vid);
        RequestManager.getInstance().request(req, this);
    }

    public void loadVideoBatch(String vids) {
        // vids is sent as one string, and its format is left to VideoBatchRequest.
        if (loadingBatch || StringUtils.isEmpty(vids)) return;
        loadingBatch = true;

        // make request
        VideoBatchRequest req = new VideoBatchRequest();
        req.setVids(vids);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Case 161 in dispatch handles the reply and raises the cached like count on success.
     */
    public void loadVideoDetail(String vid) {
        if (loadingDetail || StringUtils.isEmpty(vid)) {
            return;
        }
        loadingDetail = true;

        VideoDetailRequest req = new VideoDetailRequest();
        req.setVid(vid);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Case 164 in dispatch handles the reply and lowers the cached like count on success.
     */
    public void loadVideoInfo(String vid) {
        if (loadingInfo || StringUtils.isEmpty(vid)) {
            return;
        }
        loadingInfo = true;

        VideoInfoRequest req = new VideoInfoRequest();
        req.setVid(vid);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Per-video record kept in the LruCache; a new one starts with zero counts, no comments and
     * startId "0".
     */
    public static class VideoCommentState {
        private String vid;
        private boolean loading = false;
        private boolean loadingMore = false;
        private boolean hasMore = false;
        /**
         * Cursor for the next page; "0" means no page has loaded yet, which dispatch treats as a
         * fresh load.
         */
        private String startId = "0";

        /**
         * Comment count kept as the server's string; getVideoCommentsCount parses it into a
         * number.
         */
        private String videoComments = "0";

        /**
         * Null until the first successful page; appendComments adds into this same list object.
         */
        private List<Comment> comments;

        private boolean liked = false;
        private int likeNum = 0;
        private int shareNum = 0;

        public void setVid(String vid) {this.vid = vid;}

        public boolean isLoading() {return loading;}

        public void setLoading(boolean loading) {this.loading = loading;}

        public boolean isLoadingMore() {return loadingMore;}

        public void setLoadingMore(boolean loadingMore) {this.loadingMore = loadingMore;}

        public boolean hasMore() {return hasMore;}

        public void setHasMore(boolean hasMore) {this.hasMore = hasMore;}

        public String getStartId() {return startId;}

        public void setStartId(String startId) {
            // Empty input falls back to "0", so the cursor again means a fresh load.
            if(StringUtils.isEmpty(startId)) {
                this.startId = "0";
            } else {
                this.startId = startId;
            }
        }

        public String getVideoComments() {return videoComments;}

        public void setVideoComments(String videoComments) {this.videoComments = videoComments;}

        public List<Comment> getComments() {return comments;}

        public void setComments(List<Comment> comments) {this.comments = comments;}

        /**
         * A null page leaves the loaded comments as they are; otherwise the page is added to them in
         * place.
         */
        public void appendComments(List<Comment> list) {
            if (list == null) {
                return;
            } else if (comments == null) {
                setComments(list);
            } else {
                comments.addAll(list);
            }
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getLikeNum() {
            // Clamps to 0, although setLikeNum already refuses negatives.
            return likeNum > 0 ? likeNum : 0;
        }

        public void setLikeNum(int likeNum) {
            // Negative values are ignored, which keeps case 164 from driving the count below 0.
            if (likeNum >= 0)
                this.likeNum = likeNum;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            // Only positive values are stored; 0 or less keeps the previous count.
            if (shareNum > 0) {
                this.shareNum = shareNum;
            }
        }
    }

    /**
     * Posted once for each reply that dispatch finishes; vid is filled only for the stats, like
     * and unlike cases.
     */
    public static class DynamicEvent extends BaseEvent {
        public String vid = null;
    }
}
