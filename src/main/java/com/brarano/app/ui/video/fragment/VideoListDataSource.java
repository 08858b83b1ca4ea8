/*
 * Supplies a video list, its starting position, and refresh and load-more triggers.
 */
package com.brarano.app.ui.video.fragment;

import java.util.List;

public interface VideoListDataSource<T> extends VideoListOptions {

    int getInitialPosition();

    void refreshData();

    void loadMoreData();

    List<T> getVideoList();

    void onVideoListShown();
}
