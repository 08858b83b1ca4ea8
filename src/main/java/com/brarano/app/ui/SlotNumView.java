/*
 * Rolls a single TextView child to a new number in two halves of ROLL_DURATION each, 300 ms in
 * all. The text slides out by the view's height, its text is swapped, it jumps to the opposite
 * side and slides back to zero.
 */
package com.brarano.app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A counter that rolls to a new number like a slot reel: the old number slides out and the new
 * one slides in, upward for way 1 and downward for way 2.
 */
public class SlotNumView extends RelativeLayout {

    private static final long ROLL_DURATION = 150;

    private TextView textView;
    private int way = 1;
    /**
     * -1 means nothing shown yet, so the first number appears without a roll.
     */
    private int num = -1;

    public SlotNumView(Context context) {
        super(context);
    }

    public SlotNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlotNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        if (this.textView != null) {
            removeView(this.textView);
        }
        this.textView = textView;
        addView(textView);
        if (num >= 0) {
            textView.setText(String.valueOf(num));
        }
    }

    public void setWay(int way) {
        this.way = way;
    }

    public void setNum(final int newNum) {
        if (textView == null || newNum == num) {
            num = newNum;
            return;
        }
        boolean first = num < 0;
        num = newNum;
        // Before layout the height is 0 and there is no distance to roll, so the text is set
        // directly.
        if (first || getHeight() == 0) {
            textView.setText(String.valueOf(newNum));
            return;
        }
        // Way 2 rolls downward; any other value rolls upward. With a height of 60, way 1 slides
        // out to -60 and comes back in from +60.
        final float distance = way == 2 ? getHeight() : -getHeight();
        textView.animate().cancel();
        textView.animate().translationY(distance).setDuration(ROLL_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animator keeps its listener for later animations, so it is cleared
                        // before the slide-in to stop this handler running again.
                        textView.animate().setListener(null);
                        textView.setText(String.valueOf(num));
                        textView.setTranslationY(-distance);
                        textView.animate().translationY(0).setDuration(ROLL_DURATION);
                    }
                });
    }
}
