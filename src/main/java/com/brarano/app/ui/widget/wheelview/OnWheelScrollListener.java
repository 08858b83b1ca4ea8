package com.brarano.app.ui.widget.wheelview;

/**
 * Told when the user starts and stops scrolling a WheelView.
 */
public interface OnWheelScrollListener {

    /**
     * Called on the first move of a drag, not on the press.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called on release or cancel, and only if a drag had started.
     */
    void onScrollingFinished(WheelView wheel);
}
