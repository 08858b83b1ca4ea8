/*
 * Extends GridLayoutManager and only forwards the context and span count, with no behaviour
 * changed.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The GridLayoutManager of the app's grids.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
