/*
 * Collects a nickname, gender and age, checks them in save(), and sends them through UserManager
 * along with the current head image. A progress dialog stays up until the user-info event of type
 * 20 arrives. On success the screen closes; on failure a message appears and the form stays as it
 * was. The nickname field starts with the current user's nickname when there is one.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks a signed-in user whose profile has no nickname yet for the nickname, gender and age, and
 * saves them to the profile (cmd 20).
 */
public class PerfectInfoActivity extends BaseActivity {

    private EditText etNickname;
    private EditText etAge;
    private RadioButton rbMan;
    private RadioButton rbWoman;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etNickname = (EditText) findViewById(R.id.etNickname);
        etAge = (EditText) findViewById(R.id.etAge);
        rbMan = (RadioButton) findViewById(R.id.rbMan);
        rbWoman = (RadioButton) findViewById(R.id.rbWoman);
        AnchorProfile me = UserManager.getInstance().getCurrentUser();
        if (me != null) {
            etNickname.setText(me.getNickName());
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String nickname = etNickname.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.show(R.string.perfect_info_nickname);
            return;
        }
        // "1" for man and "0" for woman, as in the register form.
        String gender = rbMan.isChecked() ? "1" : (rbWoman.isChecked() ? "0" : null);
        if (gender == null) {
            ToastUtils.show(R.string.please_choose_gender);
            return;
        }
        // -1 stands for missing or non-numeric input. It falls outside the accepted range, so it
        // gets the same error as an out-of-range age.
        int age = -1;
        try {
            age = Integer.parseInt(etAge.getText().toString().trim());
        } catch (NumberFormatException e) {
        }
        // Accepts ages 18 through 119. For example, "17" and "120" are rejected and "18" passes;
        // "abc" becomes -1 and is rejected.
        if (!(age >= 18 && age < 120)) {
            ToastUtils.show(R.string.error_input);
            return;
        }
        AnchorProfile me = UserManager.getInstance().getCurrentUser();
        showProcessDialog();
        // The head image is sent again unchanged, or null when there is no current user. The age
        // is turned into a birthday before sending.
        UserManager.getInstance().updateUserInfo(nickname, me != null ? me.getHeadImg() : null, gender, DateUtils.ageToBirthday(age));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaved(UserManager.UserInfoEvent event) {
        // Events of any other type are ignored and leave the dialog showing.
        if (event.getEventType() == 20) {
            dismissProcessDialog();
            // A result of 0 means success. Any other result keeps the screen open so the user can
            // try again.
            if (event.getResult() == 0) {
                finish();
            } else {
                ToastUtils.show(R.string.perfect_info_failed);
            }
        }
    }
}
