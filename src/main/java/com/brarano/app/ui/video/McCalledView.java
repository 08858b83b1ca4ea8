/*
 * Draws the incoming-invite screen with the caller's avatar, name, level, notices, country flag, a
 * rich-user badge and a muted looping preview video. showInvite fills all of these from an
 * AnchorProfile and optional CallInfo, makes the view visible, and either starts the preview
 * through the GSY player or releases it. The accept and hang-up areas only forward clicks to the
 * CallListener. hide stops the ripple and badge animations but leaves the video alone.
 * releaseVideo drops videoView, which showInvite finds again in the layout on the next invite.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.callback.TaskCallback;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.c.b_2;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.skyfishjy.library.RippleBackground;

/**
 * 被叫提示：发起者头像和名字
 */

public class McCalledView extends RelativeLayout {

    private AnimationDrawable richManAnimation;
    private ImageView bgImage;
    private ImageView leftImage;
    private ImageView countryImage;
    private RippleBackground rippleBackground;
    private CCCircleImageView headerImage;
    private TextView levelText;
    private TextView nameText;
    private TextView descText;
    private TextView descText1;
    private TextView descText2;
    private RelativeLayout acceptLayout;
    private RelativeLayout hangupLayout;
    private TextView timerText;
    private TextView matchMarkText;
    private VGGsyVideoView videoView;
    private GSYVideoOptionBuilder optionBuilder = null;
    private CallListener listener;
    private ImageView richManImage;
    private TextView buttonText;
    /**
     * Set true by hide and by an initially non-visible view, and false by showInvite.
     */
    private boolean isDismissed = false;

    public McCalledView(Context context) {
        super(context);
        initView(context);
    }

    public McCalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McCalledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public McCalledView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_videogame_calling, this);
        videoView = (VGGsyVideoView) view.findViewById(R.id.videoView);
        bgImage = (ImageView) view.findViewById(R.id.ivBgCalling);
        leftImage = (ImageView) view.findViewById(R.id.ivLeftCalling);
        countryImage = (ImageView) view.findViewById(R.id.iv_country);
        rippleBackground = (RippleBackground) view.findViewById(R.id.rippleBackground);
        headerImage = (CCCircleImageView) view.findViewById(R.id.ivHeaderCalling);
        richManImage = (ImageView) view.findViewById(R.id.iv_rich_man);
        levelText = (TextView) view.findViewById(R.id.tvLevelCalling);
        nameText = (TextView) view.findViewById(R.id.tvNameCalling);
        descText = (TextView) view.findViewById(R.id.tvDescCalling);
        descText1 = (TextView) view.findViewById(R.id.tvDescCalling1);
        acceptLayout = (RelativeLayout) view.findViewById(R.id.rl_accept);
        hangupLayout = (RelativeLayout) view.findViewById(R.id.rl_hangup);
        buttonText = (TextView) view.findViewById(R.id.tvButtonText);
        descText2 = (TextView) view.findViewById(R.id.tvDescCalling2);
        timerText = (TextView) view.findViewById(R.id.tvAcceptTimer);
        matchMarkText = (TextView) view.findViewById(R.id.tvMacthMark);

        acceptLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });

        hangupLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHangup();
                }
            }
        });

        // Starts the dismissed flag from the visibility the view was inflated with.
        if (getVisibility() != View.VISIBLE) {
            isDismissed = true;
        } else {
            isDismissed = false;
        }
        updateViews(false);
    }


    /**
     * Both extra notice lines are hidden first. When video is blocked, the method stops there,
     * leaving the hang-up button and video view as they were. In simple mode, the preview is
     * hidden but not released.
     */
    public void updateViews(boolean isSimpleView) {
        descText1.setVisibility(GONE);
        descText2.setVisibility(GONE);
        if (MeowApp.getInstance().isVideoBlocked()) {
            return;
        }
        if (!isSimpleView) {
            descText1.setVisibility(VISIBLE);
            descText2.setVisibility(VISIBLE);
            hangupLayout.setVisibility(VISIBLE);
        } else {
            hangupLayout.setVisibility(GONE);
            if (videoView != null) {
                videoView.setVisibility(GONE);
            }
        }
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }


    /**
     * A null profile leaves the screen unchanged. Visibility is set before showRichManIcon runs,
     * because that method acts only on a showing view.
     */
    public void showInvite(AnchorProfile profile, VideoGameManager.CallInfo info, boolean isCheck) {
        if (profile == null) {
            return;
        }
        // A released preview drops videoView; each invite finds it again in the layout.
        if (videoView == null) {
            videoView = (VGGsyVideoView) findViewById(R.id.videoView);
        }
        setVisibility(VISIBLE);
        isDismissed = false;
        //set header
        if (!StringUtils.isEmpty(profile.getHeadImg())) {
            ImageLoader.getInstance().loadAvatar(headerImage, profile.getHeadImg());
            ImageLoader.getInstance().loadImage(bgImage, profile.getHeadImg());
        } else {
            headerImage.setImageResource(R.drawable.ic_default_avatar);
        }
        rippleBackground.startRippleAnimation();

        nameText.setText(profile.getNickName());
        // A level of 5, for example, shows as "lv5".
        levelText.setText("lv" + profile.getLvNum());
        descText.setText(ResourceUtils.getString(R.string.who_invite_you_play_game, profile.getNickName()));
        // Without CallInfo, the notice lines keep the previous invite's text.
        if (info != null) {
            descText1.setText(info.getReceptNotice());
            descText2.setText(info.getNotice());
        }
        int flagRes = profile.getFlagResId();
        countryImage.setImageResource(flagRes);

        matchMarkText.setVisibility(isCheck ? VISIBLE : GONE);
        showRichManIcon();
        // An invite with no video URL releases the player, so a preview from an earlier caller
        // does not keep playing.
        if (!StringUtils.isEmpty(profile.getVcrUrl())) {
            playVideo(profile.getVcrUrl());
            if (videoView != null) {
                videoView.setVisibility(VISIBLE);
            }
        } else {
            if (videoView != null) {
                videoView.setVisibility(GONE);
            }
            releaseVideo();
        }
    }


    /**
     * 展示大富贵标识
     */
    public void showRichManIcon() {
        // Does nothing unless the view is visible. The badge shows only when the active profile
        // has gender 0, a current game user exists, and that user's rich state is 1. In every
        // other case it is hidden. The check uses VideoGameManager's current game user, not the
        // profile passed to showInvite.
        if (isShowing()) {
            AnchorProfile currentUser = VideoGameManager.getInstance().getActiveProfile();
            AnchorProfile anchorProfile = VideoGameManager.getInstance().getCurrentGameUser();
            if (anchorProfile != null && currentUser != null && currentUser.getGender() == 0) {
                int richLevel = UserManager.getInstance().getRichState(anchorProfile.getUId());
                if (richLevel == 1) {
                    richManImage.setVisibility(View.VISIBLE);
                    richManImage.setImageResource(R.drawable.anim_rich_man);
                    richManAnimation = (AnimationDrawable) richManImage.getDrawable();
                    richManAnimation.start();
                } else {
                    richManImage.setVisibility(View.GONE);
                }
            } else {
                richManImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Playback is neither paused nor released here; callers use pauseVideo or releaseVideo for
     * that.
     */
    public void hide() {
        setVisibility(GONE);
        rippleBackground.stopRippleAnimation();
        if (richManAnimation != null) richManAnimation.stop();
        isDismissed = true;
    }


    /**
     * A null time leaves the previous timer text on screen.
     */
    public void setTimer(String time) {
        if (time != null) {
            timerText.setText(time);
        }
    }


    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }


    /**
     * Sets GSY's show type to 4 on every call, and releaseVideo puts it back to 0. The option
     * builder is built only while it is null, so a later URL takes effect only after releaseVideo
     * clears it. The callback's override of a mutes the shared GSYVideoManager.
     */
    public void playVideo(String url) {
        if (!StringUtils.isEmpty(url)) {
            GSYVideoType.setShowType(4);
            if (optionBuilder == null) {
                optionBuilder = new GSYVideoOptionBuilder();
                optionBuilder.setIsTouchWiget(false)
                        .setUrl(url)
                        .setVideoTitle("")
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setHideKey(true)
                        .setLooping(true)
                        .setNeedShowWifiTip(false)
                        .setShowFullAnimation(false)
                        .setSoundTouch(false).setIsTouchWiget(false)
                        .setShowPauseCover(false).setIsTouchWigetFull(false)
                        .setNeedLockFull(true)
                        .setVideoAllCallBack(new b_2() {
                            @Override
                            public void a(String url, Object... objects) {
                                super.a(url, objects);
                                GSYVideoManager.instance().setNeedMute(true);
                            }

                            @Override
                            public void b(String url, Object... objects) {
                                super.b(url, objects);
                            }

                            @Override
                            public void c(String url, Object... objects) {
                                super.c(url, objects);
                            }
                        }).build(videoView);
            }
            // Playback starts, or resumes, 500 ms later.
            DelayRunner.postDelayed(500L, new TaskCallback() {
                @Override
                public void onCallback(Object... args) {
                    // Checked when the delay ends, because a releaseVideo in the meantime sets
                    // videoView to null.
                    if (videoView != null) {
                        videoView.startOrResumePlay();
                    }
                }
            });
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.resumePlay();
        }
    }

    /**
     * After this, every video method in this view does nothing until the next invite, because
     * videoView is now null.
     */
    public void releaseVideo() {
        if (videoView != null) {
            // Resets the global show type that playVideo set, and clears the builder so that the
            // next playVideo rebuilds it with the new URL.
            GSYVideoType.setShowType(0);
            videoView.release();
            optionBuilder = null;
            videoView = null;
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    public interface CallListener {
        public void onAccept();

        public void onHangup();
    }
}
