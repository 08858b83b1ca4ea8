package com.brarano.app.common.mcamera;

import android.view.SurfaceHolder;

import com.brarano.app.logic.AbstractAudioRecorder.RecordListener;

/**
 * A camera that records short videos: preview, flip, recording limits and the recorded files.
 */
public interface CameraListener {

    boolean isRunning();

    int getCameraIndex();

    void setDuration(int duration);

    void setInterval(int interval);

    void closeCamera();

    void flipCamera();

    boolean isAvailable(RecordListener listener);

    String getPath(boolean isAbort);

    String getThumbnailPath();

    void setPreviewDisplay(SurfaceHolder surfaceHolder);
}
