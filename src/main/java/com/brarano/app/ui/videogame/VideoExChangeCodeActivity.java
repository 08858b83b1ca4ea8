/*
 * Shows the user's own invite code with copy and share actions, and lets a user who has not yet
 * bound a code type one in. All state comes from the invite info cached by VideoGameManager. That
 * info is read again on each resume and when the manager posts result event 120, or 121 with
 * result 0. The input field and OK button lock as soon as a code is present. Binding goes out
 * through requestBindInviteCode, and the screen only changes when a later manager event arrives.
 */
package com.brarano.app.ui.videogame;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.logic.request.PageRequest;
import com.brarano.app.logic.request2.InviteApi;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoExChangeCodeActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvCodeTitle)
    TextView tvCodeTitle;
    @BindView(R.id.ivCopy)
    ImageView ivCopy;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.tvMobileNumber)
    TextView tvMobileNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_exchange_code;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are used right after super.onCreate, so the layout from getLayoutId must already
        // be inflated and bound by then.
        titleText.setText(R.string.apply_code);

        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so info loaded or changed while the screen was hidden shows up
        // when it returns.
        refreshInviteCode();
    }

    /**
     * If there is no invite info yet, the views stay as they are. A non-empty code fills the field
     * and disables both the field and the OK button, so the code cannot be sent again. A null or
     * empty code enables both for input.
     */
    private void refreshInviteCode() {
        InviteApi.InviteInfo inviteInfo = VideoGameManager.getInstance().getInviteInfo();

        if (inviteInfo != null) {
            boolean receiveCode = false;

            if (inviteInfo.getInviteCode() != null && inviteInfo.getInviteCode().length() > 0) {
                receiveCode = true;
            }

            if (receiveCode) {
                etCode.setText("" + inviteInfo.getInviteCode());
                etCode.setEnabled(false);
                btnOk.setEnabled(false);
            } else {
                etCode.setEnabled(true);
                btnOk.setEnabled(true);
            }
        }
    }


    /**
     * Event 120 always reloads the invite views. Event 121 reloads them only when its result is 0,
     * so any other result leaves the field editable for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (event != null) {
            switch (event.getEventType()) {
                case 120:
                    refreshInviteCode();
                    break;

                case 121:
                    if (event.getResult() == 0) {
                        refreshInviteCode();
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        AppLog.logMessage("onUserProfileMgrEvent");
        if (event != null && event.getEventType() >= 0) {
            event.getEventType();
        }
    }

    @OnClick({R.id.btn_back, R.id.ivCopy, R.id.ivShare, R.id.btnOk})
    public void onViewClicked(View view) {
        // Read once per click; copy and share do nothing until the manager holds invite info,
        // while back and OK do not need it.
        InviteApi.InviteInfo inviteInfo = VideoGameManager.getInstance().getInviteInfo();

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.ivCopy:
                if (inviteInfo != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setText(inviteInfo.getInviteCode() + "");
                    ToastUtils.show(R.string.copy_apply_code);
                }
                break;

            case R.id.ivShare:
                if (inviteInfo != null) {
                    // The resource string is a format filled with the invite code and the card
                    // count. The same text is used as both title and description of the shared
                    // link, and the link carries the current user's uid.
                    String content = StringUtils.format(getResources().getString(R.string.apply_code_share_title), inviteInfo.getInviteCode(), inviteInfo.getCardCount());
                    PageRequest request2 = new PageRequest();
                    request2.arguments = new HashMap();
                    request2.arguments.put("link", "http://mp.example/share/invite/index.html?ucode=" + MeowApp.getInstance().getUid());
                    request2.arguments.put("title", content);
                    request2.arguments.put("desc", content);
                    PageRouter.shareLink(request2, this);
                }
                break;

            case R.id.btnOk:
                // Only non-empty input is sent; a blank field does nothing and shows no message.
                String code = etCode.getText().toString();

                if (code != null && code.length() > 0) {
                    VideoGameManager.getInstance().requestBindInviteCode(code);
                }
                break;
        }
    }

}
