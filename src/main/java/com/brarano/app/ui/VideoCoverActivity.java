/*
 * Lets the user choose which of their public videos becomes the cover. The grid reads the videos
 * list, which showVideos refills from VideoGameManager3's cache. onCreate shows the cache at once
 * and asks for a reload, and every ResultEvent other than 157 re-reads the cache. A tap shows the
 * progress dialog and calls setHeadVideo. The 157 result hides the dialog and either closes the
 * screen or shows a failure toast.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which of the user's own videos is the album cover: the public videos are shown as a grid
 * of thumbnails and a tap makes that video the cover (cmd 157).
 */
public class VideoCoverActivity extends BaseActivity {

    /**
     * These two keys are used both for the cache lookup and for the reload, so the reload
     * refreshes the same list that is shown.
     */
    private static final String TYPE_VIDEO = "2";
    private static final String GROUP_PUBLIC = "1";

    private String uid;
    /**
     * The adapter reads this list directly. showVideos empties and refills it rather than
     * replacing it, so the adapter always holds the same list object.
     */
    private final List<VideoItem> videos = new ArrayList<>();
    private CoverAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_cover;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logged-in user's id, so only their own videos are offered.
        uid = MeowApp.getInstance().getUid();
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CoverAdapter();
        recyclerView.setAdapter(adapter);
        showVideos();
        VideoGameManager3.getInstance().reloadList(uid, TYPE_VIDEO, GROUP_PUBLIC);
    }

    private void showVideos() {
        // Cleared before the null check, so a missing cache shows an empty grid instead of the
        // previous items.
        videos.clear();
        ArrayList<VideoItem> cached = VideoGameManager3.getInstance().getCachedList(uid, TYPE_VIDEO, GROUP_PUBLIC);
        if (cached != null) {
            videos.addAll(cached);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoGameManager3.ResultEvent event) {
        // Any event that is not the cover result, including reload results, re-reads the cache and
        // redraws the grid.
        if (event.getEventType() == 157) {
            // The dialog opened by the tap is dismissed whether the change worked or failed.
            dismissProcessDialog();
            if (event.getResult() == 0) {
                finish();
            } else {
                ToastUtils.show(R.string.video_cover_failed);
            }
        } else {
            showVideos();
        }
    }

    private class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each tile fills its column's width and has a fixed height of 160dp.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(160)));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // ImageView.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item is captured as final so the click sets the video bound at this position,
            // even after the list is refilled.
            final VideoItem item = videos.get(position);
            ImageLoader.getInstance().loadImage(holder.itemView, item.getImageUrl());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProcessDialog();
                    VideoGameManager3.getInstance().setHeadVideo(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
