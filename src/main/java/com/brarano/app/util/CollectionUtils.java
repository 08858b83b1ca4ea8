/*
 * Treats a null map the same as an empty one.
 */
package com.brarano.app.util;

import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
