/*
 * Array helpers that accept null: a null or zero-length array counts as empty.
 */
package com.brarano.app.util;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtils {

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> ArrayList<T> toArrayList(T[] array) {
        ArrayList<T> list = new ArrayList<T>();
        if (array != null) {
            // Copies into a new list, so the result can grow and does not write through to the
            // array as Arrays.asList alone would.
            list.addAll(Arrays.asList(array));
        }
        return list;
    }
}
