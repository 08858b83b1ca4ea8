package com.brarano.app.util.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Single property animators for AnimatorSets: each starts after startDelay ms and runs duration
 * ms.
 */
public class AnimUtils {

    /**
     * property is "scaleX" or "scaleY".
     */
    public static Animator scaleAnimator(View view, String property, float from, float to, int duration, int startDelay) {
        return create(ObjectAnimator.ofFloat(view, property, from, to), duration, startDelay);
    }

    public static Animator alphaAnimator(View view, float from, float to, int duration, int startDelay) {
        return create(ObjectAnimator.ofFloat(view, "alpha", from, to), duration, startDelay);
    }

    public static Animator translateYAnimator(View view, int from, int to, int duration, int startDelay) {
        // The pixel offsets are widened to float.
        return create(ObjectAnimator.ofFloat(view, "translationY", from, to), duration, startDelay);
    }

    /**
     * Turns the view to the given angle in degrees.
     */
    public static Animator rotateAnimator(View view, int duration, int startDelay, float degrees) {
        // Always starts at 0 degrees, not at the view's current rotation.
        return create(ObjectAnimator.ofFloat(view, "rotation", 0f, degrees), duration, startDelay);
    }

    /**
     * Rocks the view through the four angles in degrees, e.g. 10, 0, -10, 0.
     */
    public static Animator shake(View view, int duration, int startDelay, int angle1, int angle2, int angle3, int angle4) {
        // duration spans all four values, not each one.
        return create(ObjectAnimator.ofFloat(view, "rotation", angle1, angle2, angle3, angle4), duration, startDelay);
    }

    private static Animator create(ObjectAnimator animator, int duration, int startDelay) {
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }
}
