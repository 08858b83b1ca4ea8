/*
 * Lays out tag labels left to right and starts a new line when the next label would cross the
 * content width. onMeasure and onLayout run the same wrapping loop, so both must keep the same
 * break rule or the measured height will not match where the children land. 6 dp separates labels
 * on a line and also separates the lines.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarano.app.util.DensityUtils;

/**
 * Shows a list of tags as small text labels that wrap onto new lines.
 */
public class TagGroup extends ViewGroup {

    private final int spacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DensityUtils.dp2px(6);
    }

    public void setTags(String[] tags) {
        // Existing labels are removed first, so each call replaces the whole set; null leaves the
        // group empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        int padH = DensityUtils.dp2px(8), padV = DensityUtils.dp2px(3);
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setPadding(padH, padV, padH, padV);
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A line breaks only when it already holds a label, so a label wider than the row
            // still sits alone on its own line.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Tracks the widest line without its trailing spacing. With maxWidth 300, spacing 12
            // and three 120 px labels, x becomes 132, then 264 (width 252), and the third label
            // breaks to a new line.
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Padding is added here; the wrapping itself works in content coordinates starting at
            // 0.
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
