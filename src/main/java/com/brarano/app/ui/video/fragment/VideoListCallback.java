/*
 * Hooks a video list calls to check access, unlock or prompt purchase.
 */
package com.brarano.app.ui.video.fragment;

public interface VideoListCallback<T> {

    void onVipPurchaseRequired(T t);

    void onUnlockVideo(T t);

    boolean canWatchVideo(T t);

    String getPurchaseHint();
}
