/*
 * Registration form that collects an avatar, a nickname, an age and a gender, then registers and
 * signs in using the credentials passed in the intent. The avatar takes several steps: a tap
 * records a pending action and requests media access; onActivityResult receives the picked photo,
 * crops it to a square at a fresh cache path, and uploads the crop. The upload event then stores
 * the returned URL. Pressing OK validates the fields and calls the AuthRequestManager register
 * method chosen by loginType. A successful registration event triggers the matching sign-in call
 * and then opens the next screen, which depends on gender.
 */
package com.brarano.app.ui.videogame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLog;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceHolder;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.permission.PermissionUtils;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {
    /**
     * Created and attached in onCreate and released in onDestroy; it is the only owner of
     * layoutContainer's resource handling here.
     */
    ResourceHolder presenter;
    @BindView(R.id.layoutContainer)
    View layoutContainer;
    @BindView(R.id.llRule)
    View llRule;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvUpLoadTip)
    TextView tvUpLoadTip;
    @BindView(R.id.ivUserHeader)
    CCCircleImageView ivUserHeader;

    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.etAge)
    EditText etAge;

    @BindView(R.id.replaceLayout)
    RelativeLayout replaceLayout;
    @BindView(R.id.checkBoxMan)
    CheckBox checkBoxMan;
    @BindView(R.id.checkBoxWoman)
    CheckBox checkBoxWoman;

    @BindView(R.id.buttonOK)
    Button buttonOK;

    /**
     * headerUrl is set only by onFileUploadEvent once the upload of the file at headerPath
     * finishes; registration requires both values.
     */
    String headerUrl;
    /**
     * Local path of the cropped avatar, copied from cropOutputPath when the crop succeeds; upload
     * events are matched against it.
     */
    String headerPath;

    String nickname;

    String ageParam;

    /**
     * A new path is generated for every crop, so an earlier crop's file is never overwritten while
     * it may still be uploading.
     */
    private String cropOutputPath;
    /**
     * Records which tap started the media request; onActivityResult acts only while this is
     * non-null and switches on its value.
     */
    private String pendingAction;

    /**
     * Selects both the register call and the follow-up sign-in call: "1", "7", "8" and "3" each
     * have their own branch, and any other value, including null, uses the openId/accessToken
     * path.
     */
    String loginType;

    String countryCode;
    String phoneNumber;
    String password;

    String openId;
    String accessToken;

    String uploadKey;

    String accountName;
    String authId;

    /**
     * One watcher is shared by the nickname and age fields, so editing either one re-runs
     * checkInputValid.
     */
    TextWatcher nickAgeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInputValid();
        }
    };

    /**
     * Re-validates after every edit. It stores the trimmed nickname, or null when the field is
     * empty, and stops early if the nickname or age is empty. For loginType "1" it also stops
     * unless the phone credentials and a cropped avatar path exist. Otherwise it computes ageParam
     * and enables OK. It never disables the button, and the age range is checked only when OK is
     * pressed.
     */
    public void checkInputValid() {
        String nickname = etNickName.getText().toString();
        if (!StringUtils.isEmpty(nickname)) {
            this.nickname = StringUtils.trimText(nickname);
        } else {
            this.nickname = null;
        }

        if (StringUtils.isEmpty(this.nickname)) {
            return;
        }

        String ageInput = etAge.getText().toString();
        if (StringUtils.isEmpty(ageInput)) {
            return;
        }

        // Text that is not a number leaves age at -1 here; ageParam is still computed from it, and
        // buttonOKOnClick later rejects it through the range check.
        int age = -1;
        try {
            age = Integer.valueOf(ageInput);
        } catch (Exception ex) {
        }

        //phone 验证字段
        if ("1".equals(loginType)) {
            if (StringUtils.isEmpty(countryCode) || StringUtils.isEmpty(phoneNumber) || StringUtils.isEmpty(password) ||
                    StringUtils.isEmpty(headerPath)) {
                return;
            }
        }

        ageParam = DateUtils.ageToBirthday(age);

        buttonOK.setEnabled(true);
    }

    @OnClick(R.id.buttonOK)
    public void buttonOKOnClick() {
        String ageInput = etAge.getText().toString();

        int age = -1;
        try {
            age = Integer.valueOf(ageInput);
        } catch (Exception ex) {

        }

        // Both the local avatar path and the uploaded avatar URL are required.
        if (StringUtils.isEmpty(headerPath) || StringUtils.isEmpty(headerUrl)) {
            ToastUtils.show(R.string.input_your_head);
            return;
        }

        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.show(R.string.input_your_nickname);
            return;
        }

        if (StringUtils.isEmpty(gender)) {
            ToastUtils.show(R.string.please_choose_gender);
            return;
        }

        // Accepts 18 through 119 inclusive: "17" and "120" show error_input, and "18" passes; an
        // unparsable value stays -1 and also fails.
        if (!(age >= 18 && age < 120)) {
            ToastUtils.show(R.string.error_input);
            return;
        }

        // ageParam is derived from the age parsed just above.
        ageParam = DateUtils.ageToBirthday(age);
        registerAccount(countryCode, phoneNumber, nickname, password, headerUrl, gender, ageParam);
    }

    /**
     * Only the arguments that matter for the chosen loginType are used: for example, "7" sends
     * accountName and password but ignores code and phone, while the final branch sends openId,
     * accessToken and uploadKey instead.
     */
    protected void registerAccount(String code, String phone, String nickname, String password, String portlary, String sex, String brithdate) {
        if ("1".equals(loginType)) {
            AuthRequestManager.getInstance().requestRegisterByPhone(code, phone, nickname, password, portlary, sex, brithdate);
        } else if ("7".equals(loginType)) {
            AuthRequestManager.getInstance().requestRegisterByAccount(accountName, password, nickname, portlary, sex, brithdate);
        } else if ("8".equals(loginType)) {
            AuthRequestManager.getInstance().requestQuickRegisterByAccessToken(accountName, accessToken, nickname, portlary, sex, brithdate, false);
        } else if ("3".equals(loginType)) {
            AuthRequestManager.getInstance().requestQuickRegisterByAuthId(authId, accessToken, nickname, portlary, sex, brithdate, false);
        } else {
            AuthRequestManager.getInstance().requestRegisterByUnion(nickname, portlary, sex, brithdate, openId, accessToken, uploadKey);
        }

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * "1" for man, "0" for woman, and null until a box is tapped; onAuthMgrEvent compares it with
     * "0" to choose the next screen.
     */
    String gender = null;

    @OnClick(R.id.checkBoxMan)
    public void checkBoxManOnClick() {
        // Both boxes are set by hand so that exactly one stays checked, acting like a radio group.
        checkBoxMan.setChecked(true);
        checkBoxWoman.setChecked(false);
        gender = "1";
    }

    @OnClick(R.id.checkBoxWoman)
    public void checkBoxWomanManOnClick() {
        checkBoxMan.setChecked(false);
        checkBoxWoman.setChecked(true);
        gender = "0";
    }


    @OnClick(R.id.llRule)
    public void tvRuleOnClick() {

        PageRouter.openWeb(ApiUrls.liveManConventionUrl);
    }

    @OnClick(R.id.ivUserHeader)
    public void ivUserHeaderOnClick() {
        // Set before the request so the later onActivityResult knows that the returned photo is
        // for the avatar.
        pendingAction = "ivUserHeaderOnClick";
        PermissionUtils.requestMedia(this, false, false, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ResourceHolder(this, layoutContainer);
        presenter.attach();
        // OK starts out enabled, so the real validation happens in buttonOKOnClick rather than
        // through the button's state.
        buttonOK.setEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // If the intent has no extras, the first getString throws a NullPointerException that is
        // caught here, which leaves loginType and every credential null.
        try {
            // A missing loginType key defaults to "7", the account-name flow.
            loginType = bundle.getString("loginType", "7");
            countryCode = bundle.getString("countryCode");
            phoneNumber = bundle.getString("phoneNumber");
            password = bundle.getString("password");
            openId = bundle.getString("openId");
            accessToken = bundle.getString("accessToken");
            accountName = bundle.getString("accountName");
            authId = bundle.getString("authId");

        } catch (Exception e) {

        }

        // The screen closes at once when the credentials that its register call will need are
        // missing: phone credentials for "1", or a password for "7".
        if ("1".equals(loginType)) {
            if (StringUtils.isEmpty(countryCode) ||
                    StringUtils.isEmpty(phoneNumber) ||
                    StringUtils.isEmpty(password)) {
                finish();
                return;
            }
        } else if ("7".equals(loginType)) {
            if (StringUtils.isEmpty(password)) {
                finish();
                return;
            }
        } else if ("6".equals(loginType)) {

        }

        checkBoxWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });

        etNickName.addTextChangedListener(nickAgeWatcher);
        etAge.addTextChangedListener(nickAgeWatcher);
        tvTitle.setVisibility(View.GONE);
        llRule.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.release();
        }
        // Detaches the shared watcher from both fields and drops it; the null check keeps a second
        // pass from removing it twice.
        if (nickAgeWatcher != null) {
            etNickName.removeTextChangedListener(nickAgeWatcher);
            etAge.removeTextChangedListener(nickAgeWatcher);
            nickAgeWatcher = null;
        }

        ShareManager.getInstance().getPlatform().release();
    }

    /**
     * A resource id of 0 or less clears the tip text instead of setting a string.
     */
    private void setUploadTip(int strRes) {
        if (tvUpLoadTip == null) {
            return;
        }
        if (strRes > 0) {
            tvUpLoadTip.setText(strRes);
        } else {
            tvUpLoadTip.setText("");
        }
    }

    String[] tempPair = new String[2];

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadTask task) {
        if (task == null || StringUtils.isEmpty(task.getFilePath()) || StringUtils.isEmpty(task.getPath())) {
            ToastUtils.show(R.string.upload_failed);
            setUploadTip(R.string.click_to_upload_your_selfie);
            return;
        }

        AppLog.logMessage("onFileUploadEvent getProgress:" + task.getProgress());
        setUploadTip(R.string.upload_successed);
        ToastUtils.show(R.string.upload_successed);

        if (task.getFilePath().equals(headerPath)) {
            headerUrl = task.getPath();

            ImageLoader.getInstance().loadImage(ivUserHeader, headerUrl);
            // Re-validating here lets the button logic see the new avatar without waiting for
            // another text edit.
            checkInputValid();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent result) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (result == null || result.getEventType() < 0) {
            return;
        }

        switch (result.getEventType()) {
            case 92:
                if (result.getPayload() == null) {

                    return;
                }

                buttonOK.setEnabled(true);
                break;
            case 93:
                finish();
                break;
        }
    }

    @Subscribe
    public void onAuthMgrEvent(AuthRequestManager.ResultEvent result) {
        // type 4: registration result
        if (result.getEventType() != 4) {
            return;
        }

        if (result.getResult() != 0) {
            if (!StringUtils.isEmpty(result.getMessage())) {
                ToastUtils.show(result.getMessage());
            }

            return;
        }

        if ("1".equals(loginType)) {
            AuthRequestManager.getInstance().requestSignInByCode(countryCode, phoneNumber, true, true, "1");
        } else if ("7".equals(loginType)) {
            AuthRequestManager.getInstance().requestSignInByUsername(accountName, password, false, false);
        } else if ("8".equals(loginType)) {
            AuthRequestManager.getInstance().requestSignInByAccessToken(accountName, accessToken, true, true);
        } else if ("3".equals(loginType)) {
            AuthRequestManager.getInstance().requestSignInByAuthId(authId, accessToken, true, true);
        } else {
            AuthRequestManager.getInstance().requestSignInByToken(openId, accessToken, true, true);
        }

        // Only the "6" flow checks the returned AnchorProfile: an incomplete profile sends the
        // user to the profile editor, and the usual gender-based navigation is skipped.
        if (result.getData() != null && "6".equals(loginType)) {
            AnchorProfile anchorProfile = (AnchorProfile) result.getData();
            if (anchorProfile != null) {
                if (anchorProfile.isProfileIncomplete()) {
                    PageRouter.openModifyVideoProfile("mobile_num", gender.equals("0"), false);
                    finish();
                    return;
                }
            }
        }

        // Gender "0" goes to the host login page; any other gender goes through leaveAfterLogin to
        // the main matches screen.
        if ((gender.equals("0"))) {
            PageRouter.openAuthHostLogin();
            finish();
        } else {
            leaveAfterLogin();
        }


    }

    private void leaveAfterLogin() {
        PageRouter.openMainMatches();

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null &&
                pendingAction != null) {
            ArrayList<String> lstImagePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (ListUtils.isEmpty(lstImagePaths) || StringUtils.isEmpty(lstImagePaths.get(0))) {
                return;
            }

            switch (pendingAction) {
                case "ivUserHeaderOnClick":
                    // The current time in the file name gives each crop its own cache file.
                    cropOutputPath = MediaCache.getCachePath(21, "temp" + System.currentTimeMillis());
                    Crop.of(Uri.parse("file://" + lstImagePaths.get(0)), Uri.parse("file://" +
                            cropOutputPath)).asSquare().start(this);
                    break;
            }
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // The cropped avatar is uploaded; onFileUploadEvent takes its URL for the sign-up.
            headerPath = cropOutputPath;
            ImageLoader.getInstance().loadImage(ivUserHeader, "file://" + cropOutputPath);
            UploadManager.getInstance().uploadFile((byte) 1, cropOutputPath, false);
        }
    }

}
