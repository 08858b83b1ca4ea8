package com.brarano.app.common.mcamera;

import android.hardware.Camera;
import android.util.Log;

import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the camera shown in a MagicCameraView: which camera is open and previewing, its flash,
 * the filters the view applies and its recording. The front camera is used first.
 */
public class CameraController {
    private static final String TAG = "CameraController";

    private MagicCameraView view;
    private boolean recordable;
    /**
     * The front camera is tried first; switchCamera flips this even while no camera is open.
     */
    private boolean frontCamera = true;
    private Camera camera;

    /**
     * @param recordable whether this screen records video; a preview-only screen passes false
     */
    public void init(MagicCameraView view, boolean recordable) {
        this.view = view;
        this.recordable = recordable;
    }

    public void startPreview() {
        // Already open, or init not called yet: nothing happens, so repeated calls keep one
        // camera.
        if (camera != null || view == null) {
            return;
        }
        int id = findCamera(frontCamera);
        // No camera faces that way: it stays closed and camera stays null.
        if (id < 0) {
            return;
        }
        try {
            camera = Camera.open(id);
            camera.setPreviewDisplay(view.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera " + id + " failed to start: " + e);
            // Frees a half-opened camera so a later startPreview can open it again.
            releaseCamera();
        }
    }

    /**
     * Also ends a recording in progress, since it needs the camera.
     */
    public void stopPreview() {
        if (view != null) {
            view.setRecording(false);
        }
        releaseCamera();
    }

    public void switchCamera() {
        // Reopens only if it was previewing; otherwise the flip takes effect at the next
        // startPreview.
        boolean previewing = camera != null;
        releaseCamera();
        frontCamera = !frontCamera;
        if (previewing) {
            startPreview();
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Returns false, leaving the flash as it was, when the open camera has no torch.
     */
    public boolean setFlashOn(boolean on) {
        // The front camera counts as having no torch, without asking it.
        if (camera == null || frontCamera) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            List<String> modes = parameters.getSupportedFlashModes();
            // getSupportedFlashModes is null on a camera with no flash.
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "flash failed: " + e);
            return false;
        }
    }

    /**
     * Applies the filter, with the Lomo vignette over it when lomo is set. front names the camera
     * the filter is drawn for.
     */
    public void setFilter(MagicFilterType type, boolean front, boolean lomo) {
        if (view == null) {
            return;
        }
        List<MagicFilterType> filters = new ArrayList<>();
        // Null or NONE adds no filter, so with lomo off the view gets an empty list.
        if (type != null && type != MagicFilterType.NONE) {
            filters.add(type);
        }
        if (lomo) {
            filters.add(MagicFilterType.Vignette);
        }
        view.setDefaultFilterList(filters);
    }

    public void setRecording(boolean recording) {
        // Stopping is always passed on; starting only on a recordable screen.
        if (view == null || (recording && !recordable)) {
            return;
        }
        view.setRecording(recording);
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // the preview may never have started
            }
            camera.release();
            // Set to null after release so startPreview opens a fresh camera.
            camera = null;
        }
    }

    private static int findCamera(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera facing that way wins; -1 when none does.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
