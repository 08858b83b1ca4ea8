/*
 * Shows gift animations one at a time: showNext posts the head of the queue as a GiftEvent and
 * sets showing, and nothing more is posted until setShowing(false) or onGiftFinished clears the
 * flag. Every change of queue or flag goes through the instance lock.
 */
package com.brarano.app.logic.videogame;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

/**
 * Queue of received-gift animations: one GiftEvent is posted at a time, and the next one when the
 * view reports the shown gift finished.
 */
public class GiftAnimManager {
    private static GiftAnimManager instance = new GiftAnimManager();

    public static GiftAnimManager getInstance() {
        return instance;
    }

    private final LinkedList<GiftInfo> pending = new LinkedList<>();
    private boolean showing;

    private GiftAnimManager() {
    }

    /**
     * Clearing the flag immediately posts the next queued gift, if any.
     */
    public synchronized void setShowing(boolean showing) {
        this.showing = showing;
        if (!showing) {
            showNext();
        }
    }

    public synchronized void onGiftFinished() {
        showing = false;
        showNext();
    }

    /**
     * Drops queued gifts without posting them; only the flag is cleared.
     */
    public synchronized void reset() {
        pending.clear();
        showing = false;
    }

    private void showNext() {
        // Nothing to post while one is on screen or the queue is empty.
        if (showing || pending.isEmpty()) {
            return;
        }
        showing = true;
        EventBus.getDefault().post(new GiftEvent(pending.removeFirst()));
    }

    public static class GiftInfo {
        private String avatar;
        private String content;
        private String giftImage;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getGiftImage() {
            return giftImage;
        }
    }

    public static class GiftEvent {
        private final GiftInfo gift;

        public GiftEvent(GiftInfo gift) {
            this.gift = gift;
        }

        public GiftInfo getGift() {
            return gift;
        }
    }
}
