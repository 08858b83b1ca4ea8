/*
 * Edits the signed-in user's avatar, nickname and age, and sends only the values that changed
 * through UserManager. The fields are filled from UserManager's current user in onCreate, in
 * onResume, and when UserInfoEvent type 81 arrives. Tapping the header asks for media access. A
 * type 233 result then gives a photo path, which is cropped square into a cache file. The crop
 * result previews and uploads that file, and UploadManager event type 34 for the same path stores
 * the remote URL in avatarUrl. Save validates the input, compares it with the stored profile,
 * sends the update and closes the screen when type 20 arrives.
 */
package com.brarano.app.ui.videogame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.permission.PermissionUtils;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoUserProfileActivity extends BaseActivity {

    @BindView(R.id.ivHeader)
    CCCircleImageView ivHeader;
    @BindView(R.id.etModifyNickName)
    EditText etModifyNickName;
    @BindView(R.id.etModifyAge)
    EditText etModifyAge;

    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btn_back)
    ImageButton btnBack;



    /**
     * Stays null until an upload of pendingAvatarPath succeeds; a non-empty value both passes the
     * avatar check in save and is sent as the new avatar.
     */
    String avatarUrl; // 上传图片成功得到的url
    /**
     * Cache path of the cropped file last sent for upload; upload events for any other file are
     * ignored by comparing against it.
     */
    String pendingAvatarPath = null;
    /**
     * Set once the avatar picker is opened, so resuming keeps the fields and preview being edited.
     */
    private boolean keepEditsOnResume = false;

    /**
     * Assigned only in onCreate; while it is null, header taps do nothing and onResume does not
     * refill the fields.
     */
    AnchorProfile currentUser;
    @Override //继承父类基础界面方法
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_user_profile;
    }

    /**
     * Reads the profile fresh from UserManager and overwrites the image and both text fields, so
     * any unsaved typing is lost; the age text uses the same "" + age form that save compares
     * against.
     */
    private void refreshUserInfo() { // 刷新用户信息

        AnchorProfile user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        } else {
            ImageLoader.getInstance().loadImage(ivHeader, user.getHeadImg());
            etModifyNickName.setText(user.getNickName());
            etModifyAge.setText("" + user.getAge());
        }
    }

    // 事件监听

    /**
     * From UserManager 接收api请求报文的返回值事件为主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        // Null events and negative types are dropped before the switch.
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {
            case 20:
                // profile update finished
                dismissProcessDialog();
                // No result is checked, so the screen closes whenever a type 20 event arrives.
                finish();
                break;
            case 81:
                // update info UI
                refreshUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 
     * 文件上传回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadTask event) {
        // Only type 34 upload events are handled; the dialog shown after cropping is dismissed
        // before success or failure is decided.
        if (event.getEventType() == 34) {
            dismissProcessDialog();
            // A missing local file path or a missing remote path counts as a failed upload.
            if (event == null || StringUtils.isEmpty(event.getFilePath()) || StringUtils.isEmpty(event.getPath())) {
                ToastUtils.show(R.string.upload_failed);
            } else {
                AppLog.logMessage("onFileUploadEvent getProgress:" + event.getProgress());
                // If the finished file is not the pending crop, nothing changes apart from the
                // dismissed dialog.
                if (event.getFilePath().equals(pendingAvatarPath)) {
                    ToastUtils.show(R.string.upload_successed);
                    avatarUrl = event.getPath();
                    // Replaces the local file preview set after cropping with the uploaded image.
                    ImageLoader.getInstance().loadImage(ivHeader, avatarUrl);

                }
            }
        }
    }

    // 更新头像操作
    @OnClick(R.id.ivHeader)
    public void layoutHeaderOnClick() {
        if (currentUser != null) {
            // Set before the request so that coming back to this screen does not overwrite the
            // local preview; nothing here clears it, so onResume stops refilling for the rest of
            // this activity's life.
            keepEditsOnResume = true;
            PermissionUtils.requestMedia(this, false, false, false);
        }

    }

    // 完成并且保存
    @OnClick(R.id.right_text_button)
    public void btnConfirmOnClick() {
        AnchorProfile user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        String ageStr = etModifyAge.getText().toString();
        // -1 remains when the text does not parse, for example empty or "abc", so the range check
        // below rejects it.
        int age = -1;
        try {
            age = Integer.valueOf(ageStr);
        } catch (Exception e) {

        }
        // Accepts ages 18 through 119.
        if (age >= 18 && age < 120) {
            // check age and nickname
            if (StringUtils.isEmpty(avatarUrl) && StringUtils.isEmpty(user.getHeadImg())  ) {
                  ToastUtils.show(R.string.input_your_head);
                  return;
              }
            String nickname = etModifyNickName.getText().toString();
            if (StringUtils.isEmpty(nickname)) {
                ToastUtils.show(R.string.input_your_nickname);
                return;
            }
            // An unchanged nickname becomes null so it is not sent again.
            if (nickname.equals(user.getNickName())) {
                nickname = null;
            }
            // 0 marks the age as unchanged. The text is compared in the same "" + age form that
            // refreshUserInfo writes, so a stored 25 with typed "25" gives 0, while typed "025"
            // counts as a change to 25.
            if (ageStr.equals("" + user.getAge())) {
                age = 0;
            }
            // With nothing changed, the method returns without a dialog or a request.
            if (StringUtils.isEmpty(nickname) && age == 0 && StringUtils.isEmpty(avatarUrl)) {
                return;
            } else {
                showProcessDialogNoMsg();
            }

            String birthday = null;
            // Birthday stays null when the age is unchanged.
            if (age > 0) {
                birthday = DateUtils.ageToBirthday(age);
            }
            // An unchanged nickname and birthday are passed as null; avatarUrl is null unless an
            // upload succeeded, and the third argument is always null here.
            UserManager.getInstance().updateUserInfo(nickname, avatarUrl, null, birthday);
        } else {
            ToastUtils.show(R.string.error_input);
        }

    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    //上传头像
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 233 carry the chosen paths under "SELECTED_PHOTOS"; only the
        // first entry is used.
        if (requestCode == 233) {
            // select photo
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> selectPhotoPaths = data
                        .getStringArrayListExtra("SELECTED_PHOTOS");
                if (!ListUtils.isEmpty(selectPhotoPaths)
                        && !StringUtils.isEmpty(selectPhotoPaths.get(0))) {
                    // crop
                    tempPhotoPath = MediaCache.getCachePath(21,
                            "temp" + System.currentTimeMillis());
                    // The timestamped name gives each crop a fresh cache file; the path is kept in
                    // tempPhotoPath because the crop branch below reads it from there.
                    Crop.of(Uri.parse("file://" + selectPhotoPaths.get(0)),
                            Uri.parse("file://" + tempPhotoPath)).asSquare().start(this);
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // upload
                showProcessDialogNoMsg();
                // Recorded before the upload starts so that the type 34 event for this file can be
                // matched.
                pendingAvatarPath = tempPhotoPath;
                ImageLoader.getInstance().loadImage(ivHeader, "file://" + tempPhotoPath);
                UploadManager.getInstance().uploadFile((byte) 1, tempPhotoPath, true);
            }
        }
    }

    /**
     * Target of the latest crop, written in the 233 branch and read when the crop result arrives.
     */
    private String tempPhotoPath;

    @Override //BaseActivty框架中的初始化
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call.
        super.onCreate(savedInstanceState);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        btnRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.userprofile);
        currentUser = UserManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            refreshUserInfo();
        } else {
            // Without a user yet, a refresh is requested and the fields are filled when type 81
            // arrives.
            UserManager.getInstance().refreshUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refresh status
        VideoGameManager.getInstance().requestAnchorInfo();
        // Re-reads the profile only when one existed at creation and the avatar picker has not
        // been opened; otherwise the type 81 event fills the fields.
        if (currentUser != null && !keepEditsOnResume) {
            refreshUserInfo();
        }
    }

}
