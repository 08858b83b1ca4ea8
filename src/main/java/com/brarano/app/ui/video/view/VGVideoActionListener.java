/*
 * Callbacks that the video player view raises for user actions on a video page; the host screen
 * implements them to act on the video and its owner.
 */
package com.brarano.app.ui.video.view;

import android.view.View;

public interface VGVideoActionListener {

    void onAddVideoClick();

    void onBackClick();

    void onMoreClick(View v, boolean isMine, String uid, String vid, String def);

    void onVideoEvent();

    void onBuyClick();

    void onAvatarClick(String uid);

    void onFollowClick(String uid);

    void onChatClick(String uid);

    void onCommentClick(String uid, String vid);

    /**
     * The player passes true from the like button and false from a double tap on the overlay.
     */
    void onLikeClick(String vid, boolean isReverse);

    void onShareClick(String uid,String vid,String nickName,int age,String countryName,String videoUrl,String imgUrl);

    void onCallClick(String uid);

    void onBuyByCardClick(String uid);

    void onPriceClick();
    
    void onIntroClick();

}
