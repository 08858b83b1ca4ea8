/*
 * Keeps one shared Android camera and uses it for live preview, MP4 video recording with H.264
 * video and AAC audio into a media cache, and JPEG thumbnails of the result. Preview starts
 * through setPreviewDisplay or startPreviewDisplay, which opens the camera if needed and stores
 * the SurfaceHolder. configureRecorder later reuses that holder and the open camera to build a
 * MediaRecorder, so preview must be started before recording. The orientation helpers turn display
 * rotation and the sensor's mounting angle into degrees for the preview and for the recording
 * hint. The CameraListener methods forward to the recording methods of the base recorder, and
 * onRecordingStopped releases the camera.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.brarano.app.common.AppLog;
import com.brarano.app.common.mcamera.CameraListener;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.PageRouter;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CameraController extends AbstractAudioRecorder implements CameraListener {

    /**
     * Set from Camera.getNumberOfCameras in openCamera only on API 9 and later; switchCamera and
     * the profile lookup read it.
     */
    private int cameraCount = 0;
    /**
     * Camera index given to Camera.open and getCameraInfo; openCamera and switchCamera change it.
     */
    private int cameraId = 0;

    private SurfaceHolder surfaceHolder;

    private static CameraController instance;

    /**
     * Chooses which facing openCamera looks for when it scans the cameras.
     */
    private boolean useFrontCamera = false;

    private SurfaceTexture surfaceTexture;

    /**
     * Only its videoFrameRate is read, to set the preview frame rate.
     */
    private CamcorderProfile camcorderProfile;

    private Camera camera;

    /**
     * The inherited state field holds the maximum duration, and configureRecorder passes it to
     * MediaRecorder.setMaxDuration, which takes milliseconds, so the default is 15000 ms;
     * minDuration defaults to 1000.
     */
    private CameraController() {
        this.state = 15 * 1000;
        this.minDuration = 1 * 1000;
    }

    public void setMaxDuration(int maxDuration) {
        this.state = maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    /**
     * Looks up setDisplayOrientation(int) by name and calls it. Any failure, including a missing
     * method, is swallowed and leaves the preview orientation unchanged.
     */
    protected void setCameraDisplayOrientation(Camera camera, int degrees) {
        try {
            Class localClass = camera.getClass();
            Class[] arrayOfClass = new Class[1];
            arrayOfClass[0] = Integer.TYPE;
            Method localMethods = localClass.getMethod("setDisplayOrientation", arrayOfClass);
            if (localMethods != null) {
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = degrees;
                localMethods.invoke(camera, arrayOfObject);
            }
            return;
        } catch (Exception localException) {

        }
    }

    /**
     * Same reflective pattern for MediaRecorder.setOrientationHint: a failure is ignored and the
     * file gets no rotation hint.
     */
    protected void setRecorderOrientation(MediaRecorder recorder, int degrees) {
        try {
            Class localClass = recorder.getClass();
            Class[] arrayOfClass = new Class[1];
            arrayOfClass[0] = Integer.TYPE;
            Method localMethods = localClass.getMethod("setOrientationHint", arrayOfClass);
            if (localMethods != null) {
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = degrees;
                localMethods.invoke(recorder, arrayOfObject);
            }
            return;
        } catch (Exception localException) {

        }
    }

    /**
     * Android requires the preview to be stopped and the camera unlocked before
     * MediaRecorder.setCamera can take it over; does nothing if no camera is open.
     */
    @Override
    protected void configureRecorder() {
        if (camera != null) {
            camera.stopPreview();
            camera.unlock();
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {

                }
            });
            // A new recorder is built on every call and stored in the inherited recorder field.
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            try {
                // A failure to open the microphone is ignored so that configuration continues.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            } catch (Exception e) {

            }
            // MediaRecorder needs sources set before the output format, and the format before
            // size, rate and encoders; reordering these calls makes them throw.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // The 480p profile supplies size, frame rate and bit rate only when the device defines
            // one; otherwise recorder defaults apply.
            if (profile != null) {
                try {
                    recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
                } catch (Exception e) {

                }
                recorder.setVideoFrameRate(profile.videoFrameRate);
                recorder.setVideoEncodingBitRate(profile.videoBitRate);
            }
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setMaxDuration(state);
            // Works out the rotation hint from the current activity's display rotation and the
            // camera's facing; before API 9 a fixed 90 is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                int previewDegrees = computeRotation(computePreviewDegree(PageRouter.getInstance().getCurrentActivity(), cameraId, cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT), getDisplayRotation(PageRouter.getInstance().getCurrentActivity()), cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                setRecorderOrientation(recorder, previewDegrees);
            } else {
                setRecorderOrientation(recorder, 90);
            }
            // Writes to the cache location built from the inherited filePath name; createThumbnail
            // reads the same path.
            recorder.setOutputFile(buildFilePath(filePath));
            // Needs surfaceHolder set by an earlier startPreviewDisplay.
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
        }
    }

    /**
     * Only runs when more than one camera exists and no recording is in progress. It steps to the
     * next index cyclically, e.g. with 2 cameras id 1 becomes 0, and restarts preview on whichever
     * target was stored. Errors are swallowed.
     */
    public void switchCamera() {
        if (cameraCount > 1 && !recording) {
            try {
                releaseCamera();
                // Opening happens before cameraId is updated, so if the open throws, cameraId
                // keeps the old index.
                camera = Camera.open((cameraId + 1) % cameraCount);
                cameraId = (cameraId + 1) % cameraCount;
                if (surfaceHolder != null) {
                    startPreviewDisplay(surfaceHolder);
                } else if (surfaceTexture != null) {
                    startPreviewTexture(surfaceTexture);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stores the holder first, so configureRecorder can use it even if the camera then fails to
     * open.
     */
    public void startPreviewDisplay(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        try {
            if (camera == null) {
                openCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (camera == null) {
            return;
        }

        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {

            }
        });
        try {
            Camera.Parameters cameraParams = camera.getParameters();
            // Quality value passed to CamcorderProfile.get: 4 on Honeycomb and later, else 0.
            int startBandwidthMixin = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                startBandwidthMixin = 4;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                if (cameraCount > 1) {
                    try {
                        // The facing constant is passed as the camera id, so which profile is read
                        // depends on the camera count, not on cameraId. If the first lookup
                        // throws, it retries with quality 0.
                        camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, startBandwidthMixin);
                    } catch (Exception exception) {
                        camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
                    }
                } else {
                    try {
                        camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, startBandwidthMixin);
                    } catch (Exception exception) {
                        camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, 0);
                    }
                }
            } else {
                camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            // Only the frame rate of the profile is used for preview.
            cameraParams.setPreviewFrameRate(camcorderProfile.videoFrameRate);
            camera.setPreviewDisplay(surfaceHolder);
            // Same API 9 test as the SDK_INT checks: newer devices rotate the preview by the
            // camera's mounting angle at display rotation 0; older ones get string parameters
            // instead.
            if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
                setCameraDisplayOrientation(camera, getCameraRotation(0, cameraId));
            } else {
                cameraParams.set("orientation", "portrait");

                cameraParams.set("rotation", 90);
            }
            cameraParams.setPictureFormat(ImageFormat.JPEG);
            // Parameters take effect only once set back on the camera, which must happen before
            // startPreview.
            camera.setParameters(cameraParams);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans all cameras for the wanted facing, then opens cameraId, falling back to the default
     * camera and then to the last index.
     */
    private void openCamera() {
        // Find the total number of cameras available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            cameraCount = Camera.getNumberOfCameras();

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // The last matching camera wins; if none matches, cameraId keeps its previous value.
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (useFrontCamera) {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = camIdx;
                    }
                } else {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = camIdx;
                    }
                }
            }
        }

        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // Try the default camera if the specified camera could not be opened
            try {
                camera = Camera.open();
            } catch (RuntimeException e2) {
                // Try the last camera if all else fail
                camera = Camera.open(cameraCount - 1);
            }
        }
    }

    /**
     * Stops the preview, clears the callback and display, then releases the camera. Nulling the
     * field makes the next preview start reopen the camera.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            try {
                camera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Frees the camera when recording ends, so preview must be started again afterwards.
     */
    @Override
    protected void onRecordingStopped() {
        releaseCamera();
    }

    /**
     * Recorded videos live in media cache category 2; isValidFile checks the same category.
     */
    @Override
    protected String buildFilePath(String name) {
        return MediaCache.getCachePath(2, name);
    }

    @Override
    protected boolean isValidFile(String fileName) {
        return MediaCache.isCached(2, fileName);
    }

    /**
     * Adds the preview and display angles, plus 180 for a front camera when the display angle is a
     * nonzero multiple of 90. Example: front, 90 and 90 give (90+90+180)%360 = 0; back gives 180.
     * A front camera at angle 0 gets no extra 180.
     */
    public static int computeRotation(int previewDegree, int orientationDegree, boolean mtFrontCamera) {
        if (mtFrontCamera) {
            if (0 != orientationDegree && 0 == orientationDegree % 90) {
                return (previewDegree + orientationDegree + 180) % 360;
            }
        }
        return (previewDegree + orientationDegree) % 360;
    }

    /**
     * Front cameras get an extra 180 added to the rotation from getCameraRotation, e.g. 90 becomes
     * 270.
     */
    public static int computePreviewDegree(Activity activity, int cameraId, boolean isFacingFront) {

        int displayRotation = getDisplayRotation(activity);
        int previewRotation = getCameraRotation(displayRotation, cameraId);
        int devRotation = getCameraRotation(0, cameraId);

        int previewDegrees = previewRotation % 360;
        if (isFacingFront) {
            previewDegrees = (previewRotation + 180) % 360;
        }
        Log.e("degree", "previewDegrees" + previewDegrees);
        return previewDegrees;
    }

    /**
     * Back camera: (mount − display + 360) % 360, e.g. mount 90 and display 90 give 0. Front
     * camera: the sum is negated mod 360, e.g. mount 270 and display 0 give 90.
     */
    public static int getCameraRotation(int dispDegrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // front camera image is mirrored, so the display rotation is applied the other way
            result = (360 - (info.orientation + dispDegrees) % 360) % 360;
        } else {
            result = (info.orientation - dispDegrees + 360) % 360;
        }
        return result;
    }

    /**
     * Maps the Surface rotation constants to degrees; an unknown value gives 0.
     */
    private static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    @Override
    public boolean isRunning() {
        return isRecording();
    }

    @Override
    public int getCameraIndex() {
        return getState();
    }

    @Override
    public void setDuration(int duration) {
        setMaxDuration(duration);
    }

    @Override
    public void setInterval(int interval) {
        setMinDuration(interval);
    }

    @Override
    public void closeCamera() {
        releaseCamera();
    }

    @Override
    public void flipCamera() {
        switchCamera();
    }

    /**
     * Starts recording through the base class start and returns its success flag.
     */
    @Override
    public boolean isAvailable(RecordListener listener) {
        return start(listener);
    }

    /**
     * Stops recording, aborting if asked, and returns whatever the base stop returns.
     */
    @Override
    public String getPath(boolean isAbort) {
        return stop(isAbort);
    }

    @Override
    public String getThumbnailPath() {
        return createThumbnail();
    }

    /**
     * Grabs a full-screen frame from the recorded video. It returns "" if no frame could be read;
     * otherwise it returns the thumbnail path even when writing it failed.
     */
    public String createThumbnail() {
        String path = buildFilePath(filePath);
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        String thumbnailPath = "";
        if (bitmap != null) {
            // Thumbnails use cache category 0 under the same name as the video.
            thumbnailPath = MediaCache.getCachePath(0, filePath);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(thumbnailPath));
                // JPEG at quality 100; a write error is only logged.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.close();
            } catch (Exception e) {
                AppLog.logException("getVideoThumbnail ", e);
            }
            WindowManager wm = (WindowManager) MeowApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            // Then rescales the stored JPEG in place to the screen width and height.
            AppUtils.saveScaledImage(thumbnailPath, thumbnailPath, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        }
        return thumbnailPath;
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        startPreviewDisplay(surfaceHolder);
    }

    /**
     * Same steps as startPreviewDisplay, but the camera renders into a SurfaceTexture; only
     * switchCamera calls it, when no holder is stored.
     */
    private void startPreviewTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        try {
            if (camera == null) {
                openCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (camera == null) {
            return;
        }

        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {

            }
        });
        try {
            Camera.Parameters cameraParams = camera.getParameters();
            int startBandwidthMixin = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                startBandwidthMixin = 4;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                if (cameraCount > 1) {
                    try {
                        camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, startBandwidthMixin);
                    } catch (Exception exception) {
                        camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
                    }
                } else {
                    try {
                        camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, startBandwidthMixin);
                    } catch (Exception exception) {
                        camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, 0);
                    }
                }
            } else {
                camcorderProfile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            cameraParams.setPreviewFrameRate(camcorderProfile.videoFrameRate);
            camera.setPreviewTexture(surfaceTexture);
            if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
                setCameraDisplayOrientation(camera, getCameraRotation(0, cameraId));
            } else {
                cameraParams.set("orientation", "portrait");

                cameraParams.set("rotation", 90);
            }
            cameraParams.setPictureFormat(ImageFormat.JPEG);
            camera.setParameters(cameraParams);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
