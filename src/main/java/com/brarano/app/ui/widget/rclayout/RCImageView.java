/*
 * Draws the image through a rounded-rectangle clip with a 6 dp radius that covers the whole view.
 */
package com.brarano.app.ui.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarano.app.util.DensityUtils;

/**
 * ImageView clipped to a rectangle with round corners (RC = round corner).
 */
public class RCImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtils.dp2px(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size, so it follows size changes. Save
        // and restore limit the clip to the image drawn by super, so later drawing is not clipped.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
