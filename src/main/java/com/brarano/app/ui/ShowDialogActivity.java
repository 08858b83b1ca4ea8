package com.brarano.app.ui;

import android.os.Bundle;

import com.brarano.app.R;
import com.brarano.app.logic.PopupManager;
import com.brarano.app.logic.request.MessageAttach;
import com.brarano.app.ui.base.BaseActivity;

/**
 * Shows a popup the server attached to a reply when no screen of the app can host it: the popup
 * is shown here and this screen closes once it is answered.
 */
public class ShowDialogActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_dialog;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageAttach attach = null;
        // Without extras, or without an "attach" extra, there is nothing to show and the screen
        // closes at once.
        if (getIntent().getExtras() != null) {
            attach = (MessageAttach) getIntent().getSerializableExtra("attach");
        }
        if (attach == null) {
            finish();
            return;
        }
        // This activity hosts the popup, and the callback closes it once the popup is answered.
        PopupManager.getInstance().showPopup(new PopupManager.DoneCallback() {
            @Override
            public void onDone() {
                finish();
            }
        }, this, attach);
    }
}
