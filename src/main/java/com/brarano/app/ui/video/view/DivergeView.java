/*
 * Keeps a list of particles, each with its bitmap, its start time and two random horizontal
 * fractions. emit() adds one and asks for a frame. onDraw() places each particle by how far it is
 * through a 2000 ms run, drops finished ones and keeps requesting frames while any remain. stop()
 * clears the list at once.
 */
package com.brarano.app.ui.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Draws bitmaps that rise from the bottom centre along a curve and fade out; each emit starts one.
 * The provider turns the emitted id into the bitmap.
 */
public class DivergeView extends View {

    public interface DivergeViewProvider {
        Bitmap provideBitmap(Object id);
    }

    /**
     * Length of one particle's flight in milliseconds, during which it moves from the bottom edge
     * to the top and its alpha falls from 255 to 0.
     */
    private static final long DURATION = 2000;

    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private DivergeViewProvider provider;

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivergeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    /**
     * Does nothing when no provider is set or the provider returns no bitmap; the int id reaches
     * the provider boxed as an Integer.
     */
    public void emit(int id) {
        if (provider == null) {
            return;
        }
        Bitmap bitmap = provider.provideBitmap(id);
        if (bitmap == null) {
            return;
        }
        Particle particle = new Particle();
        particle.bitmap = bitmap;
        particle.start = SystemClock.uptimeMillis();
        // Both fractions lie in [0, 1) and are later scaled by the free width, which is the view
        // width minus the bitmap width.
        particle.endX = random.nextFloat();
        particle.controlX = random.nextFloat();
        particles.add(particle);
        postInvalidateOnAnimation();
    }

    public void stop() {
        particles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        int width = getWidth();
        int height = getHeight();
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            // Progress runs from 0 to 1. At 500 ms, t is 0.25 and u is 0.75, so y is three
            // quarters of the free height down from the top and alpha is 191.
            float t = (now - p.start) / (float) DURATION;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            float startX = (width - p.bitmap.getWidth()) / 2f;
            float endX = p.endX * (width - p.bitmap.getWidth());
            float controlX = p.controlX * (width - p.bitmap.getWidth());
            // Quadratic curve from the bottom centre to a random point at the top.
            float u = 1 - t;
            float x = u * u * startX + 2 * u * t * controlX + t * t * endX;
            float y = (height - p.bitmap.getHeight()) * u;
            paint.setAlpha((int) (255 * u));
            canvas.drawBitmap(p.bitmap, x, y, paint);
        }
        // Frames keep being requested only while particles remain, so the loop stops by itself
        // after the last one expires.
        if (!particles.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private static class Particle {
        Bitmap bitmap;
        long start;
        float endX;
        float controlX;
    }
}
