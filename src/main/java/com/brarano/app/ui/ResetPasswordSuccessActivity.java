/*
 * Shows the reset-password success screen. Its single button opens account login through
 * PageRouter, and the screen asks its base class not to register on the event bus.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseActivity;

public class ResetPasswordSuccessActivity extends BaseActivity {

    @BindView(R.id.button)
    Button button;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_success);
        // Binding must follow setContentView so the button id is found in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button)
    public void onClick() {
        PageRouter.openAccountLogin();
    }
}
