/*
 * Runs the sign-in start screen: Google and Facebook sign-in through ShareManager, plus an email
 * sign-up panel and an email login panel whose visibility the click handlers switch. Requests go
 * out through AuthRequestManager, and their replies arrive as EventBus events in onLogicCallBack,
 * onSocialLogin and onRecvTick, which choose the next step by event type. Social credentials from
 * a SocialLoginEvent are kept in fields, so that a sign-in reply carrying no user id can lead to
 * auto-registration with the same credentials. The email and password fields are shared between
 * the submit handlers and the result handler that opens the register page. Text watchers keep
 * validity flags that enable or grey out the two get-code labels.
 */
package com.brarano.app.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dpocket.ssosdk.SsoPlatform;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.CountryManager;
import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.logic.request.VerifyCodeRequest;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.share.ShareTypes;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceHolder;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键登录
 *
 */
public class GoogleStartActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.btn_goto_sign_up)
    Button btnGotoSignUp;
    @BindView(R.id.btn_goto_login)
    Button btnGotoLogin;
    @BindView(R.id.tvSigninEmail)
    TextView tvSigninEmail;

    @BindView(R.id.btn_forget_passwrod)
    TextView btnForgetPasswrod;
    @BindView(R.id.ck_agreement)
    CheckBox ck_agreement;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * The social credential fields are cleared when the matching platform login starts and filled
     * from SocialLoginEvent. The event-3 and event-4 branches test the Google pair before the
     * Facebook pair when deciding which request to send.
     */
    private String googleToken;
    private String facebookToken;
    private String facebookId;
    /**
     * Taken from the latest social event even when its credentials are blank; a non-blank nickName
     * is required before either auto-register call.
     */
    private String nickName;
    private String pictureUrl;
    /**
     * Written by the text watchers; signupEmailValid and loginEmailValid decide whether the
     * get-code labels are enabled.
     */
    private boolean signupEmailValid;
    private boolean passwordValid;
    private boolean repeatPasswordValid;
    private boolean loginEmailValid = false;

    /**
     * One handler for nine views. The start buttons, sign-up and login layouts are switched so
     * that one of them is visible, and the back actions also reset the code labels and the error
     * text.
     */
    @OnClick({R.id.btn_forget_passwrod, R.id.btn_goto_sign_up, R.id.btn_goto_login, R.id.btn_sign_up, R.id.btn_signup_back, R.id.btn_login, R.id.btn_login_back, R.id.tvLoginGc, R.id.tvLogupGc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_passwrod:
                PageRouter.openFindPasswordByEmail();
                break;
            case R.id.btn_goto_sign_up:
                signupLayout.setVisibility(View.VISIBLE);
                startButtonsLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_goto_login:
                signupLayout.setVisibility(View.GONE);
                startButtonsLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_sign_up:
                emailSignUpOnClick();
                break;
            case R.id.btn_signup_back:
                signupLayout.setVisibility(View.GONE);
                startButtonsLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                // The label is reset directly after stopping the countdown because
                // updateCodeButton only touches a label while its panel is visible, and the
                // sign-up panel has just been hidden.
                tvErrorInfo.setText("");
                AuthRequestManager.getInstance().stopCountdown();
                tvLogupGc.setText(R.string.get_code);
                break;
            case R.id.btn_login:
                btnLoginOnClick();
                break;
            case R.id.btn_login_back:
                signupLayout.setVisibility(View.GONE);
                startButtonsLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);

                // Only the login back path clears the inputs and flags; sign-up back keeps what
                // was typed.
                resetInputs();
                AuthRequestManager.getInstance().stopCountdown();
                tvLoginGc.setText(R.string.get_code);

                // Cleared after resetInputs because emptying etPassword there fires its watcher,
                // which writes the password error text.
                tvErrorInfo.setText("");
                break;
            case R.id.tvLoginGc:
                requestLoginCode();
                break;
            case R.id.tvLogupGc:
                requestSignupCode();
                break;
            default:
                break;
        }
    }


    /**
     * Last values submitted by the sign-up or login handler; the result handler reuses them when
     * it opens the register page.
     */
    String email;
    String password;
    /**
     * Set by the event-8 branch: true when the payload is null or empty, false otherwise.
     */
    boolean emailTaken = false;

    /**
     * Opens the main page and closes this one; the profile argument is not read, so the event-4
     * branch passes null.
     */
    private void finishWithUser(AnchorProfile user) {
        PageRouter.openMainMatches();
        finish();
    }

    /**
     * Created and attached in onCreate with layoutContainer, and released in onDestroy.
     */
    ResourceHolder resourceHolder;




    /**
     * Delivered on the main thread, and only a zero result is acted on. The Google branch returns
     * after sending its sign-in request, so the progress dialog stays up until the event-3 reply
     * dismisses it. Every other path, including the Facebook one after it sends its request,
     * reaches dismissProcessDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocialLogin(ShareTypes.SocialLoginEvent event) {
        if (event != null && event.getResult() == 0) {
            switch (event.getPlatform()) {
                case GOOGLE:
                    if (event.getParams() != null) {
                        String email = event.getParams().get("email");
                        String accessToken = event.getParams().get("token");
                        nickName = event.getParams().get("nick_name");
                        pictureUrl = event.getParams().get("picture");
                        // Both values must be non-blank; otherwise the branch falls through to the
                        // break and the dialog is dismissed with no request sent.
                        if (!StringUtils.isBlank(email) && !StringUtils.isBlank(accessToken)) {
                            googleEmail = email;
                            googleToken = accessToken;
                            AuthRequestManager.getInstance().requestSignInByAccessToken(email, accessToken, true, true);
                            return;
                        }
                    }
                    break;
                case FACEBOOK:
                    if (event.getParams() != null) {
                        // The Facebook auth id and token are read from the param_val and
                        // param_val_extend keys of the event's params.
                        String authId = event.getParams().get("param_val");
                        String accessToken = event.getParams().get("param_val_extend");
                        nickName = event.getParams().get("nick_name");
                        pictureUrl = event.getParams().get("picture");
                        if (!StringUtils.isBlank(authId) && !StringUtils.isBlank(accessToken)) {
                            facebookToken = accessToken;
                            facebookId = authId;
                            AuthRequestManager.getInstance().requestSignInByAuthId(authId, accessToken, true, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        dismissProcessDialog();
    }
    private String googleEmail;

    @OnClick(R.id.signInButton)
    public void onGooleLogin() {
        if (!isAgreementChecked()) {
            ToastUtils.show(R.string.tick_agreement);
            return;
        }
        googleEmail = null;
        googleToken = null;
        showProcessDialogNoMsg();
        ShareManager.getInstance().login(this, SsoPlatform.GOOGLE);
        AnalyticsManager.getInstance().logEvent(this, "Click_Google_Button", buildDeviceParams());
    }

    /**
     * Returns early if the panel is already showing; otherwise it replaces the login layout with
     * the email panel, slides it in and logs the tap.
     */
    @OnClick(R.id.tvSigninEmail)
    public void onSigninEmail() {
        if (rlEmailLogin.getVisibility() == View.VISIBLE)
            return;
        rlEmailLogin.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        Animation aiAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        rlEmailLogin.startAnimation(aiAnimation);

        AnalyticsManager.getInstance().logEvent(this, "Click_Email_Button", buildDeviceParams());
    }

    /**
     * Returns whether the panel was visible. The visibility swap waits for onAnimationEnd, so the
     * panel stays on screen while it slides out, and the method returns true before the animation
     * finishes.
     */
    private boolean hideEmailLoginPanel() {
        if (rlEmailLogin.getVisibility() == View.VISIBLE) {
            Animation aiAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            aiAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlEmailLogin.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rlEmailLogin.startAnimation(aiAnimation);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!hideEmailLoginPanel())
            super.onBackPressed();
    }

    @OnClick(R.id.signInFacebook)
    public void onFacebookLogin() {
        if (!isAgreementChecked()) {
            ToastUtils.show(R.string.tick_agreement);
            return;
        }
        facebookId = null;
        facebookToken = null;
        showProcessDialogNoMsg();
        ShareManager.getInstance().login(this, SsoPlatform.FACEBOOK);
        AnalyticsManager.getInstance().logEvent(this, "Click_Facebook_Button", buildDeviceParams());
    }

    /**
     * A new map is built on each call, holding only the device id for the analytics events.
     */
    private Map<String, String> buildDeviceParams() {
        HashMap<String, String> extInfos = new HashMap<>();
        extInfos.put("device_Id", AppSettings.getDeviceId());
        return extInfos;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The null check covers an onCreate that never reached the assignment.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resourceHolder != null) {
            resourceHolder.release();
        }
    }
    @Subscribe
    public void onLogicCallBack(AuthRequestManager.ResultEvent res) {
        switch (res.getEventType()) {
            case 140:
                if (res.getResult() == 0) {
                    // The payload must be a non-null Boolean here, because unboxing a null would
                    // throw NullPointerException. False hides the sign-up panel and opens
                    // registration with the stored email and password; true shows email_error.
                    boolean isEmailExists = (Boolean) res.getPayload();
                    if (!isEmailExists) {
                        signupLayout.setVisibility(View.GONE);
                        PageRouter.openAccountRegister(email, password);
                    } else {
                        ToastUtils.show(getString(R.string.email_error));
                    }
                }
                break;
            case 3:
                // The dialog is dismissed for any result of this type, before the result is
                // checked.
                dismissProcessDialog();
                if (res.getResult() == 0) {
                    AnchorProfile user = (AnchorProfile)res.getData();
                    if (user != null) {
                        // An empty id and "0" are both treated as no account. The code then tries
                        // Google auto-registration when the email, token and nickname are all
                        // non-blank, then Facebook when the token, id and nickname are, and
                        // otherwise opens the register page.
                        if (StringUtils.isEmpty(user.getUId()) || "0".equals(user.getUId())) {
                            if (!StringUtils.isBlank(googleEmail) && !StringUtils.isBlank(googleToken)
                                    && !StringUtils.isBlank(nickName)) {
                                String time = DateUtils.getTimeString(0);
                                AuthRequestManager.getInstance().requestAutoRegisterWithAccount(googleEmail, googleToken, nickName, pictureUrl, time);
                            } else if (!StringUtils.isBlank(facebookToken) && !StringUtils.isBlank(facebookId)
                                    && !StringUtils.isBlank(nickName)) {
                                String time = DateUtils.getTimeString(0);
                                AuthRequestManager.getInstance().requestAutoRegister(facebookId, facebookToken, nickName, pictureUrl, time);
                            } else {
                                PageRouter.openAccountRegister(email, password);
                            }
                        } else {
                            finishWithUser(user);
                        }
                    }
                }
                break;
            case 4:
                if (res.getResult() == 0) {
                    // On success the sign-in is requested again with whichever stored pair is
                    // complete, Google first, and the screen finishes at once without waiting for
                    // that reply.
                    if (!StringUtils.isBlank(googleEmail) && !StringUtils.isBlank(googleToken)) {
                        AuthRequestManager.getInstance().requestSignInByAccessToken(googleEmail, googleToken, true, true);
                    } else if (!StringUtils.isBlank(facebookToken) && !StringUtils.isBlank(facebookId)) {
                        AuthRequestManager.getInstance().requestSignInByAuthId(facebookId, facebookToken, true, true);
                    }
                    finishWithUser(null);
                }
                break;
            case 8:
                if (res.getResult() == 0) {
                    // A non-String payload would throw ClassCastException at this cast. For
                    // example, a null or "" payload sets emailTaken to true and "x" sets it to
                    // false.
                    String emailExists = res.getPayload() != null ? (String)res.getPayload() : null;
                    if (StringUtils.isEmpty(emailExists)) {
                        emailTaken = true;
                    } else {
                        emailTaken = false;
                    }
                } else {
                    if (!StringUtils.isEmpty(res.getMessage())) {
                        ToastUtils.show(res.getMessage());
                    }
                }
                break;
            case 9:
                if (res.getResult() == 0) {
                    boolean isSignup = res.getData() instanceof VerifyCodeRequest.Response;
                } else {
                    if (!StringUtils.isEmpty(res.getMessage())) {
                        ToastUtils.show(res.getMessage());
                    }
                }
                break;
            case 141:
                if (res.getResult() == 0) {
                    // A successful type 141 opens registration with the email and password stored
                    // by emailSignUpOnClick.
                    PageRouter.openAccountRegister(email, password);
                } else {
                    if (!StringUtils.isEmpty(res.getMessage())) {
                        ToastUtils.show(res.getMessage());
                    }
                }
                break;
            case 142:
                if (res.getResult() != 0 && !StringUtils.isEmpty(res.getMessage())) {
                    ToastUtils.show(res.getMessage());
                }
                break;
            default:
                break;
        }
    }
    /**
     * Runs on the main thread. "hwms_forbid" and "hwms_upload" map to their tip strings; any other
     * message still shows the hint dialog, with an empty tip, and the dialog callback does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushManager.PushEvent res) {
        String tips = "";
        switch (res.getMessage()) {
            case "hwms_forbid":
                tips = getString(R.string.push_hw_hms_need_open);
                break;
            case "hwms_upload":
                tips = getString(R.string.push_hw_hms_need_update);
                break;
            default:
                break;
        }
        DialogFactory.showHintDialog(this, tips, new DialogCallback() {
            @Override
            public void onItemClick(int id, DialogCallback.DialogItem item) {
            }
        });
    }

    @Subscribe
    public void onRecvUserOprate(CountryManager.RecvUserOperateEvent record) {

    }

    /**
     * Bound views are used right after super.onCreate, so they must already be bound by then. The
     * agreement spans and Play Services check come first, then the resource holder, then the four
     * watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupAgreementText();

        checkPlayServices();
        resourceHolder = new ResourceHolder(this, layoutContainer);
        resourceHolder.attach();
        initListeners();
        etLoginEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputEmail = etLoginEmail.getText().toString();
                if (!StringUtils.isEmpty(inputEmail) && inputEmail.length() > 6) {
                    if (!StringUtils.isEmailValid(inputEmail)) {
                        tvErrorInfo.setText(R.string.email_format_error);
                        loginEmailValid = false;
                    } else {
                        tvErrorInfo.setText("");
                        loginEmailValid = true;
                    }
                }
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the login email watcher, writing signupEmailValid and refreshing the
        // sign-up code label; both watchers share tvErrorInfo.
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputEmail = etEmail.getText().toString();
                if (!StringUtils.isEmpty(inputEmail) && inputEmail.length() > 6) {
                    if (!StringUtils.isEmailValid(inputEmail)) {
                        tvErrorInfo.setText(R.string.email_format_error);
                        signupEmailValid = false;
                    } else {
                        tvErrorInfo.setText("");
                        signupEmailValid = true;
                    }
                }
                updateSignupButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String inputPassword = etPassword.getText().toString();
                // Fewer than 6 characters shows password_error and clears passwordValid, e.g.
                // "12345"; no button depends on this flag.
                if (StringUtils.isEmpty(inputPassword) || inputPassword.length() < 6) {
                    tvErrorInfo.setText(R.string.password_error);
                    passwordValid = false;
                } else {
                    tvErrorInfo.setText("");
                    passwordValid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etRepeatPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputPassword = etRepeatPassword.getText().toString();
                // This watcher also writes passwordValid, using a 2-character minimum, so
                // whichever password field changed last decides that flag.
                if (StringUtils.isEmpty(inputPassword) || inputPassword.length() < 2) {
                    passwordValid = false;
                } else {
                    passwordValid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Paint.setFlags replaces the paint's existing flags with the underline flag alone.
        tvSigninEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void checkPlayServices() {
        // Any status other than SUCCESS shows Google's error dialog with request code 0; the
        // screen stays usable either way.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if(status != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this,status,0).show();
        }
    }

    /**
     * Enabled state and colour follow loginEmailValid: font_color_0 when enabled and font_color_4
     * when greyed, the same pair the countdown uses.
     */
    private void updateLoginButton() {
        if (loginEmailValid) {
            tvLoginGc.setEnabled(true);
            tvLoginGc.setTextColor(getResources().getColor(R.color.font_color_0));
        } else {
            tvLoginGc.setEnabled(false);
            tvLoginGc.setTextColor(getResources().getColor(R.color.font_color_4));
        }
    }
    /**
     * Same rule as updateLoginButton, following signupEmailValid for the sign-up code label.
     */
    private void updateSignupButton() {
        if (signupEmailValid) {
            tvLogupGc.setEnabled(true);
            tvLogupGc.setTextColor(getResources().getColor(R.color.font_color_0));
        } else {
            tvLogupGc.setEnabled(false);
            tvLogupGc.setTextColor(getResources().getColor(R.color.font_color_4));
        }
    }

    private void initListeners() {

    }

    /**
     * loginEmailValid is not reset here, and emptying the login email does not change it, because
     * its watcher skips text of six characters or fewer.
     */
    private void resetInputs() {
        signupEmailValid = false;
        passwordValid = false;
        repeatPasswordValid = false;
        etEmail.setText("");
        etPassword.setText("");
        etRepeatPassword.setText("");
        etLoginEmail.setText("");
        etLoginPassword.setText("");
    }


    /**
     * Whether this panel is visible decides which code label receives ticks and what back does.
     */
    @BindView(R.id.rlEmailLogin)
    RelativeLayout rlEmailLogin;
    @BindView(R.id.layoutContainer)
    View layoutContainer;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @BindView(R.id.tvLogupGc)
    TextView tvLogupGc;
    @BindView(R.id.btn_sign_up)
    TextView btnSignUp;
    @BindView(R.id.et_login_email)
    EditText etLoginEmail;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.tvLoginGc)
    TextView tvLoginGc;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.signup_layout)
    LinearLayout signupLayout;

    @BindView(R.id.login_layout)
    LinearLayout loginLayout;

    @BindView(R.id.start_buttons_layout)
    LinearLayout startButtonsLayout;

    @BindView(R.id.btn_signup_back)
    TextView btnSignupBack;
    @BindView(R.id.btn_login_back)
    TextView btnLoginBack;

    /**
     * Trims the input and silently ignores an invalid email; unlike the login path, it sends the
     * "0" flag and does not start the countdown.
     */
    private void requestSignupCode() {
        String inputEmail = etEmail.getText().toString().trim();
        if (!StringUtils.isEmpty(inputEmail) && StringUtils.isEmailValid(inputEmail)) {
            AuthRequestManager.getInstance().requestCheckAccount(inputEmail, "0");
        }
    }

    /**
     * Sends the "1" flag and starts the shared countdown straight away, without waiting for the
     * reply.
     */
    private void requestLoginCode() {
        String inputEmail = etLoginEmail.getText().toString().trim();
        if (!StringUtils.isEmpty(inputEmail) && StringUtils.isEmailValid(inputEmail)) {
            AuthRequestManager.getInstance().requestCheckAccount(inputEmail, "1");
            AuthRequestManager.getInstance().startCountdown();
        }
    }

    /**
     * 提交邮箱注册
     */
    private void emailSignUpOnClick() {
        //获取邮箱账户
        email = etEmail.getText().toString();
        // The password is read from the repeat field, and only emptiness is checked here; an empty
        // value shows verify_code_error.
        password = etRepeatPassword.getText().toString();
        if (StringUtils.isEmpty(email)) {
            ToastUtils.show(getString(R.string.email_format_error));
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.verify_code_error));
        } else {
            AuthRequestManager.getInstance().requestCheckEmail(email, password, "0");
        }
    }

    private void btnLoginOnClick() {
        email = etLoginEmail.getText().toString();
        password = etLoginPassword.getText().toString();

        // Both isEmpty and isBlank must hold for the email to be rejected here.
        if (StringUtils.isEmpty(email) && StringUtils.isBlank(email)) {
            ToastUtils.show(getString(R.string.email_format_error));
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.verify_code_error));
        } else {
            // The dialog shown here is dismissed in the event-3 branch of onLogicCallBack.
            showProcessDialog();
            AuthRequestManager.getInstance().requestSignInByAccount(email, password, true, true);
            AnalyticsManager.getInstance().logEvent(this, "Click_Email_Sign", buildDeviceParams());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_google_start;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe
    public void onRecvTick(AuthRequestManager.CountdownTick data) {
        // The tick's message is passed as the tag argument, which updateCodeButton does not read.
        updateCodeButton(data.getSecondsLeft(), data.getMessage());
    }

    /**
     * Picks the sign-up label when the sign-up panel is visible, otherwise the login label when
     * the email panel is; with neither visible the tick is dropped. A positive value disables the
     * label and shows it greyed, e.g. 45 shows "45", while zero or below restores get_code and
     * enables it.
     */
    private void updateCodeButton(int seconds, String tag) {

        TextView tvCodeButton = null;
        if (signupLayout != null && signupLayout.getVisibility() == View.VISIBLE) {
            tvCodeButton = tvLogupGc;
        } else if (rlEmailLogin != null && rlEmailLogin.getVisibility() == View.VISIBLE) {
            tvCodeButton = tvLoginGc;
        }
        if (tvCodeButton != null) {
            if (seconds > 0) {
                tvCodeButton.setEnabled(false);
                tvCodeButton.setVisibility(View.VISIBLE);
                tvCodeButton.setText(String.valueOf(seconds));
                tvCodeButton.setTextColor(getResources().getColor(R.color.font_color_4));
            } else {
                tvCodeButton.setVisibility(View.VISIBLE);
                tvCodeButton.setText(R.string.get_code);
                tvCodeButton.setEnabled(true);
                tvCodeButton.setTextColor(getResources().getColor(R.color.font_color_0));
            }
        }
    }

    /**
     * Gates both social logins; email sign-up and login do not check it.
     */
    private boolean isAgreementChecked() {
        return ck_agreement.isChecked();
    }

    /**
     * 注册文案设置
     */
    private void setupAgreementText() {

        // Both English phrases must occur in the string resource. indexOf returns -1 for a missing
        // phrase, and setSpan then throws IndexOutOfBoundsException. For example, "User Agreement"
        // found at 20 gets the span 20 to 34, since both phrases are 14 characters long.
        String tipsText = getString(R.string.i_have_read_and_understand_the_user_agreement_and_privacy_policy);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(tipsText);

        int indexUserAgreement = tipsText.indexOf("User Agreement");
        int endUserAgreement = indexUserAgreement + "User Agreement".length();

        // Overrides the default link look with font_color_9 and no underline, and opens the terms
        // page on tap.
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PageRouter.openWeb(ApiUrls.termsUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(GoogleStartActivity.this, R.color.font_color_9));
                ds.setUnderlineText(false);
            }
        };
        spannableBuilder.setSpan(userAgreementSpan, indexUserAgreement, endUserAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int indexPrivacy = tipsText.indexOf("Privacy Policy");
        int endPrivacy = indexPrivacy + "Privacy Policy".length();

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PageRouter.openWeb(ApiUrls.policyUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(GoogleStartActivity.this, R.color.font_color_9));
                ds.setUnderlineText(false);
            }
        };
        spannableBuilder.setSpan(privacyPolicySpan, indexPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(spannableBuilder);
        // LinkMovementMethod is what passes taps on the text to the ClickableSpans' onClick.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
