/*
 * Shows one gift notice over an activity. The notice has a sender avatar, a message and a gift
 * image. It fades in while sliding down by the screen height, and removes itself when the
 * animation ends. All state is static, so only one notice exists at a time, and show calls made
 * while one is up are dropped. When the animation ends, the notice is removed and GiftAnimManager
 * is told the gift finished. dismiss ends the animation early and also clears the manager's
 * showing flag.
 */
package com.brarano.app.ui.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.logic.videogame.GiftAnimManager;
import com.brarano.app.util.anim.AnimUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftAnimView extends RelativeLayout {
    /**
     * Shared by all calls. It is cleared once the view is taken off its parent.
     */
    private static GiftAnimView currentView;
    private static boolean isShowing = false;

    private TextView tvMsg;
    private CircleImageView civHeader;
    private ImageView ivGift;
    /**
     * Static and replaced on each show. dismiss ends it only while it is running.
     */
    private static AnimatorSet animatorSet;

    static void handleAnimationEnd() {
        removeCurrentView();
    }




    public GiftAnimView(Context context) {
        super(context);
        initView(context);
    }

    public GiftAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public GiftAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_gift_anim, this);
        tvMsg = view.findViewById(R.id.tvMsg);
        civHeader = view.findViewById(R.id.civHeader);
        ivGift = view.findViewById(R.id.ivGift);
    }

    public static void show(Activity activity, String header, String msg, String giftUrl) {
        // Dropped, not queued. Any queueing has to happen in the caller.
        if (isShowing) {
            return;
        }
        if (activity != null) {
            // Added to the decor view so the notice covers the whole window, above the content.
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            currentView = new GiftAnimView(activity);
            root.addView(currentView);
            currentView.tvMsg.setText(msg);
            ImageLoader.getInstance().loadImage(currentView.civHeader, header, R.drawable.ic_default_avatar);

            ImageLoader.getInstance().loadImage(currentView.ivGift, giftUrl, 0);
            animatorSet = new AnimatorSet();
            // Translation goes from 0 to the screen height over 3000 ms, while the fade from 0 to
            // 1 takes 500 ms.
            int h = ScreenUtils.getScreenHeight(activity);
            Animator bottom2top = AnimUtils.alphaAnimator(currentView, 0.0f, 1.0f, 500, 50);
            Animator translationY1 = AnimUtils.translateYAnimator(currentView, 0, h, 3000, 50);
            animatorSet.play(bottom2top).with(translationY1);

            animatorSet.start();
            // Adding the listener after start still works, because the end arrives on later
            // frames.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    handleAnimationEnd();
                    GiftAnimManager.getInstance().onGiftFinished();

                }
            });

            // Stays true until removeCurrentView runs, either from the end listener or from
            // dismiss.
            isShowing = true;
        }
    }

    private static void removeCurrentView() {
        // The view is removed only if it is still attached. The flag is reset in every case, so
        // show can run again.
        if (currentView != null && currentView.getParent() != null) {
            ViewGroup root = (ViewGroup) currentView.getParent();
            root.removeView(currentView);
            currentView = null;
        }
        isShowing = false;
    }

    public static void dismiss() {
        if (animatorSet != null && animatorSet.isRunning()) {
            // end() fires the end listener at once, which removes the view and calls
            // onGiftFinished before this method goes on.
            animatorSet.end();
            animatorSet = null;
        }
        removeCurrentView();
        GiftAnimManager.getInstance().setShowing(false);

    }
}
