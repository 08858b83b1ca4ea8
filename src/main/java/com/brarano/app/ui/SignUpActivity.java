package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brarano.app.R;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.IntModel;
import com.brarano.app.ui.event.NumberModel;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Phone sign-up in two steps: the phone number (MobileNumFragment, which sends the code) and the
 * birthday (BirthdayFragment). Each step posts its position when done (NumberModel) or when the
 * user goes back (IntModel); after the last step the register form opens with the number.
 * The birthday is kept here only; the register form asks for the age itself.
 */
public class SignUpActivity extends BaseActivity {

    private static final int STEP_PHONE = 0;
    private static final int STEP_BIRTHDAY = 1;

    private String countryCode;
    private String phoneNumber;
    private String birthday;
    private MobileNumFragment mobileNumFragment;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryCode = AuthRequestManager.getInstance().getCountryCode(this);
        mobileNumFragment = MobileNumFragment.newInstance("signup", STEP_PHONE);
        showStep(mobileNumFragment);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The phone step starts with the device's country, the one the register page gets.
        if (!StringUtils.isEmpty(countryCode) && mobileNumFragment.getView() != null) {
            mobileNumFragment.setCountryCode(countryCode, new Locale("", Locale.getDefault().getCountry()).getDisplayCountry());
        }
    }

    private void showStep(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepDone(NumberModel model) {
        if (model.number == STEP_PHONE) {
            showStep(BirthdayFragment.newInstance(STEP_BIRTHDAY));
        } else if (model.number == STEP_BIRTHDAY) {
            // No step of the sign-up sets a password, so the register page gets none.
            PageRouter.openPhoneRegister(countryCode, phoneNumber, null);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepBack(IntModel model) {
        if (model.value == STEP_BIRTHDAY) {
            showStep(mobileNumFragment);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10001 is the country picker; its result carries the dialing code and the country name.
        if (resultCode == RESULT_OK && requestCode == 10001 && intent != null && intent.getExtras() != null) {
            String code = intent.getExtras().getString("code");
            if (code != null) {
                countryCode = code;
                mobileNumFragment.setCountryCode(code, intent.getExtras().getString("name"));
            }
        }
    }
}
