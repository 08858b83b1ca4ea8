// Stand-in for GSYVideoPlayer's GSYVideoManager: holds the player that plays now and the mute flag, and pauses, resumes
// or releases that player for the app's lifecycle calls.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer currentPlayer;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        if (INSTANCE.currentPlayer != null) {
            INSTANCE.currentPlayer.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.currentPlayer != null) {
            INSTANCE.currentPlayer.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.currentPlayer != null) {
            StandardGSYVideoPlayer player = INSTANCE.currentPlayer;
            INSTANCE.currentPlayer = null;
            player.release();
        }
    }

    /**
     * This stub only keeps the flag; GSYVideoPlayer mutes the playing video with it.
     */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** Called by the player that starts playing; the one that played before is released, as only one plays at a time. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            StandardGSYVideoPlayer old = currentPlayer;
            currentPlayer = null;
            old.release();
        }
        currentPlayer = player;
    }

    /** Called by a player when it is released. */
    public void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }
}
