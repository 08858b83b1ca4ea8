/*
 * Binds a RecyclerView to a VideoPagerAdapter driven by a VideoListDataSource, and reports buy
 * actions through a VideoListCallback. Both must be set before setupRecyclerView, which copies the
 * data source's display options into the adapter, links a PagerSnapLayoutManager to it, loads the
 * list and scrolls to the initial position. After that, lifecycle calls and the base presenter's
 * change hooks are forwarded to the adapter, and refreshAdapterData reloads the list on demand.
 */
package com.brarano.app.ui.video.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.video.apdater.VideoPagerAdapter;
import com.brarano.app.ui.widget.viewpager.PagerSnapLayoutManager;

import java.util.List;

public class VideoRecyclerController extends VideoBasePresenter {
    private VideoListDataSource<VideoItem> dataSource;

    private VideoListCallback<VideoItem> callback;

    RecyclerView recyclerView;

    protected VideoPagerAdapter adapter;

    PagerSnapLayoutManager layoutManager;

    public VideoListCallback getCallback() {
        return callback;
    }

    /**
     * Takes a raw VideoListCallback and stores it unchecked as VideoListCallback<VideoItem>; the
     * adapter gets whatever value is set here when setupRecyclerView runs.
     */
    public void setCallback(VideoListCallback callback) {
        this.callback = callback;
    }

    public VideoPagerAdapter getAdapter() {
        return adapter;
    }

    public VideoListDataSource<VideoItem> getDataSource() {
        return dataSource;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
    }

    /**
     * Unregisters from EventBus first, then releases the adapter.
     */
    @Override
    public void detach() {
        super.detach();

        if (getAdapter() != null) {
            getAdapter().release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getAdapter() != null) {
            getAdapter().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getAdapter() != null) {
            getAdapter().onPause();
        }
    }

    public void setDataSource(VideoListDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        adapter = new VideoPagerAdapter(recyclerView);
        adapter.setActionListener(this);
        // options
        adapter.setPauseOnScroll(isPauseOnScroll());
        adapter.setAutoPlay(isAutoPlayEnabled());
        adapter.setPreload(isPreloadEnabled());
        adapter.setTitleShown(isTitleShown());
        adapter.setCoverShown(isCoverShown());
        adapter.setSnapEnabled(isSnapEnabled());
        adapter.setLoopVideo(isLoopVideo());

        layoutManager = new PagerSnapLayoutManager(getContext());
        // The adapter listens for page changes from the layout manager.
        layoutManager.setOnPageListener(adapter);

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);

        // The callback is copied at this point, so a callback set after setup never reaches the
        // adapter.
        adapter.setCallback(getCallback());

        refreshAdapterData();

        // Scrolls only when 0 <= position < list size; for example, a list of 3 with position 3 is
        // not scrolled.
        int position = 0;
        if (getDataSource() != null) {
            position = getDataSource().getInitialPosition();
        }
        if (getVideoList() != null && getVideoList().size() > position && position >= 0) {
            this.recyclerView.scrollToPosition(position);
        }

    }

    /**
     * A null or empty list is not pushed, so the adapter keeps its previous items; for example, an
     * empty reload after three items still shows those three.
     */
    public void refreshAdapterData() {
        if (getAdapter() != null) {
            List<VideoItem> videoList = getVideoList();
            if (videoList != null && videoList.size() > 0) {
                getAdapter().setData(videoList);
            }
        }
    }

    @Override
    public void onUserStateChanged(String uid) {
        super.onUserStateChanged(uid);

        if (getAdapter() != null) {
            getAdapter().notifyUserChanged(uid);
        }
    }

    @Override
    public void onVideoListChanged(String uid) {
        super.onVideoListChanged(uid);

        if (getAdapter() != null) {
            getAdapter().notifyVideoChanged(uid);
        }
    }

    public List<VideoItem> getVideoList() {
        if (getDataSource() != null) {
            return getDataSource().getVideoList();
        }

        return null;
    }

    /**
     * Option getters fall back when no data source is set: every option is false except the cover,
     * which defaults to shown.
     */
    private boolean isAutoPlayEnabled() {
        if (getDataSource() != null) {
            return getDataSource().isAutoPlayEnabled();
        }

        return false;
    }

    private boolean isPreloadEnabled() {
        if (getDataSource() != null) {
            return getDataSource().isPreloadEnabled();
        }

        return false;
    }

    private boolean isTitleShown() {
        if (getDataSource() != null) {
            return getDataSource().isTitleShown();
        }

        return false;
    }

    private boolean isCoverShown() {
        if (getDataSource() != null) {
            return getDataSource().isCoverShown();
        }

        return true;
    }

    private boolean isPauseOnScroll() {
        if (getDataSource() != null) {
            return getDataSource().isPauseOnScroll();
        }

        return false;
    }

    private boolean isSnapEnabled() {
        if (getDataSource() != null) {
            return getDataSource().isSnapEnabled();
        }

        return false;
    }

    private boolean isLoopVideo() {
        if (getDataSource() != null) {
            return getDataSource().isLoopVideo();
        }

        return false;
    }

    /**
     * Unlocks the item in the adapter's current holder through the callback; nothing happens if
     * any link in that chain is null.
     */
    @Override
    public void onBuyClick() {
        if (getCallback() != null && getAdapter() != null && getAdapter().getCurrentHolder() != null && getAdapter().getCurrentHolder().getVideoItem() != null) {
            getCallback().onUnlockVideo(getAdapter().getCurrentHolder().getVideoItem());
        }
    }

    /**
     * The anchorId argument is ignored; the current holder's item goes to onVipPurchaseRequired
     * instead of the base class's page route.
     */
    @Override
    public void onBuyByCardClick(String anchorId) {
        if (getCallback() != null && getAdapter() != null && getAdapter().getCurrentHolder() != null && getAdapter().getCurrentHolder().getVideoItem() != null) {
            getCallback().onVipPurchaseRequired(getAdapter().getCurrentHolder().getVideoItem());
        }
    }

    /**
     * Tells the data source that the list has been shown.
     */
    @Override
    public void onVideoEvent() {
        super.onVideoEvent();

        if (getDataSource() != null) {
            getDataSource().onVideoListShown();
        }
    }
}
