/*
 * Supplies per-list switches for playback, layout and buttons as default methods, so an
 * implementer overrides only the ones it changes. By default only the cover, the follow, gift and
 * chat buttons, pull-to-refresh and load-more are on; everything else returns false.
 */
package com.brarano.app.ui.video.fragment;

/**
 * How a video list plays its pages; a data source overrides the options it changes.
 */
public interface VideoListOptions {

    default boolean isAutoPlayEnabled() {
        return false;
    }

    default boolean isPreloadEnabled() {
        return false;
    }

    default boolean isTitleShown() {
        return false;
    }

    default boolean isCoverShown() {
        return true;
    }

    default boolean isPauseOnScroll() {
        return false;
    }

    default boolean isSnapEnabled() {
        return false;
    }

    default boolean isLoopVideo() {
        return false;
    }

    default boolean showFollowButton() {
        return true;
    }

    default boolean showGiftButton() {
        return true;
    }

    default boolean showChatButton() {
        return true;
    }

    default boolean isPrivateVideo() {
        return false;
    }

    default boolean enablePullRefresh() {
        return true;
    }

    default boolean enableLoadMore() {
        return true;
    }

    default boolean isShowBuyWithCard() {
        return false;
    }

    /**
     * Defaults to false, so a list whose source does not override it reports no further pages.
     */
    default boolean hasMoreData() {
        return false;
    }
}
