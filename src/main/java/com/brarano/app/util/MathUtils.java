package com.brarano.app.util;

public class MathUtils {

    /**
     * Rounds half up to the given number of decimal places, e.g. round(4.666f, 2) gives 4.67.
     */
    public static double round(float value, double places) {
        double factor = Math.pow(10, places);
        // Ties go toward positive infinity: round(-0.125f, 2) gives -0.12.
        return Math.round(value * factor) / factor;
    }
}
