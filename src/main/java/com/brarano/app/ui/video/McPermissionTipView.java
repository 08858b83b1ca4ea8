/*
 * Dim overlay built in code: a semi-transparent black background with one centered white line of
 * text. show(tip) sets the text and then makes the view visible, and hide() removes it from layout
 * while keeping the last text.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Dim cover over the own video with a line saying which device the call may not use.
 */
public class McPermissionTipView extends FrameLayout {

    /**
     * Created in initView and reused; show() only replaces its text.
     */
    private TextView tipText;

    public McPermissionTipView(Context context) {
        super(context);
        initView(context);
    }

    public McPermissionTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McPermissionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // ARGB value: alpha 0x99 (153 of 255, about 60%) over black, so the video behind stays
        // faintly visible.
        setBackgroundColor(0x99000000);
        tipText = new TextView(context);
        tipText.setTextColor(0xffffffff);
        tipText.setGravity(Gravity.CENTER);
        // Full width with centered text, placed in the vertical middle of the overlay.
        addView(tipText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The text is set before the view becomes visible, so the old tip never shows.
     */
    public void show(String tip) {
        tipText.setText(tip);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE removes the overlay from layout; the previous tip text stays until the next show().
        setVisibility(GONE);
    }
}
