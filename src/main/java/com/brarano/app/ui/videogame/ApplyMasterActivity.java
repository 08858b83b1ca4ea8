/*
 * Lets a user become a video host by supplying an intro video, then submits the application. The
 * video is recorded or picked through a menu, the result comes back in onActivityResult, and the
 * file is uploaded. UploadManager reports completion as an event whose local file path is matched
 * against videoPath. The uploaded URL goes into videoInfo, and buttonFirst sends it through
 * VideoGameManager. Manager replies arrive as EventBus events on the main thread: one can replace
 * videoInfo, and another ends the flow.
 */
package com.brarano.app.ui.videogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLog;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceHolder;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.permission.PermissionHelper;
import com.brarano.app.permission.PermissionUtils;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.request2.AuthApi;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.video.VideoMeta;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @FileName: com.brarano.app.ui.videogame.ApplyMasterActivity.java
 * @Description: 申请视频主播
 */

public class ApplyMasterActivity extends BaseActivity {


    @BindView(R.id.ibBottom)
    RoundedImageView ibBottom;
    @BindView(R.id.buttonFirst)
    Button buttonFirst;
    @BindView(R.id.llGooglePoxy)
    LinearLayout llGooglePoxy;

    /**
     * Two uploaded image URLs, filled by upload events matching firstImageKey and secondImageKey;
     * the same array object is set into videoInfo.
     */
    String[] imgArray = new String[2];
    /**
     * Local path of the chosen or recorded video; upload events are matched against it.
     */
    String videoPath;
    String firstImageKey;
    String secondImageKey;
    AnchorProfile anchorProfile;
    ResourceHolder resourceHolder;
    /**
     * Created on the first matching upload event or replaced wholesale by a manager event;
     * buttonFirst needs its video URL.
     */
    AuthApi.AuthInfo videoInfo;

    /**
     * Records which control opened the picker so the picker result can be routed.
     */
    private String pendingAction;

    /**
     * True when the launching intent has an "isLogin" extra, whatever its value.
     */
    private boolean fromLogin = false;

    private final int recordRequestCode = PermissionHelper.REQUEST_CODE_TAKE_VIDEO;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_videogame_apply_master;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    /**
     * Does nothing until an uploaded video URL exists, and only submits when AppUtils.isSupported
     * allows. The outcome later arrives as manager event 93.
     */
    @OnClick(R.id.buttonFirst)
    public void buttonFirstOnClick() {
        if (videoInfo == null || StringUtils.isEmpty(videoInfo.getVideoUrl())) {
            return;
        }
        if (AppUtils.isSupported()) {
            VideoGameManager.getInstance().requestPay(videoInfo);
            PageRouter.openPage(this, "Apply_host");
        }
    }


    @OnClick(R.id.tvGoogleRule)
    public void tvGoogleRuleOnClick() {
        PageRouter.openWeb(ApiUrls.liveManConventionUrl);
    }

    @OnClick(R.id.btnRight)
    public void layoutHelpOnClick() {
        PageRouter.openWeb(ApiUrls.applyLiveHelpUrl);
    }

    /**
     * pendingAction is set before the menu opens so the picker result can be routed back here.
     */
    @OnClick(R.id.ibBottom)
    public void ibBottomOnClick() {
        pendingAction = "ibBottomOnClick";
        final Activity thisPemData = this;
        DialogUtils.showMenuDialog(this, new DialogClickListener() {
            @Override
            public void onClick(int inx, int rIndex) {

            }

            @Override
            public void onItemClick(int menuId, int rIndex, int tag) {
                // Entry 0 is create_video and entry 1 is video_upload, following the order of the
                // array below; the two requests differ only in the third flag.
                if (menuId == 0) {
                    if (rIndex == 0) {
                        PermissionUtils.requestMedia(thisPemData, true, true, false);
                    } else if (rIndex == 1) {
                        PermissionUtils.requestMedia(thisPemData, true, false, false);
                    }
                }
            }
        }, new int[]{R.string.create_video, R.string.video_upload}, 0);
    }

    private void checkVideoInfo() {
        if (videoInfo == null) {
            return;
        }
    }


    /**
     * Events missing either the local or the uploaded path are ignored. Otherwise the progress
     * dialog is closed, and the local path picks which slot gets the uploaded URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadTask result) {
        if (result == null || StringUtils.isEmpty(result.getFilePath()) || StringUtils.isEmpty(result.getPath())) {
            return;
        }
        AppLog.logMessage("onFileUploadEvent getProgress:" + result.getResult());
        dismissProcessDialog();
        if (result.getFilePath().equals(videoPath)) {
            if (videoInfo == null) {
                videoInfo = new AuthApi.AuthInfo();
            }
            videoInfo.setVideoUrl(result.getPath());
            Glide.with(ApplyMasterActivity.this).load(videoPath).into(ibBottom);
        } else if (result.getFilePath().equals(firstImageKey)) {
            imgArray[0] = result.getPath();
            if (videoInfo == null) {
                videoInfo = new AuthApi.AuthInfo();
            }
            videoInfo.setImgArray(imgArray);
            // Clearing the key means a later event for the same path no longer matches, because
            // equals with null is false.
            firstImageKey = null;
        } else if (result.getFilePath().equals(secondImageKey)) {
            imgArray[1] = result.getPath();
            if (videoInfo == null) {
                videoInfo = new AuthApi.AuthInfo();
            }
            videoInfo.setImgArray(imgArray);
            secondImageKey = null;
        }
    }

    /**
     * Only the event types listed below do anything, and negative types are ignored outright.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent ev) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (ev == null || ev.getEventType() < 0) {
            return;
        }
        switch (ev.getEventType()) {
            case 81:
                // Takes the manager's profile again once it reports this event.
                anchorProfile = VideoGameManager.getInstance().getActiveProfile();
                updateVideoInfo();
                break;
            case 105:
                updateVideoInfo();
                break;
            case 92:
                if (ev.getPayload() == null) {
                    return;
                }
                // Replaces any videoInfo built from uploads, image array included, with the
                // manager's copy; the null check above guards the cast.
                videoInfo = (AuthApi.AuthInfo) ev.getPayloadAs();
                checkVideoInfo();
                updateVideoInfo();
                if (!StringUtils.isEmpty(videoInfo.getVideoUrl())) {
                    VideoMeta meta = new VideoMeta();
                    meta.setVideoUrl(videoInfo.getVideoUrl());
                    meta.setThumbUrl(videoInfo.getVideoThumb());
                    Glide.with(ApplyMasterActivity.this).load(videoInfo.getVideoUrl()).into(ibBottom);
                }
                break;
            case 93:
                // When opened from login, the main matches page is opened before the personal tag
                // page.
                if (fromLogin) {
                    closeDialog();
                }
                // A success toast is shown only for result 0, but both pages open and the screen
                // finishes for any result.
                if (ev.getResult() == 0) {
                    ToastUtils.show(R.string.apply_master_success);
                }
                PageRouter.openPersonalTag();
                finish();
                break;
            default:
                break;
        }
    }

    private void updateVideoInfo() {
    }

    private void closeDialog() {
        PageRouter.openMainMatches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resourceHolder != null) {
            resourceHolder.release();
        }
    }

    /**
     * Request 233 carries a picker result whose first selected path is used; the recording request
     * carries the video path and a preview image path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 233:
                if (resultCode == RESULT_OK && data != null && pendingAction != null) {
                    final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (ListUtils.isEmpty(photos) || StringUtils.isEmpty(photos.get(0))) {
                        break;
                    }
                    switch (pendingAction) {
                        case "ibBottomOnClick":
                            videoPath = photos.get(0);
                            if (!StringUtils.isEmpty(videoPath)) {
                                VideoMeta meta = new VideoMeta();
                                meta.setVideoUrl(videoPath);
                                Glide.with(ApplyMasterActivity.this).load(videoPath).into(ibBottom);
                            }
                            // Uploads with type code 3 and shows a progress dialog that
                            // onFileUploadEvent dismisses.
                            UploadManager.getInstance().uploadFile((byte) 3, videoPath, false);
                            showProcessDialog();
                            break;
                        default:
                            break;
                    }
                }
                break;
            // A final field set from a constant counts as a compile-time constant, so it can serve
            // as a case label.
            case recordRequestCode:
                if (resultCode == RESULT_OK) {
                    String recPath = data.getStringExtra("recPath");
                    String cpvPath = data.getStringExtra("picPath");
                    if (recPath != null && recPath.length() != 0) {
                        videoPath = recPath;
                        // The preview image, not the video, is shown as the thumbnail.
                        Glide.with(ApplyMasterActivity.this).load(cpvPath).into(ibBottom);
                        if (!StringUtils.isEmpty(videoPath)) {
                            VideoMeta meta = new VideoMeta();
                            meta.setVideoUrl(videoPath);
                        }
                        UploadManager.getInstance().uploadFile((byte) 3, videoPath, false);
                        showProcessDialog();
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Starts the host info and recharge status requests. A cached profile is used at once;
     * otherwise loadProfile is requested, and its reply comes back as event 81.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            fromLogin = args.containsKey("isLogin");
        }
        VideoGameManager.getInstance().requestAnchorInfo();
        anchorProfile = VideoGameManager.getInstance().getActiveProfile();
        if (anchorProfile != null) {
            updateVideoInfo();
        } else {
            VideoGameManager.getInstance().loadProfile();
        }
        VideoGameManager.getInstance().requestRechargeStatus();
    }
}
