/*
 * Records a video through the CameraController singleton. getExtra sets the minimum length, the
 * surface callbacks start the preview and release the camera, and the record button switches
 * between startRecord and stopRecord using the recording flag. stopRecord turns the controller's
 * stop result into a toast or into a result intent with the file and a thumbnail. The recording
 * flag is shared by the button, the camera switch, the start listener's callbacks and
 * surfaceDestroyed.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.AbstractAudioRecorder;
import com.brarano.app.logic.CameraController;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.ToastUtils;

/**
 * Records a short video with the camera. Tap to start, tap again to stop; a recording at least
 * "min_time" ms long is returned to the caller as "recPath" with its cover image as "picPath".
 */
public class WndMediaRecorder extends BaseActivity implements SurfaceHolder.Callback {

    private ImageView ivRecord;
    private TextView tvRecordTip;
    /**
     * True from a successful start until a stop, a reported failure or the surface being
     * destroyed. It decides what a tap does and blocks camera switching.
     */
    private boolean recording;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_recorder;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        // min_time arrives as a string. A non-numeric value is ignored, so the controller keeps
        // whatever minimum it already holds.
        if (bundle != null && bundle.getString("min_time") != null) {
            try {
                CameraController.getInstance().setMinDuration(Integer.parseInt(bundle.getString("min_time")));
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // The preview cannot start until the surface exists, so it starts in surfaceCreated.
        surfaceView.getHolder().addCallback(this);
        ivRecord = (ImageView) findViewById(R.id.ivRecord);
        tvRecordTip = (TextView) findViewById(R.id.tvRecordTip);
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        findViewById(R.id.ivSwitchCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching cameras is ignored while a recording runs.
                if (!recording) {
                    CameraController.getInstance().switchCamera();
                }
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startRecord() {
        // The flag takes start's return value, so a refused start leaves the screen idle and shows
        // the toast below.
        recording = CameraController.getInstance().start(new AbstractAudioRecorder.RecordListener() {
            @Override
            public void onStarted() {
                tvRecordTip.setText(R.string.recording);
            }

            @Override
            public void onVolumeChanged(int num) {
            }

            @Override
            public void onRecordFailed() {
                // A failure reported after a good start resets the flag, so the next tap starts a
                // new recording instead of stopping.
                recording = false;
                tvRecordTip.setText("");
                ToastUtils.show(R.string.record_failed);
            }
        });
        if (!recording) {
            ToastUtils.show(R.string.record_failed);
        }
    }

    private void stopRecord() {
        // The flag is cleared before the result is checked, so every outcome leaves the screen
        // ready to record again.
        recording = false;
        tvRecordTip.setText("");
        // stop returns either a marker or the file path: "short" means below the minimum length,
        // null, "no" and "other" mean failure, and any other value is taken as the path.
        String result = CameraController.getInstance().stop(false);
        if ("short".equals(result)) {
            ToastUtils.show(R.string.record_too_short);
            return;
        }
        if (result == null || "no".equals(result) || "other".equals(result)) {
            ToastUtils.show(R.string.record_failed);
            return;
        }
        Intent data = new Intent();
        data.putExtra("recPath", result);
        // The thumbnail is made after stop, so it comes from the finished recording.
        data.putExtra("picPath", CameraController.getInstance().createThumbnail());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraController.getInstance().startPreviewDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // If the surface goes away mid-recording, the recording is stopped with true and its
        // result discarded. The camera is released in every case.
        if (recording) {
            recording = false;
            CameraController.getInstance().stop(true);
        }
        CameraController.getInstance().releaseCamera();
    }
}
