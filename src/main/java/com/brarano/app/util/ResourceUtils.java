package com.brarano.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.brarano.app.core.MeowApp;

/**
 * Resources of the application context.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        // Every call uses MeowApp's context, so the application must exist before any of these
        // run.
        return MeowApp.getInstance().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        // args fill the format placeholders of the string.
        return MeowApp.getInstance().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MeowApp.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(MeowApp.getInstance(), resId);
    }

    public static Bitmap getBitmap(int resId) {
        // Decodes a new bitmap on each call. Gives null when the resource is not a decodable
        // image.
        return BitmapFactory.decodeResource(MeowApp.getInstance().getResources(), resId);
    }

    /**
     * Id of the drawable with this name, 0 when there is none.
     */
    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    /**
     * Id of the string resource with this name, 0 when there is none.
     */
    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    private static int getIdentifier(String name, String type) {
        // Searches by name in the app's own package. This is slower than referring to R fields
        // directly.
        return MeowApp.getInstance().getResources().getIdentifier(name, type, MeowApp.getInstance().getPackageName());
    }
}
