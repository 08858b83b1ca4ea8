/*
 * Animated gift button. The gift icon shakes while a DivergeView emits heart bitmaps picked at
 * random from three. The button itself supplies those bitmaps by index. The shake and emission run
 * as one set that restarts itself, with a pause, until stopAnimation clears the set and ends it.
 * Detaching from the window stops it, and clicks are routed to the background view.
 */
package com.brarano.app.ui.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.anim.AnimUtils;

import java.util.ArrayList;

public class GiftNewAnimButton extends RelativeLayout implements DivergeView.DivergeViewProvider {
    private DivergeView divergeView;
    private ImageView ivGift;
    private View giftBg;
    /**
     * Three heart bitmaps, whose list index is the id passed to emit and later handed back to
     * provideBitmap.
     */
    private ArrayList<Bitmap> bitmaps;
    private AnimatorSet animatorSet;

    public GiftNewAnimButton(Context context) {
        super(context);
        initView(context);
    }

    public GiftNewAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public GiftNewAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GiftNewAnimButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.button_gift_new_anim, this);
        divergeView = view.findViewById(R.id.dvView);
        giftBg = view.findViewById(R.id.vGiftBg);
        ivGift = view.findViewById(R.id.ivGift);
        // Loads the bitmaps and registers the provider only once per instance.
        if (bitmaps == null) {
            bitmaps = new ArrayList<>(3);
            bitmaps.add(ResourceUtils.getBitmap(R.drawable.heart_1));
            bitmaps.add(ResourceUtils.getBitmap(R.drawable.heart_2));
            bitmaps.add(ResourceUtils.getBitmap(R.drawable.heart_3));
            divergeView.setDivergeViewProvider(this);
        }

        // Starts only if the button is visible when built. Otherwise a caller must call
        // startAnimation.
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    public void startAnimation() {
        if (animatorSet == null) {
            // The value itself is unused. The listener fires on every frame for 2000 ms, after a
            // 600 ms delay, and emits one heart per frame.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
            valueAnimator.setStartDelay(600);
            valueAnimator.setDuration(2000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int num = (int) (Math.random() * 100);
                    if (divergeView != null) {
                        if (bitmaps != null && bitmaps.size() > 0) {
                            // For example, 47 % 3 = 2 emits heart_3. Ids stay within 0 to 2.
                            divergeView.emit(num % bitmaps.size());
                        }

                    }
                }
            });
            animatorSet = new AnimatorSet();
            animatorSet.play(AnimUtils.shake(ivGift, 400, 500, 10, 0, -10, 0)).with(valueAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After stopAnimation this field is null, so the loop does not restart.
                    if (animatorSet != null) {
                        animatorSet.setStartDelay(500);
                        animatorSet.start();
                    }
                }
            });
        }
        if (!animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    public void stopAnimation() {
        // isStarted is also true during a start delay, so the loop is stopped even between passes.
        if (animatorSet != null && animatorSet.isStarted()) {
            AnimatorSet set = animatorSet;
            // Cleared before end so the end listener's restart check sees no set, and a later start
            // builds a new one.
            animatorSet = null;
            set.end();
        }
        if (divergeView != null) {
            divergeView.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The looping set would otherwise keep this button and its screen alive after it is gone.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener goes to the background view, not to this layout. If giftBg is still null,
        // it is dropped.
        if (giftBg != null) {
            giftBg.setOnClickListener(l);
        }
    }

    @Override
    public Bitmap provideBitmap(Object id) {
        if (bitmaps == null) {
            return null;
        }

        // Expects an Integer index from 0 to 2. Any other id throws a cast or index exception.
        return bitmaps.get((Integer) id);
    }
}
