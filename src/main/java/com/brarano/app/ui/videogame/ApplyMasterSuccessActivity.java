/*
 * Runs the host application screen over three panels: the step-0 intro video panel, the scrollable
 * form, and the approved panel. updateHostStatus chooses among them from the manager's active
 * AnchorProfile. onCreate asks VideoGameManager for profile and application data, and
 * onVideoGameMgrEvent either redraws the panels or loads a saved AuthInfo into applyInfo. Picking
 * a file takes three steps: a click records lastClickId and requests media access,
 * onActivityResult routes the chosen path by that tag into a preview and an UploadManager upload,
 * and onFileUploadEvent matches the finished upload by local path and stores its remote URL in
 * applyInfo. buttonFirst and buttonOK hand applyInfo to requestPay once a video URL is present.
 */
package com.brarano.app.ui.videogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLog;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.request2.AnchorInfoMessages;
import com.brarano.app.logic.request2.AuthApi;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.video.PureVideoFragment;
import com.brarano.app.ui.video.VideoMeta;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceHolder;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.permission.PermissionHelper;
import com.brarano.app.permission.PermissionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyMasterSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_step)
    TextView tvStep;

    /**
     * layoutStep0, scrollView and rlApproved are the three panels; showStep0, showStep2 and the
     * approved branch of updateHostStatus each make one visible and hide the other two.
     */
    @BindView(R.id.step0)
    View layoutStep0;
    @BindView(R.id.iv_bg_header)
    ImageView ivBgHeader;
    @BindView(R.id.button_first)
    Button buttonFirst;
    @BindView(R.id.ib_bottom)
    ImageButton ibBottom;

    @BindView(R.id.step1)
    View layoutStep1;
    @BindView(R.id.et_fullname)
    EditText etFullname;
    @BindView(R.id.et_idcard)
    EditText etIdCard;
    @BindView(R.id.et_weixin)
    EditText etWeixin;
    @BindView(R.id.tv_step0_desc)
    TextView tvStep0Desc;
    @BindView(R.id.button_ok)
    Button buttonOK;

    @BindView(R.id.iv_idcard0)
    ImageView ivIdCard0;
    @BindView(R.id.iv_idcard1)
    ImageView ivIdCard1;

    @BindView(R.id.rl_approved)
    RelativeLayout rlApproved;

    /**
     * Local paths of the last picked video and ID card images; onFileUploadEvent compares finished
     * uploads against them with equals, so a null path never matches.
     */
    String videoPath;
    String idCardPath0;
    String idCardPath1;

    /**
     * Tag naming which control opened the media request; onActivityResult switches on it and
     * ignores picker results while it is still null. It is not reset after use, so a later result
     * goes to the last control clicked.
     */
    private String lastClickId;

    private PureVideoFragment videoFragment;
    @BindView(R.id.ll_google_proxy)
    LinearLayout llGooglePoxy;

    @BindView(R.id.sv)
    ScrollView scrollView;

    /**
     * Set in onCreate from the presence of the isLogin extra; when true, skipping or ending the
     * application also opens the main matches page.
     */
    private boolean isLoggedIn = false;

    private final int requestCode = PermissionHelper.REQUEST_CODE_TAKE_VIDEO;

    AnchorProfile hostInfo;
    /**
     * Application data being assembled: created by the first matched upload if still null, or
     * replaced by the payload of manager event 92. Both submit handlers do nothing while it is
     * null or lacks a video URL.
     */
    AuthApi.AuthInfo applyInfo;
    /**
     * Remote URLs for the two ID card images, slot 0 for ivIdCard0 and slot 1 for ivIdCard1; the
     * whole array goes to applyInfo after each upload, so one upload keeps the other slot's URL.
     */
    String imgArray[] = new String[2];

    /**
     * Created on the first showStep2 call for layoutStep1, attached on every call and released in
     * onDestroy.
     */
    ResourceHolder step1Helper;

    @OnClick(R.id.iv_idcard0)
    public void ivIdCard0OnClick() {
        // The tag must be set before the request, since the result handler reads it to decide
        // where the chosen image goes.
        lastClickId = "ivIdCard0OnClick";
        PermissionUtils.requestMedia(this, false, false, false);
    }

    @OnClick(R.id.iv_idcard1)
    public void ivIdCard1OnClick() {
        lastClickId = "ivIdCard1OnClick";
        PermissionUtils.requestMedia(this, false, false, false);
    }

    @OnClick(R.id.button_ok)
    public void buttonOKOnClick() {
        boolean isGoogleChannel = AppUtils.isSupported();
        // Submission requires an uploaded intro video; without it the tap does nothing, not even a
        // message.
        if (applyInfo == null || StringUtils.isEmpty(applyInfo.getVideoUrl())) {
            return;
        }
        // When AppUtils.isSupported() is true both ID card URLs are required: for example image0
        // set but image1 empty shows check_identy_card and sends nothing.
        if (isGoogleChannel && (StringUtils.isEmpty(applyInfo.getImage0()) || StringUtils.isEmpty(applyInfo.getImage1()))) {
            ToastUtils.show(R.string.check_identy_card);
            return;
        }

        // Text fields are copied in only at submit time, so earlier edits reach applyInfo only
        // through this tap.
        applyInfo.setUserName(etFullname.getText().toString());
        applyInfo.setIdentifyId(etIdCard.getText().toString());
        applyInfo.setQwId(etWeixin.getText().toString());

        // requestPay receives the whole applyInfo, including the video URL and image array filled
        // by onFileUploadEvent; the page opens right after without waiting for a result.
        VideoGameManager.getInstance().requestPay(applyInfo);
        PageRouter.openPage(this, "Apply_host");
    }

    @OnClick(R.id.button_first)
    public void buttonFirstOnClick() {

        // Like buttonOKOnClick, nothing proceeds until the intro video URL is stored.
        if (applyInfo == null || StringUtils.isEmpty(applyInfo.getVideoUrl())) {
            return;
        }

        // When supported, the user still has to fill the form and press buttonOK; otherwise
        // applyInfo is submitted here without name, ID or contact fields.
        if (AppUtils.isSupported()) {
            showStep2();
        } else {
            VideoGameManager.getInstance().requestPay(applyInfo);
            PageRouter.openPage(this, "Apply_host");
        }
    }

    private void showStep2() {
        tvStep.setText(R.string.apply_master_step2_title);
        layoutStep0.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        rlApproved.setVisibility(View.GONE);

        // The helper is built once and reused; attach runs on every call, including repeated calls
        // from updateHostStatus.
        if (step1Helper == null) {
            step1Helper = new ResourceHolder(this, layoutStep1);
        }

        step1Helper.attach();

        // The form is refilled from applyInfo each time the panel is shown, overwriting whatever
        // the fields held.
        fillForm();
    }

    @OnClick(R.id.tvGoogleRule)
    public void tvGoogleRuleOnClick() {
        PageRouter.openWeb(ApiUrls.liveManConventionUrl);
    }

    @OnClick(R.id.tvRule)
    public void tvRuleOnClick() {
        PageRouter.openWeb(ApiUrls.liveManConventionUrl);
    }

    @OnClick(R.id.layoutHelp)
    public void layoutHelpOnClick() {
        PageRouter.openWeb(ApiUrls.applyLiveHelpUrl);
    }

    @OnClick(R.id.ib_bottom)
    public void ibBottomOnClick() {
        lastClickId = "ibBottomOnClick";
        // Menu position matches the id passed to onItemClick: 0 for create_video, 1 for
        // video_upload.
        int[] styles = new int[] { R.string.create_video, R.string.video_upload };
        final ApplyMasterSuccessActivity activity = this;
        DialogUtils.showMenuDialog(this, new DialogClickListener() {
            @Override
            public void onClick(int code, int id) {

            }

            @Override
            public void onItemClick(int code, int id, int choice) {
                // Only dialog code 0 is handled; the two choices differ only in the second boolean
                // passed to requestMedia.
                if (code == 0) {
                    if (id == 0) {
                        PermissionUtils.requestMedia((Activity) activity, true, true, false);
                    } else if (id == 1) {
                        PermissionUtils.requestMedia((Activity) activity, true, false, false);
                    }
                }
            }
        }, styles, 0);
    }

    @OnClick(R.id.layoutSkip)
    public void layoutSkipOnClick() {
        // The main matches page opens only in the isLogin case; the activity finishes either way.
        if (isLoggedIn) {
            leaveApplyFlow();
        }
        finish();
    }

    private void fillForm() {
        if (applyInfo == null) {
            return;
        }

        etFullname.setText(applyInfo.getUserName());
        etIdCard.setText(applyInfo.getIdentifyId());
        etWeixin.setText(applyInfo.getQwId());

        // Images load only when a URL is present, so an empty field leaves the view's current
        // picture in place.
        if (!StringUtils.isEmpty(applyInfo.getImage0())) {
            ImageLoader.getInstance()
                .loadImage(ivIdCard0, applyInfo.getImage0());
        }

        if (!StringUtils.isEmpty(applyInfo.getImage1())) {
            ImageLoader.getInstance()
                .loadImage(ivIdCard1, applyInfo.getImage1());
        }
    }

    private void updateHostStatus() {
        AnchorProfile host = VideoGameManager.getInstance()
            .getActiveProfile();
        tvTitle.setVisibility(View.VISIBLE);
        // No active profile yet is treated as a fresh application: step 0 in its editable state.
        if (host == null) {
            showStep0(false);
            return;
        }

        tvTitle.setText(StringUtils.format(getString(R.string.apply_master_title_1), host.getNickName()));

        // An empty head image becomes null before reaching loadImage, which is also given the
        // host_c_bg drawable.
        String url = null;
        if (!StringUtils.isEmpty(host.getHeadImg())) {
            url = host.getHeadImg();
        }
        ImageLoader.getInstance()
            .loadImage(ivBgHeader, url, R.drawable.host_c_bg);

        // Pending review shows the same panel as a fresh application but locks every input; the
        // approved state shows only rlApproved and hides both headers.
        if (host.getAuthState() == AnchorInfoMessages.AnchorInfo.AUTH_STATE_PEDDING) {
            if (AppUtils.isSupported()) {
                showStep2();
            } else {
                showStep0(true);
            }
            // This must come after showStep2, which sets its own step title, so the review tip is
            // the one left showing.
            tvStep.setText(R.string.applay_review_tip);
            etFullname.setEnabled(false);
            etIdCard.setEnabled(false);
            etWeixin.setEnabled(false);
            ivIdCard0.setEnabled(false);
            ivIdCard1.setEnabled(false);
            buttonOK.setEnabled(false);
            buttonOK.setText(ResourceUtils.getString(R.string.passing));
        } else if (host.getAuthState() == AnchorInfoMessages.AnchorInfo.AUTH_STATE_PASS) {
            layoutStep0.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            rlApproved.setVisibility(View.VISIBLE);
            tvStep.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            // Any other state unlocks the inputs but keeps whichever panel was already visible,
            // since neither showStep0 nor showStep2 is called here.
            etFullname.setEnabled(true);
            etIdCard.setEnabled(true);
            etWeixin.setEnabled(true);
            ivIdCard0.setEnabled(true);
            ivIdCard1.setEnabled(true);
            buttonOK.setEnabled(true);
            buttonOK.setText(ResourceUtils.getString(R.string.commit_apply));
        }
    }

    private void showStep0(boolean isReview) {
        layoutStep0.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        rlApproved.setVisibility(View.GONE);
        // When not supported, buttonFirst is the submit button, so review disables it and shows
        // the passing text; when supported it is a continue button that stays enabled and only
        // ibBottom is locked during review.
        if (!AppUtils.isSupported()) {
            tvStep.setVisibility(View.VISIBLE);
            llGooglePoxy.setVisibility(View.VISIBLE);

            if (isReview) {
                ibBottom.setEnabled(false);
                buttonFirst.setEnabled(false);
                buttonFirst.setText(ResourceUtils.getString(R.string.passing));
            } else {
                ibBottom.setEnabled(true);
                buttonFirst.setEnabled(true);
                buttonFirst.setText(ResourceUtils.getString(R.string.commit_apply));
            }
        } else {
            if (isReview) {
                ibBottom.setEnabled(false);
            } else {
                ibBottom.setEnabled(true);
            }
            buttonFirst.setEnabled(true);

            tvStep.setVisibility(View.VISIBLE);
            llGooglePoxy.setVisibility(View.GONE);
            buttonFirst.setText(ResourceUtils.getString(R.string.btn_continue));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadTask task) {
        // Tasks missing either the local or the remote path are ignored and leave the progress
        // dialog open.
        if (task == null || StringUtils.isEmpty(task.getFilePath()) || StringUtils.isEmpty(task.getPath())) {
            return;
        }

        AppLog.logMessage("onFileUploadEvent getProgress:" + task.getProgress());

        // The dialog is dismissed for any complete task, even one that matches none of this
        // screen's paths.
        dismissProcessDialog();

        // The local path identifies which pick finished; the video is checked first, then ID card
        // 0, then ID card 1.
        if (task.getFilePath()
            .equals(videoPath)) {
            if (applyInfo == null) {
                applyInfo = new AuthApi.AuthInfo();
            }
            applyInfo.setVideoUrl(task.getPath());
        } else if (task.getFilePath()
            .equals(idCardPath0)) {

            // Example: ID card 0 finishes with remote path R, so imgArray becomes [R, previous
            // slot 1] and applyInfo receives both.
            imgArray[0] = task.getPath();
            if (applyInfo == null) {
                applyInfo = new AuthApi.AuthInfo();
            }
            applyInfo.setImgArray(imgArray);
            // Clearing the path means a repeated event for the same file no longer matches.
            idCardPath0 = null;
        } else if (task.getFilePath()
            .equals(idCardPath1)) {
            imgArray[1] = task.getPath();
            if (applyInfo == null) {
                applyInfo = new AuthApi.AuthInfo();
            }
            applyInfo.setImgArray(imgArray);
            idCardPath1 = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        // Negative event types are ignored; types not listed in the switch pass through with no
        // effect.
        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 81:
                // Type 81 refreshes the stored profile snapshot as well as the panels; type 105
                // only redraws from the manager's current profile.
                hostInfo = VideoGameManager.getInstance()
                    .getActiveProfile();
                updateHostStatus();
                break;
            case 105:
                updateHostStatus();
                break;
            case 92:
                // Type 92 carries an AuthInfo; without a payload the event is dropped.
                if (event.getPayload() == null) {
                    return;
                }
                applyInfo = (AuthApi.AuthInfo) event.getPayload();
                // Reseeding imgArray from the payload keeps a later single-image upload from
                // blanking the other slot.
                imgArray[0] = applyInfo.getImage0();
                imgArray[1] = applyInfo.getImage1();

                fillForm();

                // With no saved video the form is filled, but the header and video area stay as
                // they are.
                if (StringUtils.isEmpty(applyInfo.getVideoUrl())) {
                    return;
                }

                VideoMeta m = new VideoMeta();
                m.setVideoUrl(applyInfo.getVideoUrl());
                m.setThumbUrl(applyInfo.getVideoThumb());
                // Any earlier preview fragment is removed before the new one replaces the
                // container contents.
                if (videoFragment != null) {
                    FragmentUtils.removeFragment(getSupportFragmentManager(), videoFragment);
                }
                videoFragment = PureVideoFragment.newInstance(m);
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
                // The header fades out over 3000 ms, but only while it is visible.
                if (ivBgHeader.getVisibility() == View.VISIBLE) {
                    YoYo.with(Techniques.FadeOut)
                        .duration(3000)
                        .playOn(ivBgHeader);
                }

                break;
            case 93:
                // Type 93 ends the flow: the success toast shows only for result 0, but the
                // personal tag page opens and the activity finishes for any result.
                if (isLoggedIn) {
                    leaveApplyFlow();
                }
                if (event.getResult() == 0) {
                    ToastUtils.show(R.string.apply_master_success);
                }
                PageRouter.openPersonalTag();
                finish();
                break;
        }
    }

    private void leaveApplyFlow() {
        PageRouter.openMainMatches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the helper only if showStep2 ever created it.
        if (step1Helper != null) {
            step1Helper.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // result of the photo / video picker
            case 233:
                // Cancelled picks, missing data and a picker result with no recorded click are all
                // ignored.
                if (resultCode != RESULT_OK || data == null || lastClickId == null) {
                    return;
                }

                // Only the first selected path is used; an empty list or an empty first entry ends
                // handling.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (ListUtils.isEmpty(photos) || StringUtils.isEmpty(photos.get(0))) {
                    return;
                }

                String uploadPath;
                switch (lastClickId) {
                    case "ibBottomOnClick":
                        // The local video is previewed at once from its path and then uploaded;
                        // the progress dialog stays until onFileUploadEvent sees a complete task.
                        videoPath = photos.get(0);
                        if (!StringUtils.isEmpty(videoPath)) {
                            VideoMeta m = new VideoMeta();
                            m.setVideoUrl(videoPath);
                            if (videoFragment != null) {
                                FragmentUtils.removeFragment(getSupportFragmentManager(), videoFragment);
                            }
                            videoFragment = PureVideoFragment.newInstance(m);
                            FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
                            if (ivBgHeader.getVisibility() == View.VISIBLE) {
                                YoYo.with(Techniques.FadeOut)
                                    .duration(2000)
                                    .playOn(ivBgHeader);
                            }
                        }
                        uploadPath = videoPath;
                        // Video uploads pass type byte 3, while ID card images pass 1.
                        UploadManager.getInstance()
                            .uploadFile((byte) 3, uploadPath, false);
                        showProcessDialog();
                        break;
                    case "ivIdCard0OnClick":

                        ImageLoader.getInstance()
                            .loadImage(ivIdCard0, photos.get(0));
                        // The path is stored before the upload starts so onFileUploadEvent can
                        // match the finished task back to this slot.
                        idCardPath0 = photos.get(0);

                        uploadPath = idCardPath0;
                        UploadManager.getInstance()
                            .uploadFile((byte) 1, uploadPath, false);
                        showProcessDialog();
                        break;
                    case "ivIdCard1OnClick":
                        ImageLoader.getInstance()
                            .loadImage(ivIdCard1, photos.get(0));
                        idCardPath1 = photos.get(0);

                        uploadPath = idCardPath1;
                        UploadManager.getInstance()
                            .uploadFile((byte) 1, uploadPath, false);
                        showProcessDialog();
                        break;
                }

                break;
            // result of the video recorder
            case PermissionHelper.REQUEST_CODE_TAKE_VIDEO:
                // This request code equals the requestCode field; the result carries the recorder's
                // video path and cover image path.
                if (resultCode == RESULT_OK) {
                    String recPath = data.getStringExtra("recPath");
                    String picPath = data.getStringExtra("picPath");

                    // An empty or absent recording path leaves all state unchanged.
                    if (recPath == null || recPath.length() == 0) {
                        return;
                    }
                    videoPath = recPath;

                    // The recorder's cover image is shown on ibBottom itself.
                    Glide.with(this)
                        .load(picPath)
                        .into(ibBottom);
                    uploadPath = videoPath;
                    String finalUploadPath = uploadPath;
                    if (!StringUtils.isEmpty(videoPath)) {
                        VideoMeta m = new VideoMeta();
                        m.setVideoUrl(videoPath);
                        if (videoFragment != null) {
                            FragmentUtils.removeFragment(getSupportFragmentManager(), videoFragment);
                        }
                        videoFragment = PureVideoFragment.newInstance(m);
                        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
                        if (this.ivBgHeader.getVisibility() == View.VISIBLE) {
                            YoYo.with(Techniques.FadeOut)
                                .duration(2000)
                                .playOn(this.ivBgHeader);
                        }
                    }
                    // Same upload and dialog handling as a picked video, so onFileUploadEvent
                    // stores the result as applyInfo's video URL.
                    UploadManager.getInstance()
                        .uploadFile((byte) 3, finalUploadPath, false);
                    showProcessDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Only the presence of the isLogin key counts; its value is not read.
            isLoggedIn = b.containsKey("isLogin");
        }

        // The header starts visible and the form hidden until updateHostStatus picks a panel.
        ivBgHeader.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        VideoGameManager.getInstance()
            .requestAnchorInfo();

        hostInfo = VideoGameManager.getInstance()
            .getActiveProfile();
        // Panels are drawn at once from a cached profile; otherwise loadProfile is called, and the
        // panels are drawn when a manager event of type 81 or 105 calls updateHostStatus.
        if (hostInfo != null) {
            updateHostStatus();
        } else {
            VideoGameManager.getInstance()
                .loadProfile();
        }

        VideoGameManager.getInstance()
            .requestRechargeStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videogame_apply_master_success;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
