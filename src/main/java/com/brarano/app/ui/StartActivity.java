package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseActivity;

/**
 * The plain sign-in start page, used when Google sign-in is off: log in with an account, or sign
 * up with a phone number.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither button closes this page, so backing out of login or sign-up returns here.
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openAccountLogin();
            }
        });
        findViewById(R.id.btnSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up is opened by page id through the router, while login has its own route.
                PageRouter.openPageById("signup");
            }
        });
    }
}
