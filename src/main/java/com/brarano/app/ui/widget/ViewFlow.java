/*
 * Builds one child per adapter item whenever the adapter is set or reports a change, stretches
 * each to the flow's width and places them edge to edge, so page n starts at n times the width.
 * Drags scroll the flow directly, clamped between the first and last page. On release, a fling's
 * velocity or the nearest page picks the target, and snapToScreen animates there with the
 * Scroller, which computeScroll advances. currentScreen is the selected page; the indicator is
 * told of each page switch and of every scroll offset change.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager over an Adapter: each adapter view is one page the width of the flow; a swipe
 * (or a fling) moves one page. The attached FlowIndicator follows the scrolling.
 */
public class ViewFlow extends ViewGroup {

    /**
     * Fling threshold in pixels per second, compared with the velocity computed over 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;

    private Adapter adapter;
    private FlowIndicator indicator;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private float lastX, downX;
    private boolean dragging;
    /**
     * Index of the selected page; scroll positions are derived from it times the width.
     */
    private int currentScreen;

    /**
     * Rebuilds all pages on any data change, whether the items changed or were invalidated.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter so its changes no longer rebuild this flow.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        resetViews();
    }

    private void resetViews() {
        // The InLayout variants do not request a layout themselves, hence the explicit
        // requestLayout and invalidate after the loop.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each page is created fresh with no recycled view, and all pages stay attached at
                // once.
                View child = adapter.getView(i, null, this);
                addViewInLayout(child, -1, generateDefaultLayoutParams());
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        this.indicator = indicator;
        // Links the indicator back to this flow.
        indicator.setViewFlow(this);
    }

    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public View getSelectedView() {
        // Null when the index has no child, for example while the adapter is empty.
        return currentScreen < getChildCount() ? getChildAt(currentScreen) : null;
    }

    public void setSelection(int position) {
        if (getViewsCount() == 0) {
            currentScreen = 0;
            return;
        }
        // Clamped to the valid pages and applied as a jump without animation. If the width is
        // still 0 before the first layout, onLayout scrolls to this page once the size is known.
        currentScreen = Math.max(0, Math.min(position, getViewsCount() - 1));
        scroller.forceFinished(true);
        scrollTo(currentScreen * getWidth(), 0);
        if (indicator != null) {
            indicator.onSwitched(getSelectedView(), currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every page is measured exactly as wide as the flow, which keeps page n at n times
            // the width in onLayout.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // With an exact height the size from super stays; otherwise the flow takes the tallest
        // page's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, maxHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
        // After a size change the scroll is recomputed from currentScreen, so the same page stays
        // in view.
        if (changed) {
            scrollTo(currentScreen * (right - left), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = ev.getX();
                // A touch that lands while the flow is still animating is taken at once, so the
                // user can catch the moving page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                // The left edge of the last page; 0 with one page or none.
                int maxScroll = Math.max(0, (getViewsCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + dx)), 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                int target;
                // A positive velocity means the finger moved right, so a fast fling goes back one
                // page and a fast left fling goes forward, each only if such a page exists.
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    target = currentScreen - 1;
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getViewsCount() - 1) {
                    target = currentScreen + 1;
                } else {
                    // Otherwise the scroll rounds to the nearest page: with width 1000 and scrollX
                    // 1600, (1600 + 500) / 1000 = 2.
                    target = getWidth() == 0 ? 0 : (getScrollX() + getWidth() / 2) / getWidth();
                }
                snapToScreen(target);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void snapToScreen(int screen) {
        // Keeps the target within the pages; with no pages the clamp yields 0.
        screen = Math.max(0, Math.min(screen, getViewsCount() - 1));
        boolean switched = screen != currentScreen;
        currentScreen = screen;
        int dx = screen * getWidth() - getScrollX();
        // The animation lasts 2 ms per pixel, so a 400 px move takes 800 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
        invalidate();
        // The indicator hears only of real page changes; a snap back to the same page is not
        // reported.
        if (switched && indicator != null) {
            indicator.onSwitched(getSelectedView(), currentScreen);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        // Forwarded on every offset change, whether it comes from a drag, a snap or setSelection.
        if (indicator != null) {
            indicator.onScrolled(h, v, oldh, oldv);
        }
    }
}
