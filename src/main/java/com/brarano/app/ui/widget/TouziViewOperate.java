package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the dice game controls of the call screen.
 */
public class TouziViewOperate extends LinearLayout {

    public TouziViewOperate(Context context) {
        super(context);
    }

    /**
     * Constructor used when the view is declared in a layout file.
     */
    public TouziViewOperate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
