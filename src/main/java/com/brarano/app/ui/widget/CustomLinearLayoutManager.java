/*
 * Forwards its arguments to LinearLayoutManager and overrides nothing. The one-argument
 * constructor gives that class's default vertical, non-reversed layout.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager of the app's lists.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
