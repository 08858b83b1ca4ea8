/*
 * Adds 3dp spacing around the one-column cells that the grid adapter reports; full-span items get
 * no offsets. It reads span size and header count from the adapter on every layout pass, so both
 * must agree with the spanCount given here.
 */
package com.brarano.app.ui.adapter.find;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarano.app.util.DensityUtils;

public class FindItemDecoration extends RecyclerView.ItemDecoration {

    private FindGridAdapter adapter;

    private int spanCount;

    private int topSpacing = DensityUtils.dp2px(3), leftSpacing = topSpacing,
            rightSpacing = topSpacing, bottomSpacing = topSpacing;

    public FindItemDecoration(FindGridAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets are reset to zero first, so full-span items and a null adapter end with no
        // spacing.
        outRect.top = 0;
        outRect.left = 0;
        outRect.bottom = 0;
        outRect.right = 0;

        int position = parent.getChildAdapterPosition(view);
        if (adapter != null) {
            int spanSize = adapter.getSpanSize(position);
            if (spanSize == 1) {
                outRect.top = topSpacing;
                outRect.left = leftSpacing;
                // Only the last column gets right spacing; e.g. with 3 spans that is positions 2,
                // 5 and 8.
                if (position % spanCount == spanCount - 1) {
                    outRect.right = rightSpacing;
                } else {
                    outRect.right = 0;
                }
                int headerCount = adapter.getHeaderCount();
                // Rows are counted by ceiling division: 5 headers in 3 spans is one full row plus
                // a partial, so 2 rows; position 4 gives (4+1)/3 = 1, bumped to 2 by the
                // remainder, so it gets bottom spacing as part of the last header row.
                int headRowCount = headerCount / spanCount;
                if (headerCount % spanCount != 0) {
                    headRowCount++;
                }
                int row = (position + 1) / spanCount;
                if ((position + 1) % spanCount != 0) {
                    row++;
                }
                if (row == headRowCount) {
                    outRect.bottom = bottomSpacing;
                }
            }
        }
    }
}
