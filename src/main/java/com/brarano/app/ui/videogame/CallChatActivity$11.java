package com.brarano.app.ui.videogame;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.brarano.app.logic.videogame.model.GiftItem;

/**
 * Attaches the gift listener once Fresco has decoded the image, since only then is the animated
 * drawable available.
 */
class CallChatActivity$11 extends BaseControllerListener<Object> {
    final CallChatActivity this$0;
    final GiftItem gift;

    CallChatActivity$11(final CallChatActivity this$0, final GiftItem gift) {
        this.this$0 = this$0;
        this.gift = gift;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // Static images, or animations of other drawable types, are shown without the listener and
        // never auto-hide the view.
        if (anim != null && anim instanceof AnimatedDrawable2) {
            final AnimatedDrawable2 animDrawable = (AnimatedDrawable2) anim;
            AnimationListener animListener = new CallChatActivity$11$1(this, animDrawable);
            animDrawable.setAnimationListener(animListener);
            animDrawable.start();  // 开始执行动画
        }
    }

    @Override
    public void onFailure(String id, Throwable error) {
        super.onFailure(id, error);
    }
}
