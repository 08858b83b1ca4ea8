/*
 * Builds a looping player in code from the AnchorProfile and VideoItem stored in its arguments.
 * Playback follows page visibility rather than the plain lifecycle. It starts at creation only if
 * the page is already the visible one, starts or resumes in notifyVisible when the page becomes
 * visible, and pauses in onVisibilityLost. onDestroyView releases the player and drops the
 * reference, so later visibility callbacks skip it.
 */
package com.brarano.app.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.video.view.VGGsyVideoView;

/**
 * One page of a user's short videos: plays the item in a loop while the page is the one shown.
 */
public class ShotVideoFragment extends VisibleFragmentBase {

    private AnchorProfile profile;

    private VideoItem item;

    private VGGsyVideoView videoView;

    /**
     * Both values go into the arguments bundle so they survive re-creation; onCreateView checks
     * each of them for null.
     */
    public static ShotVideoFragment newInstance(AnchorProfile profile, VideoItem item) {
        ShotVideoFragment fragment = new ShotVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("profile", profile);
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            profile = (AnchorProfile) getArguments().getSerializable("profile");
            item = (VideoItem) getArguments().getSerializable("item");
        }
        videoView = new VGGsyVideoView(getContext());
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (item != null) {
            if (videoView.getCoverImage() != null) {
                ImageLoader.getInstance().loadImage(videoView.getCoverImage(), item.getImageUrl());
            }
            videoView.setLooping(true);
            // The owner's nickname is passed as the title, or an empty title when there is no
            // profile.
            videoView.setUp(item.getVideoUrl(), true, profile != null ? profile.getNickName() : "");
        }
        // Pages that a pager builds off-screen are left idle here and started later by
        // notifyVisible.
        if (getUserVisibleHint()) {
            videoView.startPlay();
        }
        return videoView;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        // Without an item the player was never set up, so nothing is started.
        if (videoView != null && item != null) {
            videoView.startOrResumePlay();
        }
    }

    @Override
    protected void onVisibilityLost() {
        super.onVisibilityLost();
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
