/*
 * Builds its UI in code rather than from a layout: every constructor calls initView, which stacks
 * an explanation text above a button. Clicking the button opens the system app-details page for
 * this app's own package. show() and hide() only switch visibility, and hide() uses GONE, so the
 * hidden view takes up no space in its parent.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;

/**
 * Shown when the camera or microphone was refused for good: it explains that and opens the app's
 * system settings page, the only place left to allow them.
 */
public class McNewPermissonView extends LinearLayout {

    public McNewPermissonView(Context context) {
        super(context);
        initView(context);
    }

    public McNewPermissonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McNewPermissonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by all three constructors, so each one ends up with the same two children in the same
     * order.
     */
    private void initView(final Context context) {
        // Vertical orientation puts the text above the button, and both are centered horizontally.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(context);
        tip.setText(R.string.permission_denied_settings);
        addView(tip);
        Button open = new Button(context);
        open.setText(R.string.permission_open_settings);
        addView(open);
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.fromParts builds a "package:" URI with this app's package name, the form the
                // app-details settings action expects.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context without NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the parent lays out as if this view were absent.
        setVisibility(GONE);
    }
}
