/*
 * The view's height is split into 27 equal cells, one per entry of LETTERS. onDraw centres each
 * letter in its cell. onTouchEvent maps the touch y to a cell index and reports a letter only when
 * the index differs from the last one reported, then reports the finish on up or cancel.
 * touchIndex is the state shared across one gesture.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarano.app.util.DensityUtils;

/**
 * Vertical A-Z (and #) bar beside a sorted list: touching or sliding over a letter reports it, so
 * the list can jump to the first entry with that letter.
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no letter has been reported yet in this gesture, so the first down always reports
     * one.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.dp2px(11));
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() * 1f / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs
            // vertically. With a height of 540 each cell is 20 px, so letter 0 is centred at y 10.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // Height 540 gives cells of 20 px, so y 45 gives index 2, "C". The cast truncates
                // toward zero, so y between -20 and 0 still maps to "A". Indexes of 27 or more,
                // below the bar, are ignored by the check.
                int index = (int) (event.getY() / (getHeight() * 1f / LETTERS.length));
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                // Returning true on down claims the gesture, so the move and up events are
                // delivered here.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture reports its first letter even if it is the same
                // letter.
                touchIndex = -1;
                if (listener != null) {
                    listener.onLetterChangeFinished();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangeListener {

        void onLetterChange(String letter);

        void onLetterChangeFinished();
    }
}
