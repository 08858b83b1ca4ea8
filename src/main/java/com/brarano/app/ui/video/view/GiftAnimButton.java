/*
 * Loops a gift button animation. A heart image steps through numbered drawable frames while a gift
 * icon shakes alongside it. Both run as one set that restarts itself from its end listener, with a
 * pause, until it is canceled. Construction and window attach each start the set, guarded against
 * double starts. Detaching cancels it, and the cancel flag keeps the end listener from restarting
 * it.
 */
package com.brarano.app.ui.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.anim.AnimUtils;

/**
 * Gift button whose heart frames and gift shake loop while it is attached to a window.
 */
public class GiftAnimButton extends RelativeLayout {
    private ImageView ivHeart;
    private ImageView ivGift;
    public GiftAnimButton(Context context) {
        super(context);
        initView(context);
    }

    public GiftAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public GiftAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Per instance, bound to this instance's image views.
     */
    private AnimatorSet heartAnimator;
    /**
     * Set on cancel and checked on end, because a canceled AnimatorSet still reports
     * onAnimationEnd.
     */
    private boolean heartCanceled;
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.button_gift_anim, this);
        ivHeart = view.findViewById(R.id.ivHeart);
        ivGift = view.findViewById(R.id.ivGift);

        // Starts as soon as the button is built. The later attach call hits the running guard.
        startAnimation();
    }

    public void startAnimation(){
        if(heartAnimator == null){
            // Values 0 to 26 over 1300 ms. Because of the % 26 below, the final value 26 loads
            // frame 0 again, so frames cycle from 0 to 25.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 26);
            valueAnimator.setDuration(1300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int num = (Integer) animation.getAnimatedValue();
                    ImageLoader.getInstance().loadImage(ivHeart, null, ResourceUtils.getDrawableId("gift_heart_"+num % 26));
                }
            });
            heartAnimator = new AnimatorSet();
            // Both animators start together. The set ends only when the longer of the two
            // finishes.
            heartAnimator.play(AnimUtils.shake(ivGift, 500, 500, 10, 0, -10, 0)).with(valueAnimator);
            heartAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    heartCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(heartAnimator != null && !heartCanceled){
                        // Restarts from its own end listener with a 500 ms pause, until it is
                        // canceled.
                        heartAnimator.setStartDelay(500);
                        heartAnimator.start();
                    }
                }
            });
        }
        // Guards against a second start when this is called again while the set runs.
        if(!heartAnimator.isRunning()){
            // Reset so that a start after detach and reattach loops again.
            heartCanceled = false;
            heartAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if(heartAnimator != null){
            // Cancel leads to onAnimationCancel and then onAnimationEnd. The flag set by the first
            // makes the second skip the restart.
            heartAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
