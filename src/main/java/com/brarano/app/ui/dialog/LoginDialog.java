package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brarano.app.R;
import com.brarano.app.ui.PageRouter;

/**
 * Shown on the main tabs when the user is not signed in (or the session has ended): its only
 * button opens the login screen.
 */
public class LoginDialog extends AlertDialog {

    /**
     * Private so that instances come only from Builder.create().
     */
    private LoginDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.login_dialog_message));
        // Not cancelable: back and outside taps do nothing, so the button is the only way out.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.login_dialog_button), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes itself after a button click, so only the login screen needs
                // opening here.
                PageRouter.openLogin();
            }
        });
    }

    public static class Builder {

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public LoginDialog create() {
            return new LoginDialog(activity);
        }
    }
}
