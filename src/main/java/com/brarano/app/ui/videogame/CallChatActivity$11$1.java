package com.brarano.app.ui.videogame;

import android.view.View;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.brarano.app.logic.videogame.GiftResourceManager;

import java.io.File;

/**
 * Frame listener for a gift animation: plays the gift's local effect file on start and hides the
 * animation view after the last frame.
 */
class CallChatActivity$11$1 implements AnimationListener {
    final CallChatActivity$11 this$1;
    final AnimatedDrawable2 animDrawable;// 动画
    int frameIndex = 0;  // 当前帧序号

    CallChatActivity$11$1(final CallChatActivity$11 this$1, AnimatedDrawable2 drawable) {
        this.this$1 = this$1;
        animDrawable = drawable;
    }

    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {
        String path = GiftResourceManager.getInstance().getLocalPath(this$1.gift.animationUrl);
        // The effect plays only once the gift resource has been downloaded to its local path.
        if (new File(path).exists()) {
            CallChatActivity.access$4300(this$1.this$0, path);
        }
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        this$1.this$0.giftAnimView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationReset(AnimatedDrawable2 animatedDrawable) {
    }

    @Override
    public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable) {
    }

    @Override
    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
        int totalCount = animDrawable.getFrameCount();// 获取总帧数
        int dropped = (int) animDrawable.getDroppedFrames();// 获取丢弃帧数

        // Frames are numbered from 0, so the last one is totalCount - 1; for 30 frames, frame 29
        // stops the animation and hides the view.
        if (frameNumber == totalCount - 1) {
            animDrawable.stop();
            this.this$1.this$0.giftAnimView.setVisibility(View.GONE);
        }
    }
}
