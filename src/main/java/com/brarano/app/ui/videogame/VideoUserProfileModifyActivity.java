/*
 * Edits one account detail, chosen by the intent extra "type": "mobile_num", "nickname" or "age".
 * A missing or empty type closes the screen at once. The extras "isLogin" and "isFemale" decide
 * where the app goes after a successful change. refreshUi shows the matching input from
 * VideoGameManager's active profile and runs again on VideoGameManager type 94 and UserManager
 * type 81. buttonNext validates the input and sends the request; AuthRequestManager type 9 or
 * UserManager type 20 with result 0 closes the screen. Countdown ticks drive the verify-code
 * button, and a country result updates countryCode.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoUserProfileModifyActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btnBack)
    ImageButton btnBack;

    @BindView(R.id.layoutOldMobileNumber)
    LinearLayout layoutOldMobileNumber;
    @BindView(R.id.tvMobileNumber)
    TextView tvMobileNumber;

    @BindView(R.id.layoutModifyNickName)
    View layoutModifyNickName;
    @BindView(R.id.etModifyNickName)
    EditText etModifyNickName;

    @BindView(R.id.layoutModifyAge)
    View layoutModifyAge;
    @BindView(R.id.etModifyAge)
    EditText etModifyAge;

    @BindView(R.id.layoutModifyMobileNumber)
    View layoutModifyMobileNumber;
    @BindView(R.id.buttonNext)
    TextView buttonNext;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.etModifyMobileNumber)
    EditText etModifyMobileNumber;
    @BindView(R.id.btnVerifyCode)
    Button btnVerifyCode;
    @BindView(R.id.etModifyMobileNumberVerifyCode)
    EditText etModifyMobileNumberVerifyCode;

    /**
     * Holds the "type" extra and selects both the layout in refreshUi and the request in
     * buttonNextOnClick; any other value shows no input, and Next then does nothing.
     */
    public String modifyType;

    /**
     * Default used until refreshUi copies the profile's country code or the country picker returns
     * one; it is sent with both mobile requests.
     */
    private String countryCode = "86";

    /**
     * True when "isLogin" is "1".
     */
    private boolean isFromLogin;
    /**
     * True only when "isFemale" is "1"; it matters only together with isFromLoginWithNewAccount in
     * the type 9 routing.
     */
    private boolean isFemale;

    // 登录后填写手机号
    private boolean isFromLoginWithNewAccount;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_user_profile_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);

        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("type")) {
            Bundle b = getIntent().getExtras();
            modifyType = b.getString("type");
            if (b.containsKey("isLogin")) {
                // "1" marks the login flow and "2" the new-account flow; any other value leaves
                // both false.
                if (b.getString("isLogin").equals("1")) {
                    isFromLogin = true;
                } else if (b.getString("isLogin").equals("2")) {
                    isFromLoginWithNewAccount = true;
                }
            }
            if (b.containsKey("isFemale")) {
                if (b.getString("isFemale").equals("1")) {
                    isFemale = true;
                }
            }
            // An empty type also closes the screen, and the return skips loading the profile.
            if (StringUtils.isEmpty(modifyType)) {
                finish();
                return;
            }
            // The check uses VideoGameManager's profile, but the refresh is asked of UserManager;
            // the UI is then drawn by a type 81 or 94 event.
            if (VideoGameManager.getInstance().getActiveProfile() != null) {
                refreshUi();
            } else {
                UserManager.getInstance().refreshUserInfo();
            }
        } else {
            finish();
        }
    }

    private void refreshUi() {
        AnchorProfile currentUser = VideoGameManager.getInstance().getActiveProfile();
        if (currentUser == null || modifyType == null) {
            return;
        }
        // Each call overwrites countryCode, so a country picked earlier is replaced whenever
        // refreshUi runs again.
        countryCode = currentUser.getCountryCode();

        switch (modifyType) {
            case "mobile_num":
                // Both login flows hide the current number and label the button Next; a plain
                // change shows the current value from getLocation() with a confirm label.
                if (isFromLoginWithNewAccount || isFromLogin) {
                    tvTitle.setText(R.string.mobile_number_small);
                    layoutOldMobileNumber.setVisibility(View.GONE);
                    buttonNext.setText(R.string.next);

                } else {
                    tvTitle.setText(R.string.modify_mobile_number);
                    layoutOldMobileNumber.setVisibility(View.VISIBLE);
                    tvMobileNumber.setText(currentUser.getLocation());
                    buttonNext.setText(R.string.modify_comfirm);
                }

                layoutModifyMobileNumber.setVisibility(View.VISIBLE);

                break;
            case "nickname":
                tvTitle.setText(R.string.modify_nickname);
                layoutModifyNickName.setVisibility(View.VISIBLE);
                etModifyNickName.setText(currentUser.getNickName());
                buttonNext.setText(R.string.modify_comfirm);
                break;
            case "age":
                tvTitle.setText(R.string.modify_age);
                layoutModifyAge.setVisibility(View.VISIBLE);
                etModifyAge.setText("" + currentUser.getAge());
                buttonNext.setText(R.string.modify_comfirm);
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        // Null events and negative types are ignored.
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {
            case 94:
                if (event.getResult() == 0) {
                    refreshUi();

                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; request code 10001 carries the picked country's extras.
        if (resultCode == RESULT_OK) {
            // country selected
            if (requestCode == 10001) {
                Bundle b = data.getExtras();
                b.getString("country");
                b.getString("short_name");
                // The picked code replaces countryCode and is shown with a plus sign, so "44"
                // displays as "+44".
                countryCode = b.getString("code");
                tvCountryCode.setText("+" + countryCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthMgrEvent(AuthRequestManager.ResultEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {
            // On result 0, a new female account opens the host login, any other new account or the
            // login flow opens the main page, and a plain change just closes.
            case 9:
                if (event.getResult() == 0) {
                    if (isFromLoginWithNewAccount) {
                        if (isFemale) {
                            PageRouter.openAuthHostLogin();
                        } else {
                            goToMain();
                        }
                    } else if (isFromLogin) {
                        goToMain();
                    }

                    // Every successful type 9 event closes the screen, whichever branch ran.
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        AppLog.logMessage("onUserProfileMgrEvent");
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {
            // A successful nickname or age update opens the main page only in the new-account
            // flow; the screen closes either way, while a failure keeps it open.
            case 20:
                if (event.getResult() == 0) {
                    if (isFromLoginWithNewAccount) {
                        goToMain();
                    }

                    finish();

                }
                break;
            case 81:
                if (event.getResult() == 0) {
                    refreshUi();
                }
                break;
            default:
                break;
        }

    }

    private void goToMain() {
        PageRouter.openMainMatches();

    }

    /**
     * With no thread mode, EventBus calls this on the thread that posts the tick, and the button
     * updates assume that this is the main thread.
     */
    @Subscribe
    public void onRecvTick(AuthRequestManager.CountdownTick tick) {
        updateVerifyCodeButton(tick.getSecondsLeft());
    }

    @OnClick(R.id.tvCountryCode)
    public void tvCountryCodeOnClick(View v) {
        // The picker opens only when AppUtils.isSupported() returns true; otherwise the tap does
        // nothing.
        if (AppUtils.isSupported()) {
            PageRouter.openCountryCode();
        }

    }

    private void updateVerifyCodeButton(int secondsLeft) {
        // While seconds remain, the button is disabled and shows the count, for example 42 as
        // "42"; at 0 or below it is enabled again with its label.
        if (secondsLeft > 0) {
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setTextColor(ResourceUtils.getColor(R.color.font_color_4));
            btnVerifyCode.setBackgroundResource(R.drawable.bg_round_corner_bg_6);
            btnVerifyCode.setText("" + secondsLeft);
        } else {
            btnVerifyCode.setEnabled(true);
            btnVerifyCode.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
            btnVerifyCode.setBackgroundResource(R.drawable.bg_round_circle_corner_border_bg_1);
            btnVerifyCode.setText(R.string.get_verify_code);

        }
    }

    @OnClick(R.id.buttonNext)
    public void buttonNextOnClick() {
        AppLog.logMessage("buttonNext");
        if (modifyType == null) {
            return;
        }
        AnchorProfile currentUser = VideoGameManager.getInstance().getActiveProfile();
        switch (modifyType) {
            case "mobile_num":
                // The number, country code and typed code are sent without local checks; the
                // screen closes only when a type 9 result of 0 arrives.
                String mobileNumber = etModifyMobileNumber.getText().toString();
                String verificationCode = etModifyMobileNumberVerifyCode.getText().toString();
                AuthRequestManager.getInstance().requestVerifyCodeWithReason(mobileNumber,
                        countryCode, verificationCode);
                break;
            case "nickname":
                String nickname = etModifyNickName.getText().toString();
                if (!StringUtils.isEmpty(nickname)) {
                    nickname = StringUtils.trimText(nickname);
                }
                // The length after trimText must be 2 to 15 characters inclusive: "ab" passes, a
                // 16-character name is rejected, and empty input fails without trimming.
                if (StringUtils.isEmpty(nickname) || nickname.length() < 2 || nickname.length() > 15) {
                    ToastUtils.show(R.string.error_nick_input);
                    return;
                } else {
                    // request
                    UserManager.getInstance().updateNickname(nickname);
                }
                break;
            case "age":
                // The update needs the profile's uid, so without a profile Next does nothing.
                if (currentUser == null) {
                    return;
                }
                String ageStr = etModifyAge.getText().toString();
                // 0 stays when the text does not parse, and the range check then rejects it.
                int age = 0;
                try {
                    age = Integer.parseInt(ageStr);
                } catch (Exception e) {

                }
                // Accepts ages 18 through 120 inclusive.
                if (age < 18 || age > 120) {
                    ToastUtils.show(R.string.error_input);
                    return;
                } else {
                    // The age becomes a birthday and is sent with the profile's uid.
                    String birthday = DateUtils.ageToBirthday(age);
                    // request
                    UserManager.getInstance().updateBirthday(birthday, currentUser.getUId());
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnVerifyCode)
    public void btnVerifyCodeOnClick() {
        String countryCode = this.countryCode;

        String mobileNumber = etModifyMobileNumber.getText().toString();
        // An empty number sends nothing; otherwise a code is requested for the current countryCode
        // with REASON_TWO.
        if (StringUtils.isEmpty(mobileNumber)) {
            return;
        }
        AuthRequestManager.getInstance().requestSubmitCode(countryCode, mobileNumber,
                AuthRequestManager.REASON_TWO);
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }
}
