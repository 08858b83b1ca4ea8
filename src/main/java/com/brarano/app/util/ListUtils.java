package com.brarano.app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Up to count items from index begin on, as a new list; null when the list is null or begin
     * lies outside it.
     */
    public static <T> List<T> subList(List<T> list, int begin, int count) {
        if (list == null || begin < 0 || begin >= list.size()) {
            return null;
        }
        // begin + count may run past the end. For example, size 5, begin 3, count 10 gives items 3
        // and 4.
        int end = Math.min(list.size(), begin + count);
        // The result is a copy, so it does not follow later changes to the source list.
        return new ArrayList<T>(list.subList(begin, end));
    }
}
