/*
 * Lazily created single instance that forwards each of its calls to the CameraListener taken from
 * CameraController.getInstance() when it is built, adding no logic of its own. Callers use it to
 * reach the camera's running state and index, duration and interval settings, flipping, path
 * lookups, the preview surface and closing.
 */
package com.brarano.app.logic;

import android.view.SurfaceHolder;

import com.brarano.app.common.mcamera.CameraListener;
import com.brarano.app.logic.AbstractAudioRecorder.RecordListener;

public class AudioPlaybackState {
    private static AudioPlaybackState instance;
    private CameraListener camera = null;

    private AudioPlaybackState() {
        // The delegate is fixed here, so every method acts on this one controller for the life of
        // the process.
        camera = CameraController.getInstance();
    }

    public static AudioPlaybackState getInstance() {
        if(instance == null) {
            instance = new AudioPlaybackState();
        }
        return instance;
    }

    public boolean isRunning() {
        return camera.isRunning();
    }

    public synchronized int getCameraIndex() {
        return camera.getCameraIndex();
    }

    public void setDuration(int duration) {
        camera.setDuration(duration);
    }

    public void setInterval(int interval) {
        camera.setInterval(interval);
    }

    public void flipCamera() {
        camera.flipCamera();
    }

    public boolean isAvailable(RecordListener listener) {
        return camera.isAvailable(listener);
    }

    public String getPath(boolean compress) {
        return camera.getPath(compress);
    }

    public String getThumbnailPath() {
        return camera.getThumbnailPath();
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        camera.setPreviewDisplay(holder);
    }

    /**
     * Only the camera is closed; this instance stays cached and keeps the same delegate for later
     * calls.
     */
    public void close() {
        camera.closeCamera();
    }
}
