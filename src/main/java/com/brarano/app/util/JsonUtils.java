/*
 * Converts objects to and from JSON with one shared Gson.
 */
package com.brarano.app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson wrappers.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * A Type rather than a Class lets generic targets keep their element types.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
