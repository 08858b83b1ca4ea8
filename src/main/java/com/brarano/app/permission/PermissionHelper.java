/*
 * Asks for Android runtime permissions on behalf of an Activity or support Fragment and routes the
 * outcome. A caller chains of, permissions, requestCode and request. request either reports
 * success at once or asks the system, and the host must then hand the system's answer back through
 * onRequestPermissionsResult or onActivityResult. Outcomes go to the static PermissionListener
 * when one is set, and otherwise to a method on the host found by annotation and request code and
 * invoked by reflection. Because the listener is static, every helper shares it and it remains
 * until it is replaced or cleared by reset.
 */
package com.brarano.app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;

import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.permission.PermissionChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Permission helper
 */

public class PermissionHelper {

    /**
     * The Activity or Fragment that asks and receives the outcome; any other type makes doRequest
     * throw.
     */
    private Object target;
    private ArrayList<String> permissionList;
    private int requestCode;
    private static PermissionListener fallbackListener;
    /**
     * Shared by all instances: the last non-null listener passed to request receives every later
     * result, for any host, until reset clears it.
     */
    private static PermissionListener listener;
    private static String[] pendingPermissions;

    /**
     * Request codes
     */
    public static final int REQUEST_CODE_STORAGE_RECORD         = 10009;
    /**
     * The code given to requestCode comes back unchanged in each callback, so receivers can tell
     * requests apart.
     */
    public static final int REQUEST_CODE_TAKE_VIDEO             = 10002;
    public static final int REQUEST_CODE_START_DIARY            = 30001;

    /**
     * These two codes belong to activity results rather than permission dialogs and are handled in
     * handleActivityResult.
     */
    public static final int REQUEST_CODE_DRAW_OVERLAYS          = 20001;
    public static final int REQUEST_CODE_OPEN_APP_SETTINGS      = 20002;


    private PermissionHelper(Object target) {
        this.target = target;
    }

    public static PermissionHelper of(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper of(Fragment fragment) {
        return new PermissionHelper(fragment);
    }

    public PermissionHelper permissions(String... permissions) {
        // Calls accumulate: each call appends, and duplicates are kept.
        if (permissionList == null) {
            permissionList = new ArrayList<String>();
        }
        if (permissions != null && permissions.length > 0) {
            for (String per : permissions) {
                permissionList.add(per);
            }
        }
        return this;
    }

    /**
     * Returns null, not an empty array, when no permission was added.
     */
    public String[] getPermissions() {
        String[] all = null;
        if (permissionList != null && permissionList.size() > 0) {
            all = new String[permissionList.size()];
            permissionList.toArray(all);
        }
        return all;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * A null listener keeps whatever listener an earlier request left, so results may reach that
     * older listener instead of annotated methods.
     */
    public void request(PermissionListener il) {
        if (il != null) {
            listener = il;
        }
        checkAndRequest(target, requestCode, getPermissions());
    }

    public static boolean hasPermissions(Object target, String... permissions) {
        // When PermissionChecker reports that runtime permissions are not required, everything
        // counts as held.
        if (PermissionChecker.isRuntimePermissionRequired()) {
            List<String> deniedPermissions = PermissionChecker.getDeniedPermissions(PermissionChecker.getActivity(target), permissions);
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void checkAndRequest(Object target, int requestCode, String[] permissions) {
        if (PermissionChecker.isRuntimePermissionRequired()) {
            List<String> deniedPermissions = PermissionChecker.getDeniedPermissions(PermissionChecker.getActivity(target), permissions);
            // If any listed permission is missing, the full list is requested again, not only the
            // missing ones; the answer arrives later through onRequestPermissionsResult.
            if (deniedPermissions.size() > 0) {
                doRequest(target, requestCode, permissions);
            } else {
                if (listener != null) {
                    listener.onGranted(requestCode);
                } else {
                    executeGranted(target, requestCode);
                }
            }
        } else {
            // There is nothing to ask, so success is reported synchronously inside request.
            if (listener != null) {
                listener.onGranted(requestCode);
            } else {
                executeGranted(target, requestCode);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void doRequest(Object target, int requestCode, String[] permissions) {
        // Calls the host's own requestPermissions, so the system's answer arrives in that
        // Activity's or Fragment's onRequestPermissionsResult.
        if (target instanceof Activity) {
            Activity activity = (Activity)target;
            activity.requestPermissions(permissions, requestCode);
        } else if (target instanceof Fragment) {
            Fragment fragment = (Fragment)target;
            fragment.requestPermissions(permissions, requestCode);
        } else {
            throw new IllegalArgumentException(target.getClass().getName() + " is not supported");
        }
    }

    /**
     * PermissionChecker looks up the host method carrying OnPermissionGranted for this
     * requestCode; invokeMethod does nothing when the lookup gives null.
     */
    private static void executeGranted(Object target, int requestCode) {
        invokeMethod(target, PermissionChecker.findAnnotatedMethod(target.getClass(), OnPermissionGranted.class, requestCode));
    }

    private static void executeDenied(Object target, int requestCode) {
        invokeMethod(target, PermissionChecker.findAnnotatedMethod(target.getClass(), OnPermissionDenied.class, requestCode));
    }

    private static void executeDeniedAlways(Object target, int requestCode) {
        invokeMethod(target, PermissionChecker.findAnnotatedMethod(target.getClass(), OnPermissionDeniedAlways.class, requestCode));
    }

    private static void invokeMethod(Object target, Method method) {
        if (method != null) {
            try {
                // setAccessible lets private annotated methods be called.
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // the annotated method is invoked with a single null argument
                method.invoke(target, new Object[]{null});
            } catch (IllegalAccessException e) {
                // Reflection failures, including exceptions thrown inside the annotated method,
                // are printed and swallowed so the caller keeps running.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * call in Activity while trying to report result for permission request
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Must be called from the host's own onRequestPermissionsResult; without it, a request
        // that showed a dialog never reaches the listener or the annotated methods.
        handleResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * call in fragment while trying to report result for permission request
     *
     * @param fragment
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        handleResult(fragment, requestCode, permissions, grantResults);
    }

    private static void handleResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        AppLog.logMessage("PERMISIION CHECK  requestResult start");
        List<String> deniedPermission = new ArrayList<String>();
        // Pairs each result with the permission at the same index. Example: permissions [CAMERA,
        // RECORD_AUDIO] with results [GRANTED, DENIED] give a denied list of [RECORD_AUDIO]. An
        // empty results array leaves the list empty and so takes the granted branch.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermission.add(permissions[i]);
            }
        }
        if (deniedPermission.size() > 0) {
            boolean bDenied = false;
            Activity activity = PermissionChecker.getActivity(target);
            if (activity != null) {
                AppLog.logMessage("PERMISIION CHECK  shouldShowRequestPermissionRationale start");
                // Only the first denied permission decides the kind of denial. Android returns
                // true here when the user may still be asked, which maps to onDenied, and false
                // maps to onDeniedAlways. Without an activity bDenied stays false, so the refusal
                // is treated as permanent.
                bDenied = ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermission.get(0));
            }
            if (listener != null) {
                if (bDenied){
                    AppLog.logMessage("PERMISIION CHECK  onPermissionsDenied start");
                    listener.onDenied(requestCode);
                } else {
                    AppLog.logMessage("PERMISIION CHECK  onPermissionsDeniedAlways start");
                    listener.onDeniedAlways(requestCode);
                }
            } else {
                // With no listener, the host's OnPermissionDenied or OnPermissionDeniedAlways
                // method for this code is called instead.
                if (bDenied){
                    AppLog.logMessage("PERMISIION CHECK  doExecuteDenied start");
                    executeDenied(target, requestCode);
                }
                else {
                    AppLog.logMessage("PERMISIION CHECK  doExecuteDeniedAlways start");
                    executeDeniedAlways(target, requestCode);
                }
            }
        } else {
            if (listener != null) {
                AppLog.logMessage("PERMISIION CHECK  onPermissionsGranted start");
                listener.onGranted(requestCode);
            } else {
                AppLog.logMessage("PERMISIION CHECK  doExecuteGranted start");
                executeGranted(target, requestCode);
            }
        }
    }

    public static boolean canDrawOverlays(Context context) {
        // Below Android M overlay drawing needs no grant, so it always counts as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * call in Activity while trying to report activity result for specific request code
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Object activity, int requestCode, int resultCode, Intent data) {
        // Forwarded from the host's onActivityResult; resultCode and data are not read, and the
        // permission state is checked again instead.
        handleActivityResult(activity, requestCode, resultCode, data);
    }

    private static void handleActivityResult(Object target, int requestCode, int resultCode, Intent data) {
        // After the overlay settings screen, the grant is checked afresh; a refusal here is
        // reported as onDenied, never as onDeniedAlways.
        if (requestCode == REQUEST_CODE_DRAW_OVERLAYS) {
            if (!canDrawOverlays(PermissionChecker.getActivity(target))) {
                if (listener != null) {
                    listener.onDenied(requestCode);
                } else {
                    executeDenied(target, requestCode);
                }
            } else {
                if (listener != null) {
                    listener.onGranted(requestCode);
                } else {
                    executeGranted(target, requestCode);
                }
            }
        } else if (requestCode == REQUEST_CODE_OPEN_APP_SETTINGS) {
            // Acts only when pendingPermissions holds names, and reports only to the listener,
            // with no fallback to annotated methods.
            if (pendingPermissions != null && pendingPermissions.length > 0) {
                if (!hasPermissions(target, pendingPermissions)) {
                    if (listener != null) {
                        listener.onDenied(REQUEST_CODE_OPEN_APP_SETTINGS);
                    }
                } else {
                    if (listener != null) {
                        listener.onGranted(REQUEST_CODE_OPEN_APP_SETTINGS);
                    }
                }
            }
        }
    }

    /**
     * Go to settings of the application in order to change permissions.
     */
    public static void openAppSettings(Context context) {
        if (context != null) {
            // Opens this app's page in system settings through a package URI built from the
            // context's package name; a null context does nothing.
            context.startActivity(
                    new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", context.getPackageName(), null)));
        }
    }

    public static boolean areNotificationsEnabled()
    {
        boolean isRet = false;
        // Always checks against the application context, and reports false if no compat manager is
        // obtained.
        NotificationManagerCompat cpt = NotificationManagerCompat.from(MeowApp.getAppContext());
        if (cpt != null)
            isRet = cpt.areNotificationsEnabled();
        return isRet;
    }

    /**
     * Same as openAppSettings.
     */
    public static void goToSettings(Context context) {
        openAppSettings(context);
    }

    /**
     * Clears the shared listener so later results fall back to annotated methods on the host.
     */
    public static void reset() {
        listener = null;
        fallbackListener = null;
    }

    /**
     * Receives the code given to requestCode, or one of the two activity-result codes.
     */
    public interface PermissionListener {
        void onGranted(int requestCode);

        void onDenied(int requestCode);

        void onDeniedAlways(int requestCode);
    }

    /**
     * Application Permissions.
     */
    public static class PermissionGroups {

        public static String[] calendar;
        public static String[] camera;
        public static String[] contacts;
        public static String[] location;
        public static String[] microphone;
        public static String[] phone;
        public static String[] sensors;
        public static String[] sms;
        public static String[] storage;

        static {
            // Below Android M every group is empty, so lists built from them hold no permission
            // names.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                calendar = new String[]{};
                camera = new String[]{};
                contacts = new String[]{};
                location = new String[]{};
                microphone = new String[]{};
                phone = new String[]{};
                sensors = new String[]{};
                sms = new String[]{};
                storage = new String[]{};
            } else {
                calendar = new String[]{
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR};
                camera = new String[]{
                        Manifest.permission.CAMERA};
                contacts = new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.GET_ACCOUNTS};
                location = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION};
                microphone = new String[]{
                        Manifest.permission.RECORD_AUDIO};
                phone = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.WRITE_CALL_LOG,
                        Manifest.permission.USE_SIP,
                        Manifest.permission.PROCESS_OUTGOING_CALLS};
                sensors = new String[]{
                        Manifest.permission.BODY_SENSORS};
                sms = new String[]{
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.RECEIVE_WAP_PUSH,
                        Manifest.permission.RECEIVE_MMS};
                storage = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        }
    }
}
