/*
 * Callbacks for a video page's buttons, taps and player events, each carrying only the ids and
 * details its action needs, such as the anchor id.
 */
package com.brarano.app.ui.video.view;

import android.view.View;

/**
 * Actions of one video page in a list; the list's presenter implements them.
 */
public interface VideoItemListener {

    void onBackClick();

    void onAvatarClick(String uid);

    void onMoreClick(View view, boolean isMe, String uId, String vid, String groupType);

    void onAddVideoClick();

    void onFollowClick(String anchorId);

    void onPriceClick();

    void onChatClick(String anchorId);

    /**
     * Passes every detail a share needs in one call, so the handler does not have to look the
     * video up.
     */
    void onShareClick(String anchorId, String vid, String nickname, int age, String city, String videoUrl, String videoPicUrl);

    void onCommentClick(String uid, String vid);

    void onLikeClick(String vid, boolean liked);

    void onBuyClick();

    void onCallClick(String anchorId);

    void onBuyByCardClick(String anchorId);

    void onVideoEvent();

    void onVideoClick();
}
