/*
 * Converts density-independent pixels to whole pixels and reads the screen width from display
 * metrics.
 */
package com.brarano.app.util;

import android.content.Context;

import com.brarano.app.core.MeowApp;

public class DensityUtils {

    public static int dp2px(float dp) {
        float density = MeowApp.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 18dp at density 2.75 is 49.5, plus 0.5
        // gives 50px.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
