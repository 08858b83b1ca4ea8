/*
 * Time is measured with uptimeMillis. recordedMs holds the total recorded so far and runningSince
 * marks the start of the stretch not yet counted. The ticker posts itself every TICK_MS while
 * running, adds the elapsed time and notifies the listener. segmentEnds holds the cumulative
 * millisecond value at each segment end and is used both to draw marks and to roll back. onDraw
 * scales milliseconds to pixels by width / maxMs.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress bar of a video recording made in segments: start() runs it, pause() ends a segment (a
 * white mark is drawn there), removeLastSegment() takes the last segment back. The maximum is in
 * seconds; at the maximum the listener's onFinish is called.
 */
public class RecordProgressBar extends View {

    private static final int TICK_MS = 50;

    private final Paint progressPaint = new Paint();
    private final Paint markPaint = new Paint();
    private final List<Long> segmentEnds = new ArrayList<>();
    private OnProgressBarListener listener;
    /**
     * 30000 ms, which is a 30-second default.
     */
    private long maxMs = 30000;
    private long recordedMs;
    /**
     * Uptime at start() or at the last tick; it is used only while running is true.
     */
    private long runningSince;
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after running was cleared stops here and does not repost.
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Ticks at uptime 1000 and 1052 add 52 ms.
            recordedMs += now - runningSince;
            runningSince = now;
            // Clamps to the maximum and records the end as a segment, so a mark sits at the right
            // edge and removeLastSegment can take the final stretch back.
            if (recordedMs >= maxMs) {
                recordedMs = maxMs;
                running = false;
                segmentEnds.add(recordedMs);
                invalidate();
                if (listener != null) {
                    listener.onProgress(1f);
                    listener.onFinish();
                }
                return;
            }
            invalidate();
            if (listener != null) {
                // onTick gets the remaining milliseconds. With max 30000 and 12000 recorded, it
                // gets 18000 and the progress is 0.4.
                listener.onTick((int) (maxMs - recordedMs));
                listener.onProgress(recordedMs * 1f / maxMs);
            }
            postDelayed(this, TICK_MS);
        }
    };

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.RED);
        markPaint.setColor(Color.WHITE);
    }

    public void setMax(int seconds) {
        // The 1000L makes the multiplication long. recordedMs and segmentEnds are not rescaled, so
        // a new max changes where they are drawn.
        maxMs = seconds * 1000L;
        invalidate();
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A full bar cannot start again until removeLastSegment or reset lowers recordedMs.
        if (running || recordedMs >= maxMs) {
            return;
        }
        running = true;
        runningSince = SystemClock.uptimeMillis();
        postDelayed(ticker, TICK_MS);
    }

    public void pause() {
        if (!running) {
            return;
        }
        removeCallbacks(ticker);
        // Counts the time since the last tick that the cancelled ticker would have added, clamped
        // at the max.
        recordedMs = Math.min(maxMs, recordedMs + SystemClock.uptimeMillis() - runningSince);
        running = false;
        segmentEnds.add(recordedMs);
        invalidate();
    }

    /**
     * Works only while stopped. With ends [4000, 9000], one call leaves 4000 recorded and a second
     * leaves 0.
     */
    public void removeLastSegment() {
        if (running || segmentEnds.isEmpty()) {
            return;
        }
        segmentEnds.remove(segmentEnds.size() - 1);
        recordedMs = segmentEnds.isEmpty() ? 0 : segmentEnds.get(segmentEnds.size() - 1);
        invalidate();
    }

    public void reset() {
        removeCallbacks(ticker);
        running = false;
        recordedMs = 0;
        segmentEnds.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        // A width of 600 with 12000 of 30000 ms fills 240 px.
        canvas.drawRect(0, 0, width * recordedMs / maxMs, getHeight(), progressPaint);
        for (long end : segmentEnds) {
            float x = width * end / maxMs;
            // Each mark is 2 px wide and ends at its segment's x, so it sits just left of the
            // boundary.
            canvas.drawRect(x - 2, 0, x, getHeight(), markPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    /**
     * Empty defaults let a caller override only the callbacks it needs.
     */
    public static abstract class OnProgressBarListener {

        public void onTick(int millisUntilFinished) {
        }

        public void onProgress(float progress) {
        }

        public void onFinish() {
        }
    }
}
