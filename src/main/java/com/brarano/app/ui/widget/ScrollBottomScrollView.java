package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that keeps itself scrolled to the bottom whenever its content grows, as a message
 * list does.
 */
public class ScrollBottomScrollView extends ScrollView {

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so each growth of the content ends scrolled to the last
        // line, and any layout also snaps back to the bottom.
        fullScroll(FOCUS_DOWN);
    }
}
