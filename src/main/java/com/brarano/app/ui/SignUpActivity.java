package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.brarano.app.R;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.IntModel;
import com.brarano.app.ui.event.NumberModel;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Phone sign-up in steps: the phone number (MobileNumFragment, which sends the code) and the
 * birthday (BirthdayFragment). Each step posts its position when done (NumberModel) or when the
 * user goes back (IntModel). Then the texted code is asked for and checked; as the e-mail sign-up
 * does with the mailed code, the register form opens with the number and the code as password.
 * The birthday is kept here only; the register form asks for the age itself.
 */
public class SignUpActivity extends BaseActivity {

    /**
     * These are the positions the step fragments post in NumberModel and IntModel; the handlers
     * below match on them.
     */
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
        // Read before the phone step is shown so onPostCreate can put the device's country on it.
        countryCode = AuthRequestManager.getInstance().getCountryCode(this);
        mobileNumFragment = MobileNumFragment.newInstance("signup", STEP_PHONE);
        showStep(mobileNumFragment);
        findViewById(R.id.btnCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed code with the number the phone step stored through
                // setPhoneNumber; the answer comes back as a ResultEvent in onCodeChecked.
                AuthRequestManager.getInstance().requestVerifyCode(countryCode, phoneNumber, getCode());
            }
        });
    }

    private String getCode() {
        return ((EditText) findViewById(R.id.etCode)).getText().toString();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The phone step starts with the device's country, the one the register page gets.
        if (!StringUtils.isEmpty(countryCode) && mobileNumFragment.getView() != null) {
            // The fragment's view may not exist yet because the commit is asynchronous; then the
            // country is not set. A device country of "DE" gives "Germany" in an English locale.
            mobileNumFragment.setCountryCode(countryCode, new Locale("", Locale.getDefault().getCountry()).getDisplayCountry());
        }
    }

    private void showStep(Fragment fragment) {
        // Allowing state loss lets a step change that arrives after the state was saved go through
        // instead of throwing, though it may be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepDone(NumberModel model) {
        if (model.number == STEP_PHONE) {
            // A new BirthdayFragment is made each time, while the phone step reuses the same
            // instance, so going back returns to it with its country already set.
            showStep(BirthdayFragment.newInstance(STEP_BIRTHDAY));
        } else if (model.number == STEP_BIRTHDAY) {
            // After the birthday the step container is hidden and the code entry shown; nothing
            // here brings the steps back.
            findViewById(R.id.fragmentContainer).setVisibility(View.GONE);
            findViewById(R.id.layoutCode).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeChecked(AuthRequestManager.ResultEvent event) {
        // 9: the texted code was checked.
        if (event.getEventType() == 9 && event.getResult() == 0) {
            PageRouter.openPhoneRegister(countryCode, phoneNumber, getCode());
            finish();
        } else if (event.getEventType() == 9 && !StringUtils.isEmpty(event.getMessage())) {
            ToastUtils.show(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepBack(IntModel model) {
        // Back from the birthday step returns to the phone step; back from any other step,
        // including the phone step, closes the sign-up.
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
            // A result without "code" keeps the current country.
            if (code != null) {
                countryCode = code;
                mobileNumFragment.setCountryCode(code, intent.getExtras().getString("country"));
            }
        }
    }
}
