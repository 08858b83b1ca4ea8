/*
 * Draws a row of equally spaced circles with one filled circle that slides along them to follow a
 * ViewFlow's position, and it can fade itself out when scrolling stops. The ViewFlow is attached
 * through setViewFlow. It supplies the circle count used in onDraw and measureWidth, and the width
 * used to scale the filled circle's offset. onScrolled updates the position and redraws. When
 * delayTicks is above zero, each attach or scroll restarts a background FadeOutTask. When that
 * task ends, the fade animation starts if setFadeOut(true) was called, and the view is made GONE
 * when the animation ends.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brarano.app.R;

public class CircleFlowIndicator extends View implements Animation.AnimationListener, FlowIndicator {

    private ViewFlow viewFlow;
    /**
     * Radius in pixels: the XML constructor reads it as a dimension, while setRadius converts it
     * from dp.
     */
    private float radius = 4;
    /**
     * Number of 1 ms sleeps that FadeOutTask waits before fading; zero or less turns the timer
     * off.
     */
    private int delayTicks = 0;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPosition = 0;
    private int contentWidth = 0;

    private Animation fadeAnimation;
    /**
     * Listener given to the fade animation. It is public, so a caller can swap in its own, and
     * that listener then replaces the hiding done in onAnimationEnd.
     */
    public Animation.AnimationListener animationListener = this;
    private boolean fadeOutEnabled = false;
    private FadeOutTask fadeOutTask;

    private float selfSeparation = 0.0f;

    /**
     * Holds color resource ids, not colors; they are resolved through getResources when the paints
     * are set up.
     */
    private int defaultColor = R.color.circleIndicatorDefaultColor;
    private int selectColor = R.color.circleIndicatorSelectColor;

    public CircleFlowIndicator(Context context) {
        super(context);
        //init default stroke and fill colors
        setupPaints(getResources().getColor(selectColor), getResources().getColor(defaultColor), 1, 0);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        int strokeType;
        int strokeColor;
        int fillType;
        int fillColor;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);

        // fill type
        fillType = typedArray.getInt(1, 1);
        // fill color
        fillColor = typedArray.getColor(
                0,
                getResources().getColor(selectColor)
        );
        // stroke type
        strokeType = typedArray.getInt(5, 0);
        // stroke color
        strokeColor = typedArray.getColor(
                4,
                getResources().getColor(defaultColor)
        );
        // A missing radius attribute falls back to 4 pixels, and a missing delay falls back to 0,
        // which disables fading.
        radius = typedArray.getDimension(6, 4);
        delayTicks = typedArray.getInt(3, 0);
        setupPaints(fillColor, strokeColor, fillType, strokeType);
    }

    public void setFadeOut(boolean enable) {
        this.fadeOutEnabled = enable;
    }

    public void setRadius(float radius) {
        this.radius = dpToPx(radius);
        this.requestLayout();
        this.invalidate();
    }

    public void setSelfSeparation(float separation) {
        this.selfSeparation = dpToPx(separation);
        this.requestLayout();
        this.invalidate();
    }

    private void setupPaints(int fillColor, int strokeColor, int fillType, int strokeType) {
        // Only type 1 makes the outline paint solid, and only type 0 makes the fill paint an
        // outline, so the defaults give hollow circles and a solid marker.
        if (strokeType != 1) {
            strokePaint.setStyle(Paint.Style.STROKE);
        } else {
            strokePaint.setStyle(Paint.Style.FILL);
        }
        strokePaint.setColor(strokeColor);

        if (fillType != 0) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
        fillPaint.setColor(fillColor);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = 0;
        if (viewFlow != null) {
            count = viewFlow.getViewsCount();
        }
        if (count == 0) {
            return;
        }

        // Centre-to-centre spacing is one diameter plus one more radius of gap plus
        // selfSeparation. With radius 4 and no separation it is 12, putting centres at 4, 16 and
        // 28 past the left padding.
        float longPadding = radius * 2 + radius + selfSeparation;

        final int paddingLeft = getPaddingLeft();
        float yOffset, xOffset;

        for (int i = 0; i < count; i++) {
            xOffset = paddingLeft + radius + (i * longPadding) + 0;
            yOffset = getPaddingTop() + radius;
            canvas.drawCircle(xOffset, yOffset, radius, strokePaint);
        }

        // 滑动xOffset
        float cx = 0;
        // Scales the position into dot space: with contentWidth 1080, spacing 12 and position
        // 2160, the filled circle moves 24 px, onto the third circle. A width of 0 before layout
        // keeps it on the first circle.
        if (contentWidth != 0) {
            cx = (currentPosition * longPadding / contentWidth);
        } else {
            cx = 0;
        }

        xOffset = paddingLeft + radius + cx + 0;
        yOffset = getPaddingTop() + radius;
        canvas.drawCircle(xOffset, yOffset, radius, fillPaint);

    }

    @Override
    public void setViewFlow(ViewFlow view) {
        restartFadeOut();
        viewFlow = view;
        // The width is read here and again on every scroll, because a view reports 0 until it has
        // been laid out.
        contentWidth = viewFlow.getWidth();
        invalidate();
    }

    @Override
    public void onScrolled(int position, int scrollPosition, int pixelScrollOffset, int pixelTotalOffset) {
        // Makes the view visible again in case an earlier fade set it to GONE.
        setVisibility(View.VISIBLE);
        restartFadeOut();
        currentPosition = position;
        contentWidth = viewFlow.getWidth();
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Without an attached ViewFlow, space is reserved for three circles.
            int count = 3;
            if (viewFlow != null) {
                count = viewFlow.getViewsCount();
            }
            // Width of count circles at the onDraw spacing, plus padding and one extra pixel. For
            // example, 3 circles of radius 4 with no separation need 24 + 8 + 1 = 33 px plus
            // padding.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + ((count - 1) * (radius + selfSeparation)) + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, so 4 dp at density 1.5 gives
        // 6.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    private class FadeOutTask extends AsyncTask<Void, Void, Void> {

        private int elapsedTicks = 0;
        private boolean running = true;

        @Override
        protected Void doInBackground(Void... params) {
            // Counts 1 ms sleeps until elapsedTicks reaches delayTicks. A reset() from the UI
            // thread puts the count back to zero and so extends the wait.
            while (running) {
                try {
                    Thread.sleep(1);
                    elapsedTicks++;
                    if (elapsedTicks == delayTicks) {
                        running = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void reset() {
            elapsedTicks = 0;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the loop ends, so the fade animation is started from
            // there.
            startFadeAnimation();
        }

    }

    private void restartFadeOut() {
        if (delayTicks > 0) {
            // A task that is still counting is restarted from zero rather than replaced, so rapid
            // scrolls keep a single timer.
            if (fadeOutTask != null && fadeOutTask.running) {
                fadeOutTask.reset();
            } else {
                fadeOutTask = new FadeOutTask();
                fadeOutTask.execute();
            }
        }
    }

    protected void startFadeAnimation() {
        if (fadeOutEnabled) {
            fadeAnimation = AnimationUtils.loadAnimation(getContext(),
                    android.R.anim.fade_out);
            fadeAnimation.setAnimationListener(animationListener);
            this.startAnimation(fadeAnimation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fadeOutEnabled) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onSwitched(View view, int position) {
    }

}
