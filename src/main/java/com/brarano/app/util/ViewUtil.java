/*
 * Finds a view by id, cast to the type the caller assigns it to.
 */
package com.brarano.app.util;

import android.view.View;

public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
