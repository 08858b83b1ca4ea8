/*
 * Resets an account password by phone: the user picks a dialing code, asks for a verification
 * code, types a new password twice and submits it through AuthRequestManager. Replies come back as
 * EventBus events. A ResultEvent of type 5 with result 0 closes the screen, and CountdownTick
 * events drive the send button's countdown while codeSending is set. The dialing code starts from
 * AuthRequestManager and can be replaced by the value CountryCodeActivity returns, and an email
 * route hands off to another screen.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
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

public class FindPasswordActivity extends BaseActivity {

  @BindView(R.id.et_modify_mobile_number)
  EditText etModifyMobileNumber;
  @BindView(R.id.tv_countryCode)
  TextView tvCountryCode;
  @BindView(R.id.btnVerifyCode)
  Button btnVerifyCode;
  @BindView(R.id.et_modify_mobile_number_verify_code)
  EditText etModifyMobileNumberVerifyCode;
  @BindView(R.id.etNewPassword)
  EditText etNewPassword;
  @BindView(R.id.btnPasswordShow)
  ImageButton btnPasswordShow;
  @BindView(R.id.etRepeatPassword)
  EditText etRepeatPassword;
  @BindView(R.id.btnRepeatPasswordShow)
  ImageButton btnRepeatPasswordShow;
  @BindView(R.id.btnEmailFindPwd)
  TextView btnEmailFindPwd;

  private final int typeRegister = 0;
  private final int typeResetPassword = 1;
  private final int typeBindPhone = 2;
  private final int typeLogin = 3;

  /**
   * Each flag tracks whether its password field currently shows plain text; a tap flips the flag,
   * and the field's input type follows.
   */
  private boolean passwordVisible = false;
  private boolean repeatPasswordVisible = false;
  private boolean codeSending = false;
  /**
   * Holds the last seconds value from a tick; it is set back to 60 once a tick reports a negative
   * number.
   */
  private int countdownSeconds = 60;

  private String pendingName;
  private String pendingEmail;

  public String getCountryCode() {
    return countryCode;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  //国家Code，默认设置大陆
  private String countryCode = "86";
  //手机号码
  private String phoneNumber;

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setPendingEmail(String email) {
    pendingEmail = email;
  }

  public void setPendingName(String name) {
    pendingName = name;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_find_password;
  }

  @Override
  protected boolean registerEventBus() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Replaces the field's default at once, so the shown "+code" label and later requests use
    // AuthRequestManager's value.
    countryCode = AuthRequestManager.getInstance().getCountryCode(FindPasswordActivity.this);
    tvCountryCode.setText("+" + countryCode);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * A positive value disables the button and shows the seconds, so 45 shows "45". Zero or less
   * re-enables the button, restores the send label and clears codeSending, so later ticks are
   * ignored.
   */
  private void updateCountdown(int secondsLeft) {
    if (secondsLeft > 0) {
      btnVerifyCode.setEnabled(false);
      btnVerifyCode.setText("" + secondsLeft);
    } else {
      codeSending = false;
      btnVerifyCode.setEnabled(true);
      btnVerifyCode.setText(R.string.send);
    }
  }

  @OnClick(R.id.tv_countryCode)
  public void tvCountryCodeOnClick() {
    PageRouter.openCountryCode();
  }

  @OnClick(R.id.btnVerifyCode)
  public void btnVerifyCodeOnClick() {
    // Setting codeSending lets onRecvTick apply incoming countdown ticks to the button.
    codeSending = true;
    String phoneNum = etModifyMobileNumber.getText().toString();
    if (StringUtils.isEmpty(phoneNum)) {
      ToastUtils.show(R.string.phone_number_error);
      return;
    }
    AuthRequestManager.getInstance().requestSendCode(countryCode, phoneNum);
  }

  @OnClick(R.id.btnPasswordShow)
  public void btnPasswordShowOnClick() {
    passwordVisible = !passwordVisible;
    if (passwordVisible) {
      btnPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
      etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      btnPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
      etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
  }

  @OnClick(R.id.btnComfire)
  public void btnComfireOnClick() {
    String phoneNum = etModifyMobileNumber.getText().toString();
    String pwd = etNewPassword.getText().toString();
    String rePasswod = etRepeatPassword.getText().toString();
    String verifyCode = etModifyMobileNumberVerifyCode.getText().toString();
    // The checks run in order: phone, code, password length, then match. The first failure shows
    // its toast and sends nothing.
    if (StringUtils.isEmpty(phoneNum)) {
      ToastUtils.show(R.string.phone_number_error);
      return;
    }
    if (StringUtils.isEmpty(verifyCode)) {
      ToastUtils.show(R.string.verify_code_error);
      return;
    }

    // The new password needs at least 6 characters, so "abc12" is rejected while "abc123" passes.
    if (StringUtils.isEmpty(pwd) || pwd.length() < 6) {
      ToastUtils.show(R.string.password_error);
      return;
    }

    if (!pwd.equals(rePasswod)) {
      ToastUtils.show(R.string.passwords_do_mot_match);
      return;
    }

    AuthRequestManager.getInstance().requestPasswordReset(countryCode, phoneNum, etModifyMobileNumberVerifyCode.getText().toString(), pwd);
  }

  @OnClick(R.id.btn_back)
  public void onBack() {
    finish();
  }

  @Subscribe
  public void onLogicCallBack(AuthRequestManager.ResultEvent event) {
    // Only result 0 for event type 5 closes the screen; results 1, 2 and any others leave it open.
    if (event.getEventType() == 5) {
      switch (event.getResult()) {
        case 0:
          finish();
          break;
        case 1:
          break;
        case 2:
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // The "code" extra is the key CountryCodeActivity puts in its result; the label changes only
    // when a code is present.
    if (resultCode == RESULT_OK && requestCode == 10001) {
      Bundle bundle = intent.getExtras();
      String countryCode = bundle.getString("code");
      if (countryCode != null) {
        tvCountryCode.setText("+" + countryCode);
      }
      setCountryCode(countryCode);
    }
  }

  @Subscribe
  public void onRecvTick(AuthRequestManager.CountdownTick event) {
    if (codeSending) {
      countdownSeconds = event.getSecondsLeft();
      updateCountdown(countdownSeconds);
      // A tick of -1, for example, first re-enables the button through updateCountdown and then
      // resets the stored value to 60. A tick of 0 re-enables the button but leaves the value at
      // 0.
      if (countdownSeconds < 0) {
        countdownSeconds = 60;
      }
    }
  }

  @OnClick({R.id.btnEmailFindPwd, R.id.btnRepeatPasswordShow})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Switching to the email route finishes this screen, so going back from the email screen
      // does not return here.
      case R.id.btnEmailFindPwd:
        PageRouter.openFindPasswordByEmail();
        finish();
        break;
      case R.id.btnRepeatPasswordShow:
        repeatPasswordVisible = !repeatPasswordVisible;
        if (repeatPasswordVisible) {
          btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
          etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
          etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        break;
    }
  }
}
