/*
 * Shows the feed messages held by UnreadMessageManager in a video list driven by
 * VideoRecyclerController, with this activity as the list's data source. getExtra reads the
 * starting position from the "index" extra, clamps it into the list, and closes the screen when
 * the list is empty. onCreate builds the controller and hands it this data source and the bound
 * RecyclerView. onResume, onPause and onDestroy forward resume, pause and detach to the
 * controller. Autoplay, preload, titles, pause-on-scroll and snapping are all switched off, and
 * refresh and load-more do nothing.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UnreadMessageManager;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.fragment.VideoListDataSource;
import com.brarano.app.ui.video.fragment.VideoRecyclerController;

import java.util.List;

public class VGFeedVideoActivity extends BaseActivity implements VideoListDataSource<VideoItem>{

    VideoRecyclerController feedHelper;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Start position in the feed list, kept within 0..size-1 by getExtra and returned by
     * getInitialPosition.
     */
    private int currentIndex = 0;

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        currentIndex = 0;
        if(bundle != null){
            // The index arrives as a string extra, and a missing key yields "0". Text that does
            // not parse leaves currentIndex at 0, because the exception is caught and ignored.
            String index = bundle.getString("index", "0");
            try {
                currentIndex = Integer.parseInt(index);
            } catch (Exception e) {

            }
        }

        List<VideoItem> videoItems = getVideoList();
        // With no feed messages there is nothing to show, so the activity closes before any
        // clamping.
        if(videoItems == null || videoItems.size() <=0){
            finish();
            return;
        }

        // Clamp into range: with 3 items and index "7", currentIndex becomes 2, and a negative
        // index such as "-1" becomes 0 on the next line.
        if(currentIndex >= videoItems.size()){
            currentIndex = videoItems.size() - 1;
        }
        if(currentIndex < 0 ) currentIndex = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created here and set to null in onDestroy, which is why the other
        // lifecycle methods check it for null.
        feedHelper = new VideoRecyclerController();
        feedHelper.attach(this);
        feedHelper.setDataSource(this);
        feedHelper.setupRecyclerView(recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vg_feed_video;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(feedHelper != null) feedHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (feedHelper != null) feedHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(feedHelper != null) {
            // detach undoes the attach made in onCreate before the reference is dropped.
            feedHelper.detach();
            feedHelper = null;
        }
    }

    @Override
    public List<VideoItem> getVideoList() {
        // Read fresh on each call, so the list reflects whatever the manager holds now. getExtra
        // uses the same call to size its clamp.
        return UnreadMessageManager.getInstance().getFeedMessages();
    }

    @Override
    public int getInitialPosition() {
        return currentIndex;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public boolean hasMoreData() {
        return true;
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void onVideoListShown() {

    }

    @Override
    public boolean isAutoPlayEnabled() {
        return false;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public boolean isTitleShown() {
        return false;
    }

    @Override
    public boolean isCoverShown() {
        return true;
    }

    @Override
    public boolean isPauseOnScroll() {
        return false;
    }

    @Override
    public boolean isSnapEnabled() {
        return false;
    }
}
