/*
 * Shows the user's own video game profile (level, diamonds, call time and counts, tags, price,
 * rating, and a head image or intro video) and lets them switch their live call state. onCreate
 * asks VideoGameManager to load the profile, and onResume fills the views from whatever profile is
 * cached at that moment. The screen does not register for EventBus, so a profile that arrives
 * later appears only on the next resume. The call button relies on the callLive flag, which
 * toggleLiveState flips after sending the opposite state request.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.PureVideoFragment;
import com.brarano.app.ui.video.VideoMeta;
import com.brarano.app.ui.widget.TagGroup;
import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.callback.TaskCallback;

public class WndVideoGameUser extends BaseActivity {

    private TextView levelText;
    private TextView ruleText;
    private TextView diamondNumText;
    private TextView callTimeText;
    private TextView callCountText;
    private TextView cardText;
    private TextView scoreText;
    private TagGroup tagGroup;
    private ImageView headIcon;
    private RatingBar ratingBar;
    private LinearLayout tabsLayout;
    private ImageView callButton;
    private ImageView changePhotoView;
    /**
     * Mirrors the last known live state. It is set from the profile on each refresh and flipped on
     * each tap, which keeps the button icon and the next request in step.
     */
    private boolean callLive;

    private String userName = null;
    private String userAvatar = null;

    private int requestCodePhoto = 201;
    private int requestCodeCrop = 202;

    /**
     * A new fragment is created on each refresh that has a video URL; removal uses this reference,
     * so it points at the fragment placed last.
     */
    PureVideoFragment videoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uivideogame_user);

        ImageView lecture = (ImageView) findViewById(R.id.ivBack);
        ImageView more = (ImageView) findViewById(R.id.ivMore);

        TextView title = (TextView) findViewById(R.id.tvTitleName);
        title.setText(R.string.setting_game_live_set);

        lecture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WndVideoGameUser.this.finish();
            }
        });

        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageRouter.openPageById("my_diamond");
            }
        });

        callButton = (ImageView) findViewById(R.id.ivCall);
        levelText = (TextView) findViewById(R.id.tvLevel);
        changePhotoView = (ImageView) findViewById(R.id.ivChangePhoto);
        ruleText = (TextView) findViewById(R.id.tvRule);
        diamondNumText = (TextView) findViewById(R.id.my_diamond_num);
        callTimeText = (TextView) findViewById(R.id.my_call_time_num);
        callCountText = (TextView) findViewById(R.id.my_call_count_num);
        tagGroup = (TagGroup) findViewById(R.id.tagGroup);
        cardText = (TextView) findViewById(R.id.tvCardText);
        scoreText = (TextView) findViewById(R.id.tvScoreText);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        tabsLayout = (LinearLayout) findViewById(R.id.llTabs);
        headIcon = (ImageView) findViewById(R.id.myhead_icon);

        headIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        changePhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        requestProfile(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Nothing here waits for the load to finish, so refreshUserInfo shows whatever profile is
     * cached when it runs.
     */
    public void requestProfile(boolean isHost) {
        VideoGameManager.getInstance().loadProfile();
    }

    /**
     * Does nothing when no profile is cached.
     */
    public void refreshUserInfo() {

        AnchorProfile user = VideoGameManager.getInstance().getActiveProfile();

        if (user != null) {

            // The click listener is rebuilt on every refresh to match the live state. A tap swaps
            // the icon and flips the tracked state, so the next tap sends the opposite type.
            callLive = user.isLive();
            if (user.isLive()) {
                callButton.setImageResource(R.drawable.video_game_close_call);
                callButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toggleLiveState();
                    }
                });
            } else {
                callButton.setImageResource(R.drawable.video_game_start_call);
                callButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toggleLiveState();
                    }
                });
            }

            levelText.setText("lv" + user.getLvNum());
            diamondNumText.setText(user.getDiamond() + "");

            // Parsed to an int for formatDuration; a null value or text that does not parse is
            // shown as 0.
            int timeSeconds = 0;
            if (user.getShowPlayTime() != null) {
                try {
                    timeSeconds = Integer.parseInt(user.getShowPlayTime());
                } catch (Exception e) {

                }
            }
            callTimeText.setText(DateUtils.formatDuration(timeSeconds));
            // Shown as getShowPlay, a slash, then getShowOnCall, so 3 and 5 display as "3/5".
            callCountText.setText(user.getShowPlay() + "/" + user.getShowOnCall());
            tagGroup.setTags(user.getTags());

            cardText.setText(user.getPrice());
            scoreText.setText(StringUtils.format(getResources().getString(R.string.video_game_somebody_comment), user.getAppraiseCnt()));
            ImageLoader.getInstance().loadImage(headIcon, user.getHeadImg(), R.drawable.def_header_icon_150_man);
            ratingBar.setRating(user.getScoreFloat());

            // Without a video URL, any earlier video fragment is removed and the head image stays
            // visible. With one, a new PureVideoFragment replaces whatever sits in R.id.replace,
            // and the head image is hidden after a 1000 ms delay.
            if (StringUtils.isEmpty(user.getVcrUrl())) {
                FragmentUtils.removeFragment(getSupportFragmentManager(), videoFragment);
                headIcon.setVisibility(View.VISIBLE);
            } else {
                headIcon.setVisibility(View.VISIBLE);
                DelayRunner.postDelayed(1000L, new TaskCallback() {
                    @Override
                    public void onCallback(Object... args) {
                        headIcon.setVisibility(View.GONE);
                    }

                });

                VideoMeta meta = new VideoMeta();
                meta.setVideoUrl(user.getVcrUrl());
                videoFragment = PureVideoFragment.newInstance(meta);
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
            }
        }
    }

    /**
     * Sends 0 when currently live and 1 when not, and swaps the icon at once without waiting for a
     * reply before flipping callLive. Two taps from the live state therefore send 0 and then 1.
     */
    private void toggleLiveState() {
        if (callLive) {
            // 关闭通话状态
            VideoGameManager.getInstance().requestLiveState(0);
            callButton.setImageResource(R.drawable.video_game_start_call);
        } else {
            // 开启通话状态
            VideoGameManager.getInstance().requestLiveState(1);
            callButton.setImageResource(R.drawable.video_game_close_call);
        }
        callLive = !callLive;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Not registered with EventBus, so no manager events reach this screen; it updates only on
     * resume.
     */
    @Override
    protected boolean registerEventBus() {
        return false;
    }
}
