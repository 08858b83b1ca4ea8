/*
 * getItemOffsets reserves height plus space pixels below each item except the last adapter item.
 * onDraw paints a bar of the paint's colour into that gap, spanning the list's width inside its
 * left and right padding.
 */
package com.brarano.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list divider: a line of the given colour and height, with a gap of the given space
 * (px) below every item but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int space;

    public DividerItemDecoration(int color, int height, int space) {
        paint.setColor(color);
        this.height = height;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last adapter position gets no offset, so nothing is reserved below the final item.
        if (position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height + space);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Draws under every attached child except the last one on screen. With 5 children
        // attached, bars go under children 0 to 3.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The bar starts half the space below the child. With space 10 and height 2, it covers
            // pixels 5 to 7 below the child's bottom, inside the 12-pixel gap.
            int top = child.getBottom() + space / 2;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
