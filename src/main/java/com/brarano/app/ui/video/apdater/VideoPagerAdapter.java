/*
 * Backs a paged RecyclerView in which each item is a full-screen VGVideoPlayerView. Binding fills
 * a page from its VideoItem and owner profile and asks the optional callback whether the video may
 * be watched. It sets up the video only for the current page, unless preload is on. The pager's
 * page callbacks move the current position: the page it leaves is released, and the new page is
 * set up again and, with autoPlay, started. onPause, onResume and release let the host drive the
 * current or the attached players, and all taps reach the action listener through
 * ItemActionForwarder.
 */
package com.brarano.app.ui.video.apdater;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.video.fragment.VideoListCallback;
import com.brarano.app.ui.video.view.VGVideoActionListener;
import com.brarano.app.ui.video.view.VGVideoPlayerView;
import com.brarano.app.ui.video.view.VideoItemListener;
import com.brarano.app.ui.widget.viewpager.PagerSnapLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen VGVideoPlayerView per video; plays the page the pager selects and stops the one
 * it leaves. Taps on a page go to the action listener.
 */
public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.VideoHolder> implements PagerSnapLayoutManager.OnPageListener {

    /**
     * The list this adapter is attached to; holders are found in it by adapter position, so it
     * must be the list that uses this adapter.
     */
    private final RecyclerView recyclerView;
    private final List<VideoItem> items = new ArrayList<>();
    private VideoItemListener actionListener;
    private VideoListCallback<VideoItem> callback;
    /**
     * Adapter position of the page being shown. It is NO_POSITION until the first bind or page
     * selection sets it, and setData does not reset it.
     */
    private int currentPosition = RecyclerView.NO_POSITION;

    /**
     * autoPlay, preload, titleShown, coverShown and loopVideo are read when a page is bound or
     * selected, so a change affects only pages bound or selected afterwards. coverShown starts
     * true and the others start false.
     */
    private boolean autoPlay;
    private boolean preload;
    private boolean titleShown;
    private boolean coverShown = true;
    private boolean snapEnabled;
    private boolean loopVideo;

    public VideoPagerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setActionListener(VideoItemListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCallback(VideoListCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setTitleShown(boolean titleShown) {
        this.titleShown = titleShown;
    }

    public void setCoverShown(boolean coverShown) {
        this.coverShown = coverShown;
    }

    /**
     * The pager's layout manager always snaps page by page; the option is kept with the others.
     */
    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    public void setLoopVideo(boolean loopVideo) {
        this.loopVideo = loopVideo;
    }

    /**
     * Pauses the shown page while the list is dragged and resumes it when the list settles.
     */
    public void setPauseOnScroll(boolean pauseOnScroll) {
        if (pauseOnScroll) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    // Only the current page reacts; if it has no laid-out holder, the state change
                    // is ignored.
                    VideoHolder holder = getCurrentHolder();
                    if (holder == null) {
                        return;
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        holder.playerView.pausePlayback();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        holder.playerView.resumePlayback();
                    }
                }
            });
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter; null
     * leaves it empty. notifyDataSetChanged then rebinds the shown pages.
     */
    public void setData(List<VideoItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when no page is current yet or the current page has no laid-out holder, so
     * callers must check for null.
     */
    public VideoHolder getCurrentHolder() {
        if (currentPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        return (VideoHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
    }

    /**
     * Rebinds every page whose owner has this uid, which refreshes follow state and profile
     * fields; a null uid matches nothing.
     */
    public void notifyUserChanged(String uid) {
        for (int i = 0; i < items.size(); i++) {
            AnchorProfile anchor = items.get(i).getAnchor();
            if (anchor != null && uid != null && uid.equals(anchor.getUId())) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Rebinds the pages of the given video, or of every video of the given owner.
     */
    public void notifyVideoChanged(String id) {
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);
            AnchorProfile anchor = item.getAnchor();
            // Example: with id "u1", a page whose video id is "u1" and a page whose owner uid is
            // "u1" are both rebound in the same pass.
            if (id != null && (id.equals(item.getVideoId()) || (anchor != null && id.equals(anchor.getUId())))) {
                notifyItemChanged(i);
            }
        }
    }

    public void onPause() {
        VideoHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.playerView.pausePlayback();
        }
    }

    public void onResume() {
        VideoHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.playerView.resumePlayback();
        }
    }

    /**
     * Reaches only the players whose views are currently attached as children of the list.
     */
    public void release() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof VideoHolder) {
                ((VideoHolder) holder).playerView.releasePlayer();
            }
        }
    }

    @Override
    public void onPageSelected(int position, boolean isLast) {
        // The first page is shown without a release callback, so it is stopped here.
        if (currentPosition != RecyclerView.NO_POSITION && currentPosition != position) {
            // Example: moving from page 2 to page 3 releases page 2's player here and then makes
            // page 3 current; selecting page 3 again skips the release.
            VideoHolder previous = (VideoHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (previous != null) {
                previous.playerView.releasePlayer();
            }
        }
        currentPosition = position;
        VideoHolder holder = (VideoHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // If the new page is not laid out yet, onBindViewHolder sets it up and starts it later,
        // because its position now equals currentPosition.
        if (holder == null) {
            return;
        }
        // A page left earlier was released, so its video is set up again.
        setUpVideo(holder);
        // A page that may not be watched is set up but never started.
        if (autoPlay && canWatch(holder.item)) {
            holder.playerView.startPlayback();
        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Releases the given page only if its holder can still be found; a recycled page is
        // handled by onViewRecycled.
        VideoHolder holder = (VideoHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.playerView.releasePlayer();
        }
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder wraps this player view, and VideoHolder casts its itemView back to it.
        VGVideoPlayerView view = new VGVideoPlayerView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoItem item = items.get(position);
        // The item is stored on the holder so that setUpVideo and onPageSelected can reach it
        // later.
        holder.item = item;
        // The first page laid out is the one the list opens on.
        if (currentPosition == RecyclerView.NO_POSITION) {
            currentPosition = position;
        }
        VGVideoPlayerView view = holder.playerView;
        AnchorProfile anchor = item.getAnchor();
        String uid = anchor != null ? anchor.getUId() : null;
        // The page belongs to the signed-in user when the owner's uid matches the app's uid. In
        // that case chat is hidden and add-video is shown; otherwise it is the reverse.
        boolean mine = uid != null && uid.equals(MeowApp.getInstance().getUid());

        view.setUid(uid);
        view.setVid(item.getVideoId());
        view.setVideoUrl(item.getVideoUrl());
        view.setThumbUrl(item.getImageUrl());
        view.setMoreInfo(item.type);
        if (anchor != null) {
            view.setNickName(anchor.getNickName());
            view.setAge(anchor.getAge());
            view.setCountryName(anchor.getLocation());
            view.setLocation(anchor.getLocation());
            view.setSignure(anchor.getSignature());
            view.setScore(anchor.getScoreFloat());
            view.setPriceDesc(anchor.getPriceWithUnit());
            ImageLoader.getInstance().loadAvatar(view.getIvUserAvtar(), anchor.getHeadImg());
        }
        view.setLikeNum(item.getLikeNum());
        view.setIsShowChat(!mine);
        view.setIsMe(mine);
        // Follow state is read from the friend list at bind time; notifyUserChanged rebinds the
        // page to refresh it.
        view.setIsFollow(uid != null && FriendManager.getInstance().isFriend(uid));
        view.setHideTop(!titleShown);
        view.setHideBack(false);
        view.setHideMore(false);
        view.setHideAddVideo(!mine);
        if (coverShown && view.getCoverImage() != null) {
            ImageLoader.getInstance().loadImage(view.getCoverImage(), item.getImageUrl());
        }
        // Without a callback, every video counts as watchable. Otherwise a locked page shows the
        // unpurchased view, with the buy-with-card option and the callback's purchase hint.
        if (canWatch(item)) {
            view.hideUnpurchasedView();
        } else {
            view.showUnpurchasedView(false);
            view.setBuyWithCardVisible(callback != null);
            if (callback != null) {
                view.setPurchaseByCardDesc(callback.getPurchaseHint());
            }
        }
        // A new forwarder is set on each bind. It reads actionListener at tap time, so a listener
        // set later still receives the taps.
        view.setListener(new ItemActionForwarder());
        // Example: with preload off and page 4 current, binding page 5 fills its views but leaves
        // its video unset until page 5 is selected.
        if (preload || position == currentPosition) {
            setUpVideo(holder);
        }
        if (autoPlay && position == currentPosition && canWatch(item)) {
            view.startPlayback();
        }
    }

    @Override
    public void onViewRecycled(@NonNull VideoHolder holder) {
        super.onViewRecycled(holder);
        // A recycled page gives up its player so the view can be reused for another video.
        holder.playerView.releasePlayer();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * No callback means every video may be watched.
     */
    private boolean canWatch(VideoItem item) {
        return callback == null || callback.canWatchVideo(item);
    }

    /**
     * Sets looping from loopVideo and hands the item's url and title to the player; a holder
     * without an item is skipped. It runs when the current page is bound and again on each
     * selection.
     */
    private void setUpVideo(VideoHolder holder) {
        if (holder.item == null) {
            return;
        }
        holder.playerView.getVideoView().setLooping(loopVideo);
        holder.playerView.getVideoView().setUp(holder.item.getVideoUrl(), true, holder.item.getTitle());
    }

    /**
     * Ties a page's player view to its VideoItem; item stays null until the first bind.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        final VGVideoPlayerView playerView;
        VideoItem item;

        VideoHolder(View itemView) {
            super(itemView);
            playerView = (VGVideoPlayerView) itemView;
        }

        public VideoItem getVideoItem() {
            return item;
        }
    }

    /**
     * Passes a page's taps on to the action listener.
     */
    private class ItemActionForwarder implements VGVideoActionListener {

        @Override
        public void onAddVideoClick() {
            if (actionListener != null) {
                actionListener.onAddVideoClick();
            }
        }

        @Override
        public void onBackClick() {
            if (actionListener != null) {
                actionListener.onBackClick();
            }
        }

        @Override
        public void onMoreClick(View v, boolean isMine, String uid, String vid, String def) {
            if (actionListener != null) {
                actionListener.onMoreClick(v, isMine, uid, vid, def);
            }
        }

        @Override
        public void onVideoEvent() {
            if (actionListener != null) {
                actionListener.onVideoEvent();
            }
        }

        @Override
        public void onBuyClick() {
            if (actionListener != null) {
                actionListener.onBuyClick();
            }
        }

        @Override
        public void onAvatarClick(String uid) {
            if (actionListener != null) {
                actionListener.onAvatarClick(uid);
            }
        }

        @Override
        public void onFollowClick(String uid) {
            if (actionListener != null) {
                actionListener.onFollowClick(uid);
            }
        }

        @Override
        public void onChatClick(String uid) {
            if (actionListener != null) {
                actionListener.onChatClick(uid);
            }
        }

        @Override
        public void onCommentClick(String uid, String vid) {
            if (actionListener != null) {
                actionListener.onCommentClick(uid, vid);
            }
        }

        @Override
        public void onLikeClick(String vid, boolean isReverse) {
            if (actionListener != null) {
                actionListener.onLikeClick(vid, isReverse);
            }
        }

        @Override
        public void onShareClick(String uid, String vid, String nickName, int age, String countryName, String videoUrl, String imgUrl) {
            if (actionListener != null) {
                actionListener.onShareClick(uid, vid, nickName, age, countryName, videoUrl, imgUrl);
            }
        }

        @Override
        public void onCallClick(String uid) {
            if (actionListener != null) {
                actionListener.onCallClick(uid);
            }
        }

        @Override
        public void onBuyByCardClick(String uid) {
            if (actionListener != null) {
                actionListener.onBuyByCardClick(uid);
            }
        }

        @Override
        public void onPriceClick() {
            if (actionListener != null) {
                actionListener.onPriceClick();
            }
        }

        @Override
        public void onIntroClick() {
            // The intro tap is passed on to the listener as a video click.
            if (actionListener != null) {
                actionListener.onVideoClick();
            }
        }
    }
}
