/*
 * Watches its own scroll state and, while the switch is on, pauses all Glide requests for its
 * context when a fling starts settling and resumes them when the list goes idle.
 */
package com.brarano.app.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * RecyclerView that can pause image loading while the list is flung and resume it when the list
 * settles (on unless setStopGlideWhenScrolling(false)).
 */
public class CCRecyclerView extends RecyclerView {

    private boolean stopGlideWhenScrolling = true;

    public CCRecyclerView(Context context) {
        this(context, null);
    }

    public CCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!stopGlideWhenScrolling) {
                    return;
                }
                // A finger drag changes nothing here; only the settling phase after a fling pauses
                // loading.
                if (newState == SCROLL_STATE_SETTLING) {
                    Glide.with(getContext()).pauseRequests();
                } else if (newState == SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                }
            }
        });
    }

    public void setStopGlideWhenScrolling(boolean stop) {
        this.stopGlideWhenScrolling = stop;
        if (!stop) {
            // Resumes loading at once, so a pause from a fling in progress is not left in place
            // after the listener stops reacting.
            Glide.with(getContext()).resumeRequests();
        }
    }
}
