/*
 * Draws a vertical wheel of text rows from a NumericWheelAdapter, centered on currentItem, with
 * two lines framing the middle row. Touch drags add to scrollOffset; each time the offset passes
 * half an item height, the current item steps by one and the offset shifts back by a full height,
 * so the drawn rows move without a jump. On release the offset drops to zero, resting on the
 * current item, and scroll listeners hear the start and end of each drag. Cyclic wheels wrap
 * indices modulo the item count; others stop at the ends.
 */
package com.brarano.app.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarano.app.ui.widget.wheelview.adapters.NumericWheelAdapter;
import com.brarano.app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of its adapter with the current item in the
 * middle; dragging moves it item by item, and on release it settles on the nearest item. A cyclic
 * wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    private NumericWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Pixel shift of every row from its rest position, positive when rows moved down; the stepping
     * in onTouchEvent keeps it near plus or minus half an item height.
     */
    private float scrollOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastY;
    /**
     * True from the first move of a drag until its up or cancel, so started and finished are each
     * sent once per drag.
     */
    private boolean scrolling;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dp2px(18));
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Pulls the current item into a shorter adapter; an empty adapter leaves it at -1, and
        // onDraw then draws nothing.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            // Wraps negative indices too: with 10 items, -1 gives ((-1 % 10) + 10) % 10 = 9, and
            // 12 gives 2.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        invalidate();
    }

    private int getItemHeight() {
        return DensityUtils.dp2px(36);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly visibleItems rows plus padding; resolveSize lets an exact or at-most
        // parent spec override that height.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        int count = adapter.getItemsCount();
        // One extra row past each edge, so a row sliding in during a drag is already drawn: 5
        // visible items draw rows -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i item heights from the middle, moved by the live drag offset.
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // drawText takes a baseline, so subtracting the mean of ascent and descent centers the
            // glyphs on y.
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parent views from intercepting the vertical drag as their own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true claims the gesture, so the later move and up events reach this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = getItemHeight();
                // Dragging down past half a row steps to the previous item and pulls the offset
                // back one row: with 100px rows, an offset of 60 becomes -40 on the previous item.
                // A non-cyclic wheel at item 0 instead holds the offset at half a row.
                while (scrollOffset > itemHeight / 2f) {
                    if (!cyclic && currentItem == 0) {
                        scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
                        break;
                    }
                    setCurrentItem(currentItem - 1);
                    scrollOffset -= itemHeight;
                }
                // Mirror of the loop above for dragging up toward later items, held at the last
                // item when not cyclic.
                while (scrollOffset < -itemHeight / 2f) {
                    if (!cyclic && currentItem == adapter.getItemsCount() - 1) {
                        scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
                        break;
                    }
                    setCurrentItem(currentItem + 1);
                    scrollOffset += itemHeight;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops any partial offset without animation, so the wheel rests on whichever item
                // the drag last stepped to.
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
