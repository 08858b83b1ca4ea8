/*
 * Runs the user-name and password sign-in screen. onCreate prefills the name from the stored
 * current user and tracks which input was last touched, so keyboard changes can scroll the form
 * and refocus that field. It also attaches two text watchers that enable the continue button only
 * for a name of 4 to 15 characters with a non-empty password. Continue shows the loading view and
 * asks AuthRequestManager to sign in. The outcome arrives in onLogicCallBack, which either opens
 * the main screen and finishes or shows the failure message. The back key goes through the back
 * button, so both take the same path.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.keyboardLayout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.lodingView)
    RelativeLayout lodingView;
    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    // input that gets focus back when the keyboard state changes
    private EditText focusedInput;

    /**
     * Read once in onCreate only to prefill the name field, and not refreshed later.
     */
    AnchorProfile currentUser;

    @BindView(R.id.password_status)
    TextView passwordStatus;
    /**
     * 0 means the password is masked and the label offers show; 1 means plain text and the label
     * offers hide. The click handler flips between the two, and any other value would make the
     * toggle do nothing.
     */
    private int passwordVisibility = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views are used right after super.onCreate, so they must already be bound by the
        // time it returns.
        lodingView.setVisibility(View.GONE);
        focusedInput = etUsername;
        // The prefilled name below is set before the watchers are attached, so it triggers no
        // validation, and the button stays disabled until either field is edited.
        btnContinue.setEnabled(false);
        currentUser = AppSettings.getCurrentUser();
        if(currentUser != null && !StringUtils.isEmpty(currentUser.getNickName())){
            etUsername.setText(currentUser.getNickName());
        }
        // Both touch listeners return false, so the touch still reaches the EditText's normal
        // focus and cursor handling; they only record which field to refocus.
        etUsername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedInput = etUsername;
                return false;
            }
        });
        etPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedInput = etPwd;
                return false;
            }
        });
        // On both show and resize, the form scrolls to its bottom and focus returns to the last
        // touched field, which is the name field until the password is touched.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardResized(int oldKeyboardHeight, int keyboardHeight) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                focusedInput.requestFocus();
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                focusedInput.requestFocus();
            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read rather than s, because the button depends on both. For
                // example, name "abc" (3 chars) shows the error and disables the button; "abcd"
                // with an empty password clears the error but keeps it disabled; "abcd" with "x"
                // enables it.
                String username = etUsername.getText().toString();
                String pwd = etPwd.getText().toString();
                if(TextUtils.isEmpty(username) || username.length() < 4 || username.length() > 15){
                    tvErrorInfo.setText(getResources().getString(R.string.nickname_not_right));
                    // The scroll is posted so it runs after the new error text has been laid out,
                    // letting it reach the real bottom.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    btnContinue.setEnabled(false);
                }else{
                    if(StringUtils.isEmpty(pwd)){
                        btnContinue.setEnabled(false);
                    }else{
                        btnContinue.setEnabled(true);
                    }
                    tvErrorInfo.setText("");

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rule as the name watcher, but an invalid name here only
                // disables the button and sets no error text. A valid name clears tvErrorInfo,
                // which also wipes a sign-in failure message shown by onLogicCallBack.
                String username = etUsername.getText().toString();
                String pwd = etPwd.getText().toString();

                if(TextUtils.isEmpty(username) || username.length() < 4 || username.length() > 15){
                    btnContinue.setEnabled(false);
                }else{
                    if(StringUtils.isEmpty(pwd)){
                        btnContinue.setEnabled(false);
                    }else{
                        btnContinue.setEnabled(true);
                    }
                    tvErrorInfo.setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.btn_back, R.id.btn_continue, R.id.tv_forgot_pwd, R.id.password_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PageRouter.goBack();
                finish();
                break;
            case R.id.btn_continue:
                // Signs in with the user name and password; the result comes back as event 3.
                lodingView.setVisibility(View.VISIBLE);
                // The loading view stays visible until a ResultEvent arrives, and it is hidden
                // again only in onLogicCallBack.
                AuthRequestManager.getInstance().requestSignInByUsername(etUsername.getText().toString(),
                        etPwd.getText().toString(), true, false);
                break;
            case R.id.tv_forgot_pwd:
                PageRouter.openFindPassword();
                break;
            case R.id.password_status:
                // Swapping the transformation method changes only how etPwd displays its text; the
                // typed password stays the same.
                switch (passwordVisibility){
                    case 0:
                        etPwd.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                        passwordVisibility = 1;
                        passwordStatus.setText(R.string.hide);
                        break;
                    case 1:
                        etPwd.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        passwordVisibility = 0;
                        passwordStatus.setText(R.string.show);
                        break;
                }

                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    @Subscribe
    public void onLogicCallBack(AuthRequestManager.ResultEvent event) {
        // The loading view is hidden for every ResultEvent, even types other than 3, which are
        // otherwise ignored. Within type 3, a result of 0 means success and any other value shows
        // the event's message.
        lodingView.setVisibility(View.GONE);
        if (event.getEventType() == 3) {
            if (event.getResult() == 0) {
                MeowApp.getInstance().onLoginSuccess();
                PageRouter.openMainMatches();
                finish();
            } else {
                tvErrorInfo.setText(event.getMessage());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a back key counts, since a repeat count of 0 excludes
        // auto-repeats while held; those fall through to the default handling. performClick reuses
        // the back button's path, PageRouter.goBack and then finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            btnBack.performClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
