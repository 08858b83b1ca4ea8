/*
 * Draws one white, 2 dp stroked circle centred in the view, sized from the view's shorter side.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarano.app.util.DensityUtils;

/**
 * A ring drawn inside the view bounds, shown around the caller's avatar while a call rings.
 */
public class RingView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtils.dp2px(2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so subtracting the full width keeps it inside the
        // view. For 100x80 px with a 6 px stroke, the radius is 34 and the outer edge reaches 37
        // of the available 40.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
