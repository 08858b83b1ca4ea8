/*
 * Runs the timed effects of the video game screen: a dust drop, an add-time notice, and a stone
 * roll that reveals a result image. It is a lazily created process-wide singleton. The frame
 * animations it builds are kept in its fields, so each new call of a method replaces the one held
 * there. Timing is done with DelayRunner callbacks at fixed delays, and the key moment is reported
 * through a FinishCallback or ActionCallback. cancelAnimations cancels whichever of animatorSet,
 * bounceAnimator and fadeAnimator is set.
 */
package com.brarano.app.ui.videogame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.anim.AnimationBuilder;
import com.brarano.app.util.callback.TaskCallback;

public class GameAnimationController {

    private static GameAnimationController instance;

    AnimatorSet animatorSet;
    ObjectAnimator bounceAnimator;
    ObjectAnimator fadeAnimator;
    AnimationBuilder.FrameAnimation dustAnimation;
    AnimationBuilder.FrameAnimation stoneAnimation;
    AnimationBuilder.FrameAnimation addTimeAnimation;

    private GameAnimationController() {
    }

    public static GameAnimationController getInstance() {
        if (instance == null) {
            instance = new GameAnimationController();
        }
        return instance;
    }


    public interface FinishCallback {
        void onFinish();
    }

    public void playDustAnimation(final Activity activity, ImageView dustFlyImage,
                                  final ImageView dustAnimationImage,
                                  final View animLayoutView,
                                  final FinishCallback cb) {
        // The layout stays invisible while the dust image flies, and it is shown again at the 1300
        // ms callback.
        animLayoutView.setVisibility(View.INVISIBLE);
        dustFlyImage.setVisibility(View.VISIBLE);

        float ty = -DensityUtils.dp2px(100);
        final ImageView imgView = dustFlyImage;
        ObjectAnimator upAnim = ObjectAnimator.ofFloat(imgView, "translationY", -0f, ty);
        upAnim.setDuration(50);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(imgView, "alpha", 0, 1);
        alphaAnim.setDuration(50);
        // Swings between -20 and 20 degrees four times and settles at 0 over 400 ms, speeding up
        // toward the end.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(imgView, "rotation",
                -20, 20, -20, 20, -20, 20, -20, 20, 0
        );
        rotateAnim.setDuration(400);
        rotateAnim.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(imgView, "translationY", ty, 0);
        downAnim.setDuration(100);

        ObjectAnimator fadoutAnim = ObjectAnimator.ofFloat(imgView, "alpha", 1, 0.5f);
        fadoutAnim.setDuration(200);
        // Played in sequence, the rise ends at 50 ms, the fade-in at 100, the shake at 500 and the
        // drop back at 600. The fade to half alpha then waits 1000 ms and runs from 1600 to 1800
        // ms.
        fadoutAnim.setStartDelay(1000);

        AnimatorSet as = new AnimatorSet();
        as.playSequentially(upAnim, alphaAnim, rotateAnim, downAnim, fadoutAnim);
        as.start();
        // Fires at 1300 ms, after the drop lands and before the half fade starts, so the dust
        // frames play over a still fully opaque image.
        DelayRunner.postDelayed(1300, new TaskCallback() {
            @Override
            public void onCallback(Object... args) {
                dustAnimationImage.setVisibility(View.VISIBLE);
                dustAnimation = AnimationBuilder.from(activity).builder()
                        .setArray(R.array.anim_videogame_dust)
                        .setTarget(dustAnimationImage)
                        .setDuration(50)
                        .build();
                animLayoutView.setVisibility(View.VISIBLE);
                // The callback runs as soon as the dust frames are built, before they play, not
                // when they end.
                if (cb != null) {
                    cb.onFinish();
                }

                dustAnimation.setEndCallback(new AnimationBuilder.EndCallback() {
                    @Override
                    public void onEnd() {
                        dustAnimationImage.setVisibility(View.GONE);
                        animLayoutView.setVisibility(View.VISIBLE);
                    }
                });
                dustAnimation.start();
            }
        });

    }

    public void showAddTime(ImageView addTimeImageView, TextView descView,final View layoutView) {
        // A new call first stops the animation kept from the previous call, then replaces it.
        if (addTimeAnimation != null) {
            addTimeAnimation.stop();
        }
        AnimationBuilder.Builder animBuilder = AnimationBuilder.from(MeowApp.getAppContext()).builder()
                .setDuration(20)
                .setArray(R.array.anim_videogame_addtime_anim)
                .setTarget(addTimeImageView);
        layoutView.setVisibility(View.VISIBLE);
        descView.setText(ResourceUtils.getString(R.string.addtime_ok));
        addTimeAnimation = animBuilder.build();
        addTimeAnimation.start();
        DelayRunner.postDelayed(1200, new TaskCallback() {
            @Override
            public void onCallback(Object... args) {
                // Hides the notice 1200 ms after it was shown, whatever state the frame animation
                // is in.
                layoutView.setVisibility(View.GONE);
            }
        });
    }

    public void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (bounceAnimator != null) {
            bounceAnimator.setRepeatCount(1);
            bounceAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.setRepeatCount(1);
            fadeAnimator.cancel();
        }

    }


    public interface ActionCallback {
        void onAction();
    }

    public void playStoneAnimation(Context context, final ImageView animImage,
                                   final int resourceResult, final ActionCallback cb
    ) {


        animImage.setVisibility(View.VISIBLE);
        stoneAnimation = AnimationBuilder.from(context).builder()
                .setArray(R.array.anim_stone)
                .setTarget(animImage)
                .setDuration(300)
                .build();
        stoneAnimation.start();

        DelayRunner.postDelayed(1300, new TaskCallback() {
            @Override
            public void onCallback(Object... args) {
                // At 1300 ms the rolling frames stop and the image is swapped to resourceResult
                // before the callback runs, so the callback sees the result already shown.
                stoneAnimation.stop();
                animImage.setImageResource(resourceResult);

                if (cb != null) cb.onAction();

                DelayRunner.postDelayed(1000, new TaskCallback() {
                    @Override
                    public void onCallback(Object... args) {
                        // Hides the result 1000 ms after it appeared, which is 2300 ms after the
                        // call.
                        animImage.setVisibility(View.GONE);
                    }
                });
            }
        });


    }
}
