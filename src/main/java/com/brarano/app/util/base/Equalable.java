package com.brarano.app.util.base;

/**
 * Value comparison of two records, used in place of equals().
 */
public interface Equalable {
    /**
     * Takes any Object, so implementers check the type themselves.
     */
    boolean equal(Object object);
}
