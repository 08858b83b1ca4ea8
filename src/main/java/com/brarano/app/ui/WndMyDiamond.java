/*
 * Shows the host's diamond count from VideoGameManager's active profile. The count is drawn at
 * once from cached data, and an account request is sent. Results 116 and 122 redraw it on the main
 * thread. The withdraw and transactions buttons only hand off to PageRouter.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host's diamond balance, refreshed from the account info (cmd 116), with the way to withdraw
 * and to the diamond transactions.
 */
public class WndMyDiamond extends BaseActivity {

    private TextView tvDiamond;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_diamond;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvDiamond = (TextView) findViewById(R.id.tvDiamond);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnWithdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPageById("diamond_account");
            }
        });
        findViewById(R.id.btnTransactions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openDiamondTransaction();
            }
        });
        // The cached value shows immediately, and the request's result replaces it through
        // onRecvAccount.
        showDiamond();
        VideoGameManager.getInstance().requestAccountInfo();
    }

    private void showDiamond() {
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
        // With no active profile the label shows 0 instead of staying blank.
        tvDiamond.setText(String.valueOf(profile != null ? profile.getDiamond() : 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvAccount(VideoGameManager.ResultEvent event) {
        // Only these two result types change the balance shown; other events are ignored.
        if (event.getEventType() == 116 || event.getEventType() == 122) {
            showDiamond();
        }
    }
}
