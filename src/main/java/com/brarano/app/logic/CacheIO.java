/*
 * Turns objects into JSON with Gson and stores each one as a UTF-8 file at the path MediaCache
 * gives for a type and key. load returns null when there is nothing usable, and I/O failures are
 * swallowed rather than thrown.
 */
package com.brarano.app.logic;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps objects as JSON files in the media cache, one file per cache type and key.
 */
public class CacheIO {

    public static void save(int type, String key, Object value) {
        writeFile(MediaCache.getCachePath(type, key), new Gson().toJson(value));
    }

    public static Object load(int type, String key, Class<?> cls) {
        String json = readFile(MediaCache.getCachePath(type, key));
        // A missing file, a read error and an empty file all give null.
        if (json == null || json.length() == 0) {
            return null;
        }
        // The caller passes the concrete class and casts the result itself.
        return new Gson().fromJson(json, cls);
    }

    public static void remove(int type, String key) {
        new File(MediaCache.getCachePath(type, key)).delete();
    }

    /**
     * The whole file as text, or null when it cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void writeFile(String path, String text) {
        OutputStream out = null;
        try {
            // FileOutputStream replaces any existing file; a write error is only printed, so the
            // caller never learns of it.
            out = new FileOutputStream(path);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
