/*
 * Holds one video and the views last bound for it. buildView binds the card layout, shows the
 * cover image and registers a prepared listener that loops the video and hides the cover.
 * startPlayback, pausePlayback, resumePlayback and releasePlayback then drive that VideoView. The
 * started flag keeps startPlayback from setting the path twice until releasePlayback clears it.
 */
package com.brarano.app.ui.widget.stackcardsview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.VideoItem;

/**
 * One card of the video stack: the video's cover until its looping playback starts.
 */
public class CardItem {

    public int type;
    /**
     * The layout inflated when buildView gets no view to reuse.
     */
    public int layoutId = R.layout.item_stack_card;
    public boolean visible = true;
    public int height;

    private final Activity activity;
    private final VideoItem video;
    private VideoView videoView;
    private ImageView coverView;
    private boolean started;

    public CardItem(Activity activity, VideoItem video) {
        this.activity = activity;
        this.video = video;
    }

    public VideoItem getVideo() {
        return video;
    }

    public View buildView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        }
        // The views are looked up on every bind, so the fields always point at the view built
        // last.
        videoView = (VideoView) view.findViewById(R.id.card_video);
        coverView = (ImageView) view.findViewById(R.id.card_cover);
        // The cover is shown again on each bind and stays until the video is prepared.
        coverView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(coverView, video.getImageUrl());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                coverView.setVisibility(View.GONE);
            }
        });
        // The top card starts at once; the ones behind it wait until they come on top.
        if (position == 0) {
            startPlayback();
        }
        return view;
    }

    public void startPlayback() {
        // Does nothing before a view is bound, for a video without a URL, or when playback has
        // already started.
        if (videoView == null || video.getVideoUrl() == null || started) {
            return;
        }
        started = true;
        videoView.setVideoPath(video.getVideoUrl());
        videoView.start();
    }

    public void pausePlayback() {
        // Only a playing video is paused; resumePlayback likewise starts only a video that is not
        // playing.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resumePlayback() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void releasePlayback() {
        if (videoView != null) {
            // Clearing started lets a later startPlayback set the path again, and the cover hides
            // the empty player until then.
            videoView.stopPlayback();
            started = false;
            coverView.setVisibility(View.VISIBLE);
        }
    }
}
