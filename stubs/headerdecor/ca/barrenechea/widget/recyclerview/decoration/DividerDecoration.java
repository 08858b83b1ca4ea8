// Stand-in for header-decor's DividerDecoration: a line of the given height (dp) and colour below each item.
package ca.barrenechea.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = (int) child.getY() + child.getHeight();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private float heightDp = 1f;
        private int color = 0xFFDDDDDD;

        public Builder(Context context) {
            this.context = context;
        }

        /** height in dp */
        public Builder setHeight(float heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        /** colour resource */
        public Builder setColorResource(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** build */
        public DividerDecoration build() {
            int px = Math.max(1, Math.round(heightDp * context.getResources().getDisplayMetrics().density));
            return new DividerDecoration(px, color);
        }
    }
}
