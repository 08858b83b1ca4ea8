package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the face of a thrown dice (touzi) as its image.
 */
public class TouziResultView extends ImageView {

    public TouziResultView(Context context) {
        super(context);
    }

    /**
     * Constructor used when the view is declared in a layout file.
     */
    public TouziResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
