/*
 * One album entry as the server lists it. Public fields (id, type, isHead, urls, sender, selected)
 * are read or set directly, and the private fields are reachable only through getters. fromMessage
 * builds an item from a chat message's media and fills only id, urls and title. getVideoId,
 * getVideoUrl and getImageUrl return id, originUrl and thumbUrl, so direct access and getter
 * access always agree. Whether the item is unlocked comes from buyState alone.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.logic.message.Message2;

import java.io.Serializable;

/**
 * A video or photo of a user's album (public or private) as the server lists it.
 */
public class VideoItem implements Serializable {

    private static final long serialVersionUID = 2816541393027780533L;

    public String id;
    /**
     * Album type of the item.
     */
    public String type;
    /**
     * "1" for the album cover, "0" otherwise.
     */
    public String isHead;
    public String originUrl;
    public String thumbUrl;
    public SenderInfo sender;
    /**
     * Marked in the edit mode of the album list.
     */
    public boolean selected;

    private String isCover;
    private String namespace;
    private String title;
    private String price;
    private String duration;
    private String status;
    private String timestamp;
    private String requestId;
    private int likeNum;
    private int buyState;
    private AnchorProfile anchor;

    public VideoItem() {
    }

    /**
     * The video carried by a chat message.
     */
    public static VideoItem fromMessage(Message2 message) {
        // message must not be null because getMedia is called on it. A message without media gives
        // an item whose fields are all null.
        VideoItem item = new VideoItem();
        Message2.MessageMedia media = message.getMedia();
        if (media != null) {
            item.id = media.objectId;
            item.originUrl = media.videoUrl;
            item.thumbUrl = media.thumbnailUrl;
            item.title = media.title;
        }
        return item;
    }

    public String getVideoId() {
        return id;
    }

    public String getVideoUrl() {
        return originUrl;
    }

    public String getImageUrl() {
        return thumbUrl;
    }

    public String getIsCover() {
        return isCover;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public SenderInfo getSender() {
        return sender;
    }

    public AnchorProfile getAnchor() {
        return anchor;
    }

    /**
     * 1 = bought.
     */
    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    /**
     * Only buyState 1 counts as unlocked. The default 0, and any other value, reads as locked.
     */
    public boolean isUnlocked() {
        return buyState == 1;
    }
}
