/*
 * Badge state is held in showDot, smallDot and dotText, and each setter invalidates so onDraw
 * repaints. onDraw paints the badge over the normal button: a 4 dp dot when small or when there is
 * no text, or an 8 dp circle with the text centred in it.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.brarano.app.util.DensityUtils;

/**
 * Tab button that draws a red badge at its top right: a number/text badge, or a small dot.
 */
public class RedDotRadioButton extends RadioButton {

    private boolean showDot;
    private boolean smallDot;
    private String dotText;
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RedDotRadioButton(Context context) {
        this(context, null);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dp2px(9));
    }

    public void setShowSmallDot(boolean smallDot) {
        this.smallDot = smallDot;
        invalidate();
    }

    public void showRedDot(boolean show, String text) {
        this.showDot = show;
        this.dotText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showDot) {
            return;
        }
        // The small radius is used when smallDot is set or the text is null or empty. The text
        // branch below uses the same test, so text is only drawn in the larger circle.
        float radius = DensityUtils.dp2px(smallDot || dotText == null || dotText.length() == 0 ? 4 : 8);
        // The centre sits 14 dp right of the view's midline, and its y puts the circle's top 2 dp
        // below the view's top edge.
        float cx = getWidth() / 2f + DensityUtils.dp2px(14);
        float cy = radius + DensityUtils.dp2px(2);
        canvas.drawCircle(cx, cy, radius, dotPaint);
        if (!smallDot && dotText != null && dotText.length() > 0) {
            // Subtracting half of descent plus ascent centres the text's glyphs on cy.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(dotText, cx, baseline, textPaint);
        }
    }
}
