/*
 * Shows a full-width, non-cancelable dialog pinned to the bottom of the screen for one anchor
 * profile passed in the arguments under "user". It shows the avatar, nickname, age with a gender
 * badge, price and flag, plus either a cover image or a looping video. After onCreateView binds
 * the views, onViewCreated fills them through bindUser, which starts playback through loadVideo
 * when a video URL is present. onPause pauses the player, and onDestroyView releases it and drops
 * the option builder so a later load creates a new one. The buy button posts a VipDialogEvent on
 * the default EventBus and closes the dialog.
 */
package com.brarano.app.ui.video.purchase;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.event.VipDialogEvent;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.util.StringUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.c.b_2;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import org.greenrobot.eventbus.EventBus;

public class MatchStarFragment extends AppCompatDialogFragment {

    @BindView(R.id.btn_skip)
    TextView btn_skip;
    @BindView(R.id.btn_buy_vip)
    RelativeLayout btn_buy_vip;
    @BindView(R.id.videoView)
    VGGsyVideoView videoView;

    @BindView(R.id.iv_header_with_video)
    RoundedImageView iv_header_with_video;
    @BindView(R.id.tv_name_age)
    TextView tv_name_age;
    @BindView(R.id.tv_age_with_video)
    TextView tv_age_with_video;
    @BindView(R.id.ivFlag_with_video)
    ImageView ivFlag_with_video;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Player options, created lazily in loadVideo, reused by later loads and set back to null in
     * releaseVideo.
     */
    private GSYVideoOptionBuilder videoBuilder = null;

    @OnClick(R.id.btn_skip)
    public void onSkipClicked() {
    }

    /**
     * The purchase itself is left to whoever subscribes to VipDialogEvent; this dialog only
     * announces the click and closes.
     */
    @OnClick(R.id.btn_buy_vip)
    public void onBuyVipClicked() {
        EventBus.getDefault().post(new VipDialogEvent());
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_star_dialog, container, false);
        ButterKnife.bind(this, view);
        // Back presses and taps outside the dialog do not close it, so it goes away only through a
        // dismiss() call.
        setCancelable(false);
        return view;
    }

    /**
     * Fills the views from the serialized AnchorProfile. With no arguments or no "user" entry it
     * returns at once and the layout's defaults stay on screen. It needs the views already bound,
     * which is why onViewCreated calls it rather than onCreate.
     */
    private void bindUser() {

        if (getArguments() != null) {
            AnchorProfile anchorProfile = (AnchorProfile) getArguments().getSerializable("user");
            if (anchorProfile != null) {
                ImageLoader.getInstance().loadAvatar(iv_header_with_video, anchorProfile.getHeadImg());

                tv_name_age.setText(anchorProfile.getNickName());

                // Appending an empty string turns the age into text for setText.
                tv_age_with_video.setText(anchorProfile.getAge() + "");

                tv_price.setText(anchorProfile.getPrice());

                // Gender 0 gets the female icon and background and 1 gets the male ones; any other
                // value leaves the age badge as the layout defines it.
                if (anchorProfile.getGender() == 0) {
                    Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.profile_gender_female);
                    // setCompoundDrawables draws a drawable only within the bounds it already has,
                    // so they are fixed at 40 by 40 pixels here; without them the icon would have
                    // no size.
                    drawable.setBounds(0, 0, 40, 40);
                    tv_age_with_video.setCompoundDrawables(drawable, null, null, null);
                    tv_age_with_video.setBackgroundResource(R.drawable.profile_gender_female_bg);
                } else if (anchorProfile.getGender() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.profile_gender_male);
                    drawable.setBounds(0, 0, 40, 40);
                    tv_age_with_video.setCompoundDrawables(drawable, null, null, null);
                    tv_age_with_video.setBackgroundResource(R.drawable.profile_gender_male_bg);
                }

                /*******国籍旗子图标********/
                int nationalFlagResId = anchorProfile.getFlagResId();
                ImageLoader.getInstance().loadImage(ivFlag_with_video, null, nationalFlagResId);

                /*******封面********/
                if (StringUtils.isEmpty(anchorProfile.getVideoUrl())) {
                    iv_cover.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);

                    ImageLoader.getInstance().loadImage(iv_cover, anchorProfile.getHeadImg());
                } else {
                    iv_cover.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    loadVideo(anchorProfile.getVideoUrl());
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindUser();
    }


    @Override
    public void onStart() {
        // The window is made full width and moved to the bottom before super.onStart(), which
        // shows the dialog, so it first appears with this layout; getDialog() and its window must
        // already exist here.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Plays strUrl in videoView in a loop, caching while it plays, with touch gestures, automatic
     * rotation and the Wi-Fi prompt turned off. It returns at once for an empty URL or one without
     * "http", such as "/sdcard/a.mp4".
     */
    public void loadVideo(String strUrl) {
        if (StringUtils.isEmpty(strUrl) || !strUrl.contains("http")) {//资源不存在
            return;
        }

        GSYVideoType.setShowType(4);

        // One builder is kept across loads; each call overwrites its URL and options before build
        // applies them to videoView.
        if (videoBuilder == null) {
            videoBuilder = new GSYVideoOptionBuilder();
        }
        videoBuilder
                .setIsTouchWiget(false)
                .setUrl(strUrl)
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setHideKey(true)
                .setLooping(true)
                .setNeedShowWifiTip(false)
                .setShowFullAnimation(false)
                .setSoundTouch(false).setIsTouchWiget(false)
                .setShowPauseCover(false)
                .setIsTouchWigetFull(false)
                .setNeedLockFull(true).setVideoAllCallBack(new b_2() {
            @Override
            public void a(String s, Object... objects) {
                super.a(s, objects);
            }

            @Override
            public void b(String s, Object... objects) {
                super.b(s, objects);
            }

            @Override
            public void c(String s, Object... objects) {
                super.c(s, objects);
            }
        }).build(videoView);

        playVideo();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses; playVideo or loadVideo starts it again.
        pauseVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released once the dialog's view is torn down, and the builder is dropped
        // so the next loadVideo starts from a new one.
        releaseVideo();
    }

    /**
     * The null checks let these helpers run even when no view is bound to the field.
     */
    public void playVideo() {
        if (videoView != null) {
            videoView.startPlay();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    public void releaseVideo() {
        if (videoView != null) {
            videoView.release();
            videoBuilder = null;
        }
    }
}
