/*
 * Lets a user reset a password by email: the send-code button checks the email format, then asks
 * AuthRequestManager to check the account, and the confirm button validates every field before
 * requesting login by pin with the email, new password and code. Replies come back as EventBus
 * events: ResultEvent results can close the screen or show a server message, and CountdownTick
 * ticks drive the send-code button's countdown label. The codeCounting flag is shared by the click
 * handler, the tick handler and updateCodeButton, and it decides whether ticks reach the button at
 * all. Two independent toggles switch each password field between masked and plain text.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class FindPasswordByEmailActivity extends BaseActivity {
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.btnVerifyCode)
    Button btnVerifyCode;
    @BindView(R.id.etModifyMobileNumberVerifyCode)
    EditText etModifyMobileNumberVerifyCode;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.btnPasswordShow)
    ImageButton btnPasswordShow;
    @BindView(R.id.etRepeatPassword)
    EditText etRepeatPassword;
    @BindView(R.id.btnRepeatPasswordShow)
    ImageButton btnRepeatPasswordShow;
    @BindView(R.id.btnComfire)
    Button btnComfire;
    @BindView(R.id.btnPhoneFindPwd)
    TextView btnPhoneFindPwd;
    private final int STATE_IDLE = 0;
    private final int STATE_SENDING = 1;
    private final int STATE_SENT = 2;
    private final int STATE_FAILED = 3;

    /**
     * Opens the phone-based reset page and finishes this activity, so back from that page does not
     * return here.
     */
    @OnClick(R.id.btnPhoneFindPwd)
    public void onViewClicked() {
        PageRouter.openFindPassword();
        finish();
    }
    private boolean passwordVisible = false;
    private boolean repeatPasswordVisible = false;
    /**
     * Set on every send-code tap and cleared by updateCodeButton once a tick reaches zero or
     * below; ticks are ignored while it is false.
     */
    private boolean codeCounting = false;
    /**
     * Holds the latest tick value and is put back to 60 after a negative tick.
     */
    private int countdownSeconds = 60;//验证码倒计时秒数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    /**
     * A positive count disables the button and shows the number, e.g. 12 shows "12"; zero or below
     * re-enables it, restores the send label and clears codeCounting, so later ticks are ignored
     * until the next tap.
     */
    private void updateCodeButton(int seconds) {
        if (seconds > 0) {
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setText(String.valueOf(seconds));
        } else {
            codeCounting = false;
            btnVerifyCode.setEnabled(true);
            btnVerifyCode.setText(R.string.send);
        }
    }
    @Override
    protected boolean registerEventBus() {
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_by_email;
    }
    @OnClick(R.id.btnVerifyCode)
    public void btnVerifyCodeOnClick() {
        // The flag is raised before the email is checked, so ticks update the button even after a
        // tap rejected for a bad format.
        codeCounting = true;
        String inputEmail = etEmail.getText().toString();
        if (!StringUtils.isEmpty(inputEmail) && StringUtils.isEmailValid(inputEmail)) {
            AuthRequestManager.getInstance().requestCheckAccount(inputEmail, "1");
        } else {
            ToastUtils.show(R.string.email_format_error);
        }
    }
    /**
     * Flips the flag, then swaps the icon and the field's input type between the visible-password
     * and masked-password variations of the text class.
     */
    @OnClick(R.id.btnPasswordShow)
    public void btnPasswordShowOnClick() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            btnPasswordShow.setBackgroundResource(R.drawable.login_f_pw_s);
            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            btnPasswordShow.setBackgroundResource(R.drawable.login_f_pw_n);
            etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Same toggle for the repeat field, with its own flag and icons, so the two fields switch
     * independently.
     */
    @OnClick(R.id.btnRepeatPasswordShow)
    public void btnRepeatPasswordShowOnClick() {
        repeatPasswordVisible = !repeatPasswordVisible;
        if (repeatPasswordVisible) {
            btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
            etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
            etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
    @OnClick(R.id.btnComfire)
    public void btnComfireOnClick() {
        String inputEmail = etEmail.getText().toString();
        String inputPassword = etNewPassword.getText().toString();
        String inputRepeatPassword = etRepeatPassword.getText().toString();
        String inputVerifyCode = etModifyMobileNumberVerifyCode.getText().toString();
        // Checks run in order and only the first failure is shown: email, then non-empty code,
        // then a password of at least 6 characters, then a match. For example, a 5-character
        // password gives password_error even when both fields agree.
        if (StringUtils.isEmpty(inputEmail) || !StringUtils.isEmailValid(inputEmail)) {
            ToastUtils.show(R.string.email_format_error);
        } else if (StringUtils.isEmpty(inputVerifyCode)) {
            ToastUtils.show(R.string.verify_code_error);
        } else if (StringUtils.isEmpty(inputPassword) || inputPassword.length() < 6) {
            ToastUtils.show(R.string.password_error);
        } else if (!inputPassword.equals(inputRepeatPassword)) {
            ToastUtils.show(R.string.passwords_do_mot_match);
        } else {
            AuthRequestManager.getInstance().requestLoginByPin(inputEmail, inputPassword, inputVerifyCode);
        }
    }
    @OnClick(R.id.btn_find_password_back)
    public void onBack() {
        finish();
    }
    @Subscribe
    public void onLogicCallBack(AuthRequestManager.ResultEvent res) {
        if (res.getEventType() == 5) {
            if (res.getResult() == 0) {
                finish();
            }
        } else if (res.getEventType() == 142) {
            if (res.getResult() != 0) {
                ToastUtils.show(res.getMessage());
            }
        }  else if (res.getEventType() == 143) {
            if (res.getResult() != 0) {
                ToastUtils.show(res.getMessage());
            } else {
                finish();
            }
        }
    }
    @Subscribe
    public void onRecvTick(AuthRequestManager.CountdownTick data) {
        if (codeCounting) {
            countdownSeconds = data.getSecondsLeft();
            updateCodeButton(countdownSeconds);
            if (countdownSeconds < 0) {
                countdownSeconds = 60;
            }
        }
    }
}
