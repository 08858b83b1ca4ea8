/*
 * Maps the app's media actions to permission sets and request codes, and turns the outcome into
 * either the next step or a toast. request wraps a PermissionCallback in a PermissionListener, so
 * a grant reaches the callback and either kind of denial shows a message chosen by request code.
 * requestMedia picks the permissions and code from its flags and, once they are granted, runs
 * either the droidninja.filepicker builder chain or PageRouter.openMediaRecorder.
 */
package com.brarano.app.permission;

import android.app.Activity;

import com.brarano.app.R;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility for handling mapped Permissions
 */

public class PermissionUtils {

    /**
     * The listener built here becomes PermissionHelper's shared static listener, replacing any
     * earlier one.
     */
    public static void request(final Activity activity, final PermissionCallback callback, int requestId, String... permissions) {
        PermissionHelper permissionHelper = PermissionHelper.of(activity);
        permissionHelper.requestCode(requestId).permissions(permissions).request(new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted(int requestCode) {
                if (callback != null) {
                    callback.onResult(requestCode);
                }
            }

            @Override
            public void onDenied(int requestCode) {
                // Toasts only for BaseActivity hosts and only for the three codes listed; any
                // other code is ignored without a message.
                if (activity instanceof BaseActivity) {
                    if (requestCode == PermissionHelper.REQUEST_CODE_STORAGE_RECORD) {
                        ToastUtils.show(R.string.tip_permission_storage);
                    } else if (requestCode == PermissionHelper.REQUEST_CODE_TAKE_VIDEO) {
                        ToastUtils.show(R.string.tip_permission_camera);
                    } else if (requestCode == PermissionHelper.REQUEST_CODE_START_DIARY) {
                        ToastUtils.show(R.string.tip_permission_camera_storage);
                    }
                }
            }

            @Override
            public void onDeniedAlways(int requestCode) {
                // Shows the same toast as onDenied, so a permanent refusal is not told apart from
                // a temporary one here.
                if (activity instanceof BaseActivity) {
                    if (requestCode == PermissionHelper.REQUEST_CODE_STORAGE_RECORD) {
                        ToastUtils.show(R.string.tip_permission_storage);
                    } else if (requestCode == PermissionHelper.REQUEST_CODE_TAKE_VIDEO) {
                        ToastUtils.show(R.string.tip_permission_camera);
                    } else if (requestCode == PermissionHelper.REQUEST_CODE_START_DIARY) {
                        ToastUtils.show(R.string.tip_permission_camera_storage);
                    }
                }
            }
        });
    }

    /**
     * Flag table: isVideo with videoOnly false asks for storage under REQUEST_CODE_STORAGE_RECORD;
     * isVideo with videoOnly true asks for camera under REQUEST_CODE_TAKE_VIDEO; isVideo false
     * asks for storage plus camera under REQUEST_CODE_START_DIARY and ignores videoOnly.
     */
    public static void requestMedia(final Activity activity, boolean isVideo, boolean videoOnly, boolean isDiary) {
        List<String> list = new ArrayList<>();

        int requestCode;
        if (isVideo) {
            if (!videoOnly) {
                // storage
                requestCode = PermissionHelper.REQUEST_CODE_STORAGE_RECORD;
                for (String p : PermissionHelper.PermissionGroups.storage) {
                    list.add(p);
                }
            } else {
                // camera
                requestCode = PermissionHelper.REQUEST_CODE_TAKE_VIDEO;
                for (String p : PermissionHelper.PermissionGroups.camera) {
                    list.add(p);
                }
            }
        } else {
            // storage + camera
            requestCode = PermissionHelper.REQUEST_CODE_START_DIARY; // 30001
            for (String p : PermissionHelper.PermissionGroups.storage) {
                list.add(p);
            }
            for (String p : PermissionHelper.PermissionGroups.camera) {
                list.add(p);
            }
        }
        // Below Android M the groups are empty, so this array is empty too.
        String[] permissions = list.toArray(new String[list.size()]);

        PermissionUtils.request(activity, new PermissionCallback() {
            @Override
            public void onResult(int requestCode) {
                // The storage and diary codes run the droidninja.filepicker builder chain, with
                // isVideo choosing between a ".mp4" entry and a single null entry in the extension
                // array; isDiary is not used on this path.
                if (requestCode == PermissionHelper.REQUEST_CODE_STORAGE_RECORD || requestCode == PermissionHelper.REQUEST_CODE_START_DIARY){
                    droidninja.filepicker.a_2.a()
                            .a(1)
                            .a((ArrayList) null)
                            .a(isVideo)
                            .a(new String[] { isVideo ? ".mp4" : null })
                            .d(false)
                            .b(!isVideo)
                            .c(false)
                            .e(true)
                            .b(R.style.PickerTheme)
                            .a(activity);

                } else if (requestCode == PermissionHelper.REQUEST_CODE_TAKE_VIDEO) {
                    // Only the camera-only path reaches the recorder, and isDiary is passed
                    // through from requestMedia unchanged.
                    PageRouter.openMediaRecorder(requestCode, isDiary);
                }
            }
        }, requestCode, permissions);
    }

    public interface PermissionCallback {
        void onResult(int requestCode);
    };
}
