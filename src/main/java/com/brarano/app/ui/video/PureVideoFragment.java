/*
 * Builds a full-screen player in code from the VideoMeta passed under the "meta" argument and
 * starts it as soon as the view is created. Playback then follows the fragment lifecycle: it
 * resumes in onResume, pauses in onPause and is released in onDestroyView. onDestroyView also
 * drops the reference, so later callbacks skip the player.
 */
package com.brarano.app.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.video.view.VGGsyVideoView;

/**
 * Plays one video in a loop with no controls, its thumbnail shown until playback starts.
 */
public class PureVideoFragment extends VisibleFragmentBase {

    private VideoMeta meta;

    private VGGsyVideoView videoView;

    /**
     * Use this factory so the meta is kept in the arguments bundle, where it survives fragment
     * re-creation; onCreateView reads it back.
     */
    public static PureVideoFragment newInstance(VideoMeta meta) {
        PureVideoFragment fragment = new PureVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("meta", meta);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            meta = (VideoMeta) getArguments().getSerializable("meta");
        }
        videoView = new VGGsyVideoView(getContext());
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without meta, the player is still returned but is never set up or started.
        if (meta != null) {
            // The thumbnail is loaded only when there is a url and the player provides a cover
            // image view.
            if (meta.getThumbUrl() != null && videoView.getCoverImage() != null) {
                ImageLoader.getInstance().loadImage(videoView.getCoverImage(), meta.getThumbUrl());
            }
            videoView.setLooping(true);
            videoView.setIsTouchWiget(false);
            // The video url is handed over with an empty title.
            videoView.setUp(meta.getVideoUrl(), true, "");
            videoView.startPlay();
        }
        return videoView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resumePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }
}
