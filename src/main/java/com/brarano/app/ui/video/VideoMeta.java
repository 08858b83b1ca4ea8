package com.brarano.app.ui.video;

import java.io.Serializable;

/**
 * The video a player fragment shows: its url and the thumbnail shown before it plays.
 */
public class VideoMeta implements Serializable {

    /**
     * Fixed so an instance stored in a Bundle still reads back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -1570846093373602958L;

    /**
     * Either url may be null; PureVideoFragment then skips the cover.
     */
    private String videoUrl;
    private String thumbUrl;

    public VideoMeta() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
