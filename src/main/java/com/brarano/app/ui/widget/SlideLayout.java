/*
 * Turns a horizontal drag on a list row into a scroll of the row's own content, clamped between 0
 * and the total width of the children after the first. The first child is stretched to the row's
 * full size and the others are laid out beyond its right edge, so scrolling right by the menu
 * width exposes them. Interception and touch handling share downX, lastX and dragging. On release
 * a Scroller animates to fully open or closed, and computeScroll advances it frame by frame; an UP
 * that never passed the touch slop counts as a tap.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * List row that slides left to reveal the menu views that follow its first (content) child; a
 * slide past half the menu width opens it, a shorter one closes it again.
 */
public class SlideLayout extends LinearLayout {

    /**
     * Animates the snap to open or closed; close() and the release in onTouchEvent start it, and
     * computeScroll applies it.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downX is where the gesture began, used for the slop test; lastX is the previous move
     * position, used for step-by-step scrolling.
     */
    private float downX, lastX;
    /**
     * Set once the finger has moved more than touchSlop sideways; it also keeps getSlideState at 1
     * during a drag whose offset is still 0.
     */
    private boolean dragging;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Forces the content child to exactly the row's size, so it covers the visible area
            // and the menu views start off screen.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side from x = 0 at their measured widths; padding is not
        // applied.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    /**
     * 0 while the menu is closed, 1 while it is open or being slid.
     */
    public int getSlideState() {
        return getScrollX() == 0 && !dragging ? 0 : 1;
    }

    public void close() {
        // Animates from the current offset back to 0 over the Scroller's default duration;
        // invalidate leads to computeScroll.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves sideways past the slop, the row takes the gesture and
                // stops the parent list from intercepting it, so a slanted swipe does not turn
                // into a list scroll.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                // Moving the finger left gives a positive dx and opens the menu; the result is
                // clamped, so with a 200 px menu an offset of 190 plus a 30 px step stops at 200.
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                int target = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
                scrollTo(target, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Snaps to whichever end is nearer: with a 200 px menu, a release at 120 opens to
                // 200 and one at 80 closes to 0. CANCEL snaps the same way.
                int target = getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0;
                scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
                invalidate();
                boolean wasDragging = dragging;
                dragging = false;
                // Only an UP that stayed within the slop is a tap; a cancelled gesture never
                // clicks.
                if (!wasDragging && ev.getAction() == MotionEvent.ACTION_UP) {
                    // A tap goes to this row's click listener, or to the item view holding it.
                    if (hasOnClickListeners() || !(getParent() instanceof View)) {
                        performClick();
                    } else {
                        ((View) getParent()).performClick();
                    }
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
