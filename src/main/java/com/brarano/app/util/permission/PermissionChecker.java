package com.brarano.app.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.brarano.app.permission.PermissionHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests by group (Permission), on top of PermissionHelper:
 * from(activity or fragment).add(..).request(callback). The results reach PermissionHelper through
 * BaseActivity / VisibleFragmentBase.
 */
public class PermissionChecker {

    /**
     * Request code of the requests made here.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 10010;

    public enum Permission {
        CAMERA,
        AUDIO;

        /**
         * Any value other than CAMERA gives the microphone list.
         */
        String[] getPermissions() {
            return this == CAMERA ? PermissionHelper.PermissionGroups.camera : PermissionHelper.PermissionGroups.microphone;
        }
    }

    /**
     * Counts are of single permissions. onGranted: all granted; onDenied: some denied, may be
     * asked again; onDeniedForever: some denied with "don't ask again" (default: onDenied);
     * onRationale: before asking, some were denied earlier so an explanation may be shown.
     */
    public abstract static class PermissionCallback {
        public abstract void onGranted(int grantedCount);

        public abstract void onDenied(int deniedCount);

        public void onDeniedForever(int deniedForeverCount) {
            // By default a permanent denial is handled like an ordinary one.
            onDenied(deniedForeverCount);
        }

        public void onRationale(int rationaleCount) {
        }
    }

    private final Object target;
    /**
     * Adding the same group twice keeps duplicates, and they are counted twice.
     */
    private final List<String> permissions = new ArrayList<String>();

    private PermissionChecker(Object target) {
        this.target = target;
    }

    public static PermissionChecker from(Activity activity) {
        return new PermissionChecker(activity);
    }

    public static PermissionChecker from(Fragment fragment) {
        return new PermissionChecker(fragment);
    }

    public PermissionChecker add(Permission permission) {
        for (String p : permission.getPermissions()) {
            permissions.add(p);
        }
        return this;
    }

    public void request(final PermissionCallback callback) {
        // Snapshot: an add() after request() does not change this request.
        final String[] all = permissions.toArray(new String[permissions.size()]);
        final Activity activity = getActivity(target);
        // Skipped before M, and for a fragment not attached to an activity.
        if (isRuntimePermissionRequired() && activity != null) {
            int rationale = 0;
            for (String p : getDeniedPermissions(activity, all)) {
                // True only for permissions denied before without "don't ask again".
                if (activity.shouldShowRequestPermissionRationale(p)) {
                    rationale++;
                }
            }
            if (rationale > 0) {
                // Called before the system dialog, and never with a count of 0.
                callback.onRationale(rationale);
            }
        }
        PermissionHelper.PermissionListener listener = new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(int requestCode) {
                // Counts every requested permission, duplicates included.
                callback.onGranted(all.length);
            }

            @Override
            public void onDenied(int requestCode) {
                // Counted from the grant state when the answer arrives. With no activity, every
                // permission counts as denied.
                callback.onDenied(getDeniedPermissions(activity, all).size());
            }

            @Override
            public void onDeniedAlways(int requestCode) {
                callback.onDeniedForever(getDeniedPermissions(activity, all).size());
            }
        };
        // from() only ever stores an Activity or a support Fragment, so the cast holds.
        if (target instanceof Fragment) {
            PermissionHelper.of((Fragment) target).requestCode(REQUEST_CODE_PERMISSIONS).permissions(all).request(listener);
        } else {
            PermissionHelper.of((Activity) target).requestCode(REQUEST_CODE_PERMISSIONS).permissions(all).request(listener);
        }
    }

    /**
     * target: an Activity or a support Fragment.
     */
    public static boolean hasPermission(Object target, Permission permission) {
        return PermissionHelper.hasPermissions(target, permission.getPermissions());
    }

    /**
     * Opens the system screen where the app may be allowed to draw over other apps; the result
     * comes back to PermissionHelper as REQUEST_CODE_DRAW_OVERLAYS.
     */
    public static void requestSpecialPermission(Activity activity) {
        // The overlay settings screen exists from M on. Earlier calls do nothing, and no result
        // comes back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, PermissionHelper.REQUEST_CODE_DRAW_OVERLAYS);
    }

    public static boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The permissions not granted to the app; all of them when there is no context.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<String>();
        // A null array gives an empty list, which reads as nothing denied.
        if (permissions == null) {
            return denied;
        }
        for (String p : permissions) {
            // Request order and duplicates are kept.
            if (context == null || ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    /**
     * The Activity itself, or the Activity a support Fragment is attached to; else null.
     */
    public static Activity getActivity(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment) {
            // Null while the fragment is not attached.
            return ((Fragment) target).getActivity();
        }
        return null;
    }

    /**
     * The method of the class (or a superclass) carrying the annotation with value() equal to
     * requestCode, or null.
     */
    public static Method findAnnotatedMethod(Class<?> clazz, Class<? extends Annotation> annotationClass, int requestCode) {
        // Walks up to, but not including, Object. Subclass methods are seen first, so a subclass
        // method with the same code wins.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            // Includes private methods, which need setAccessible before invoking. The order is
            // unspecified, so two methods of one class sharing a code may match either way.
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationClass);
                if (annotation == null) {
                    continue;
                }
                try {
                    // value() is read reflectively because annotationClass can be any annotation
                    // type.
                    Object value = annotationClass.getMethod("value").invoke(annotation);
                    // Only an int value() can match.
                    if (value instanceof Integer && (Integer) value == requestCode) {
                        return method;
                    }
                } catch (Exception e) {
                    // an annotation without an int value() never matches
                }
            }
        }
        return null;
    }
}
