/*
 * Builds a vertical column of two status lines and an allow button in code, with no layout file.
 * update() rewrites both lines from the two grant flags and hides the whole view once both are
 * true. The button only passes a tap to the listener, so the host must make the permission request
 * itself and then call update() again with the new results.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;

/**
 * Shows whether the call may use the camera and the microphone, with a button that asks for the
 * missing ones; hidden once both are granted.
 */
public class McPermissionsView extends LinearLayout {

    /**
     * Implemented by the host, which makes the actual permission request when the allow button is
     * tapped.
     */
    public interface PermissionRequestListener {
        void onRequestPermissions();
    }

    private TextView tvCamera;
    private TextView tvMic;
    private PermissionRequestListener listener;

    public McPermissionsView(Context context) {
        super(context);
        initView(context);
    }

    public McPermissionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McPermissionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        tvCamera = new TextView(context);
        addView(tvCamera);
        tvMic = new TextView(context);
        addView(tvMic);
        Button allow = new Button(context);
        allow.setText(R.string.permission_allow);
        addView(allow);
        allow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onRequestPermissions();
                }
            }
        });
    }

    public void setListener(PermissionRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Example: update(true, false) shows the camera-on and mic-off texts and leaves the view
     * visible; update(true, true) sets it GONE, so it takes no space in its parent.
     */
    public void update(boolean cameraGranted, boolean micGranted) {
        tvCamera.setText(cameraGranted ? R.string.permission_camera_on : R.string.permission_camera_off);
        tvMic.setText(micGranted ? R.string.permission_mic_on : R.string.permission_mic_off);
        setVisibility(cameraGranted && micGranted ? GONE : VISIBLE);
    }
}
