// Stand-in for MagicCamera's MagicCameraView: the camera view the app places on screen; it shows no camera picture.
package com.seu.magicfilter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.seu.magicfilter.widget.base.MagicBaseView;

public class MagicCameraView extends MagicBaseView {

    public MagicCameraView(Context context) {
        super(context);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
