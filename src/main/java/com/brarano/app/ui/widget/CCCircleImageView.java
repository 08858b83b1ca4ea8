/*
 * Subclasses CircleImageView from the hdodenhof library without changing it: its three
 * constructors pass straight through, so it takes the same attributes and draws the same way.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round image view used for avatars.
 */
public class CCCircleImageView extends CircleImageView {

    public CCCircleImageView(Context context) {
        super(context);
    }

    public CCCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
