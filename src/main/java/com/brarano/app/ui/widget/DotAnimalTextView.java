/*
 * setText stores the caller's text as the base. The tick runnable then shows that base with 1 to 3
 * dots and reposts itself every 500 ms. Attaching the view starts the cycle and detaching it stops
 * it.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that appends one to three dots to its text in turn while it is attached, e.g.
 * "Calling." "Calling.." "Calling...".
 */
public class DotAnimalTextView extends TextView {

    private CharSequence baseText;
    private int dots;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cycles 1, 2, 3, 1: from 3, 3 % 3 + 1 gives 1.
            dots = dots % 3 + 1;
            StringBuilder sb = new StringBuilder(baseText == null ? "" : baseText);
            for (int i = 0; i < dots; i++) {
                sb.append('.');
            }
            // Goes to the superclass directly, so baseText keeps the undotted text. Calling
            // this.setText would store the dotted text, and dots would pile up on every tick.
            DotAnimalTextView.super.setText(sb, BufferType.NORMAL);
            postDelayed(this, 500);
        }
    };

    public DotAnimalTextView(Context context) {
        super(context);
    }

    public DotAnimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        baseText = text;
        super.setText(text, type);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any pending tick is removed before posting, so a repeated attach cannot leave two cycles
        // running.
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
