/*
 * Lays out a vertical list and, through a PagerSnapHelper attached when the RecyclerView attaches,
 * settles each scroll on one item. When scrolling goes idle it finds the snapped item and, if that
 * item differs from the last one reported, tells the listener the old page was released and the
 * new one selected. The first layout with children reports the first visible item as selected.
 * lastPosition links both paths, so each page change is reported once.
 */
package com.brarano.app.ui.widget.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical LinearLayoutManager that snaps one full-screen item at a time, like a pager, and tells
 * its listener which page was selected and which one was released.
 */
public class PagerSnapLayoutManager extends LinearLayoutManager {

    public interface OnPageListener {
        void onPageSelected(int position, boolean isLast);

        void onPageRelease(boolean isNext, int position);
    }

    /**
     * Attached in onAttachedToWindow; findSnapView below relies on that to name the item scrolling
     * settled on.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPageListener listener;
    /**
     * Last page reported to the listener; NO_POSITION until the first report, which also keeps
     * onPageRelease from firing for a page never selected.
     */
    private int lastPosition = RecyclerView.NO_POSITION;

    public PagerSnapLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnPageListener(OnPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position == lastPosition) {
            return;
        }
        if (listener != null) {
            if (lastPosition != RecyclerView.NO_POSITION) {
                // isNext is true when moving toward later items, e.g. from page 2 to page 3.
                listener.onPageRelease(position > lastPosition, lastPosition);
            }
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
        lastPosition = position;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Fires only for the first layout that has children and a listener; later layouts skip it
        // because lastPosition is then set.
        if (lastPosition == RecyclerView.NO_POSITION && getChildCount() > 0 && listener != null) {
            lastPosition = findFirstVisibleItemPosition();
            listener.onPageSelected(lastPosition, lastPosition == getItemCount() - 1);
        }
    }
}
