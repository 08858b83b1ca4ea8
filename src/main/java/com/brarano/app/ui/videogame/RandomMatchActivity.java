/*
 * Runs the random-match screen. It plays a looping frame animation, asks VideoGameManager for a
 * match, and then reacts to EventBus result and status events. A match result shows one of three
 * things: a profile card, a profile card with a looping preview video, or a star dialog. When no
 * user comes back, a wait timer feeds back into startMatch. Each restart pairs endMatch with
 * startMatch, often posted on a Handler delay, and the manager's inGame flag makes startMatch a
 * no-op while a game is active. The gameId field carries the shown profile's uid between the event
 * handlers and endMatch.
 */
package com.brarano.app.ui.videogame;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.request2.VideoCallApi;
import com.brarano.app.logic.videogame.GameFilterManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.card.CardPayFragment;
import com.brarano.app.ui.dialog.ConfirmDialog;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.dialog.ExitDialog;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.event.MatchVipCancelEvent;
import com.brarano.app.ui.event.VipDialogEvent;
import com.brarano.app.ui.video.purchase.MatchStarFragment;
import com.brarano.app.ui.video.purchase.VipPurchaseCallback;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.anim.AnimationBuilder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VipPurchaseCallback so the VIP panel's close action lands in onClose, which ends the
 * current match and restarts matching one second later.
 */
public class RandomMatchActivity extends BaseActivity implements VipPurchaseCallback {
    @BindView(R.id.layoutCardView)
    RelativeLayout layoutCardView;
    @BindView(R.id.ivMatchAnim)
    ImageView ivMatchAnim;
    @BindView(R.id.layoutMatchUser)
    RelativeLayout layoutMatchUser;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.call_progress)
    ProgressBar call_progress;
    @BindView(R.id.connecting_layout)
    LinearLayout connecting_layout;

    @BindView(R.id.layoutMatchUserWithVideo)
    RelativeLayout layoutMatchUserWithVideo;
    @BindView(R.id.iv_header_with_video)
    RoundedImageView iv_header_with_video;
    @BindView(R.id.tv_name_age)
    TextView tv_name_age;
    @BindView(R.id.btn_next_with_video)
    TextView btn_next_with_video;
    @BindView(R.id.tv_age_with_video)
    TextView tv_age_with_video;
    @BindView(R.id.call_progress_with_video)
    ProgressBar call_progress_with_video;
    @BindView(R.id.connecting_layout_with_video)
    LinearLayout connecting_layout_with_video;
    @BindView(R.id.ivFlag_with_video)
    ImageView ivFlag_with_video;

    @BindView(R.id.videoView)
    VGGsyVideoView videoView;
    @BindView(R.id.tvCardNumChat)
    TextView tvCardNumChat;
    @BindView(R.id.card_content)
    FrameLayout cardContent;
    @BindView(R.id.flVip)
    FrameLayout flVip;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_next_no_user)
    TextView btn_next_no_user;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Looping frame animation started in onCreate; onDestroy stops it and clears the reference.
     */
    AnimationBuilder.FrameAnimation animation;

    /**
     * Set by showExitDialog; dismissExitDialog hides it and drops the reference, so at most one
     * reference is held.
     */
    ExitDialog exitDialog;

    /**
     * Holds the uid of the profile currently on screen, not a server game id; startMatch resets it
     * to null and endMatch only reports call status when it is non-empty.
     */
    private String gameId;
    private CardPayFragment cardFragment;
    /**
     * Reused across playVideo calls; releaseVideo sets it back to null so the next playVideo
     * builds a fresh one.
     */
    private GSYVideoOptionBuilder videoBuilder = null;
    private VipPurchaseFragment vipFragment;
    /**
     * Ten-second countdown that runs while the star dialog is up; onVipDialogEvent and onDestroy
     * cancel it so its onFinish does not end and restart matching.
     */
    private CountDownTimer matchStarTimer;

    private MatchStarFragment matchStarFragment;

    /**
     * Wait countdown started when a match attempt returns no user; on finish it calls
     * showNoUserState, which requests a new match.
     */
    private CountDownTimer waitTimer;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup order: hide the profile card, fill the card count, start the searching animation,
        // then send the first match request.
        hideMatchUser();
        refreshCardCount();
        startMatchAnimation();
        // The return value is discarded here; onResume calls the same method later and restarts
        // matching only when it returns true.
        MeowApp.getInstance().shouldRestartMatch();
        startMatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
        // The exit flag is cleared before leaving, so a later resume does not act on it again; the
        // return skips the restart check below.
        if (MeowApp.getInstance().isExitMatchRequested()) {
            MeowApp.getInstance().setExitMatchRequested(false);
            endMatch();
            finish();
            return;
        }
        if (MeowApp.getInstance().shouldRestartMatch()) {
            startMatch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumeVideo in onResume so the preview video only plays while the screen is
        // in the foreground.
        pauseVideo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.random_match_activity;
    }

    private void hideMatchUser() {
        layoutMatchUser.setVisibility(View.GONE);
    }

    private void startMatchAnimation() {
        // Frames come from R.array.anim_random_match and are drawn into ivMatchAnim, with
        // setDuration(40) passed to the builder.
        AnimationBuilder.Builder animationBuilder = AnimationBuilder.from(MeowApp.getAppContext())
                .builder().setDuration(40).setArray(R.array.anim_random_match).setTarget(ivMatchAnim);
        animationBuilder.setLoop(true);
        animation = animationBuilder.build();
        animation.start();
    }

    /**
     * A null active profile leaves the views untouched. Both gender branches hide layoutCardView,
     * and only gender 1 also writes the card count into tvCardNumChat.
     */
    private void refreshCardCount() {
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();

        if (profile != null) {
            if (1 == profile.getGender()) {
                layoutCardView.setVisibility(View.GONE);
                tvCardNumChat.setText(profile.getCardCount() + "");
            } else {
                layoutCardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs in this order: stop the animation, end the match, release the player,
        // cancel both timers, then clear the inGame flag.
        if (animation!=null) {
            animation.stop();
        }
        animation = null;
        clearGameState();
        endMatch();
        releaseVideo();
        // Cancelling here keeps a pending onFinish from calling showNoUserState or startMatch
        // after the screen is gone.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        if (matchStarTimer != null) {
            matchStarTimer.cancel();
            matchStarTimer = null;
        }
        VideoGameManager.getInstance().setInGame(false);
    }

    /**
     * All three "next" buttons skip the current candidate. Each hides both profile cards, sends a
     * new match request, stops the preview, and shows the searching tip.
     */
    @OnClick({R.id.btn_next_no_user, R.id.btn_next_with_video, R.id.btn_next})
    public void onBtnNextClicked() {
        layoutMatchUser.setVisibility(View.GONE);
        layoutMatchUserWithVideo.setVisibility(View.GONE);
        startMatch();
        pauseVideo();
        tv_tips.setVisibility(View.VISIBLE);
        btn_next_no_user.setVisibility(View.GONE);
    }

    @OnClick(R.id.llBack)
    public void onBackClicked() {
        handleExit();
    }

    private void showCardView() {
        // Created once and reused; hideCardView nulls it, so the next show builds a new instance
        // with the current uid.
        if (cardFragment == null) {
            cardFragment = CardPayFragment.newInstance(MeowApp.getInstance().getUid(), "5", true);
        }
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                R.id.card_content, cardFragment);

        cardContent.setVisibility(View.VISIBLE);
    }

    private void hideCardView() {
        // The guard keeps removeFragment from running when the panel is not showing, where
        // cardFragment may already be null.
        if (cardContent.getVisibility() != View.VISIBLE) return;

        FragmentUtils.removeFragment(getSupportFragmentManager(), cardFragment);
        cardContent.setVisibility(View.GONE);
        cardFragment = null;
    }

    @OnClick(R.id.card_content)
    public void onCardContentClicked() {
        hideCardView();
    }

    @OnClick(R.id.layoutCardView)
    public void onCardViewClicked() {
        showCardView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 10001 goes to the payment helper. Other codes go straight to the
        // superclass.
        if (requestCode != 10001) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // With no pay helper nothing is forwarded. With a helper, super runs only when
        // handleActivityResult returns true.
        if (VipPaymentManager.getInstance().getPayHelper() != null) {
            if (VipPaymentManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscribe
    public void onRecvGooglePayResult(EnabledTextModel model) {
        // Only payment results tagged "MATCH" are handled here; results with other text are
        // ignored.
        if (!"MATCH".equals(model.text)) return;

        VipProduct product = VipPaymentManager.getInstance().getCurrentPackage();
        if (model.enabled) {
            // After a successful VIP package purchase the panel closes and the confirm dialog
            // offers a restart. Any other successful product closes the purchase panels and
            // finishes the screen.
            if (product.isVipPackage()) {
                hideVipFragment();
                showConfirmDialog();
            } else {
                hideCardView();
                dismissMatchVipFragment();
                finish();
            }

        }

        // The card count is refreshed whether or not the payment succeeded.
        refreshCardCount();
    }

    private void showConfirmDialog() {
        // Both buttons end the match and post startMatch one second later. Only confirm also sets
        // the filter type to 0 first, so the restarted request resolves the new filter.
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                endMatch();
                GameFilterManager.getInstance().setFilterType(0);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMatch();
                    }
                }, 1000);
            }
        });

        builder.setSkipListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                endMatch();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMatch();
                    }
                }, 1000);
            }
        });

        builder.create().show();
    }


    @Subscribe
    public void onRecvVideoGame(VideoGameManager.ResultEvent event) {
        if (event == null) return;

        switch (event.getEventType()) {
            case 86:
                // Acts only when this activity is the current page and the error code is not
                // "110107".
                if (PageRouter.getInstance().isCurrentActivity(this)) {
                    if (event.getErrcode() == null || !"110107".equals(event.getErrcode())) {
                        if (event.getEventType() == 183
                                && event.getResult() == 0) {
                            PageRouter.openCallChatRecovery("chat", 2);
                        } else {
                            // Without a pending join request, any open exit dialog is closed.
                            if (!VideoGameManager.getInstance().isJoinRequested()) {
                                clearGameState();
                                dismissExitDialog();

                            }
                        }
                    }
                }
                break;

            case 101:
                refreshCardCount();
                break;

            case 183:
                // A zero result opens call chat recovery with the arguments "chat" and 2.
                if (event.getResult() == 0) {
                    PageRouter.openCallChatRecovery("chat", 2);
                }
                break;

            case 186:
                event.getResult();
                break;

            case 187:
                // A successful 187 result carries CallInfo. An attach flag of 1 shows the star
                // dialog; otherwise the result is routed by its profile below.
                if (event.getResult() == 0 && event.getPayload() != null
                        && event.getPayload() instanceof VideoCallApi.CallInfo) {
                    VideoCallApi.CallInfo callInfo = (VideoCallApi.CallInfo) event.getPayload();
                    AnchorProfile profile = callInfo.getUserInfo();
                    if (callInfo.getIsAttach() == 1) {
                        showMatchStar(profile);
                    } else {
                        //match
                        if (profile != null) {
                            // An empty video URL gets the plain card and a non-empty one gets the
                            // video card. Both set gameId to the profile uid before the follow-up
                            // request.
                            if (StringUtils.isEmpty(profile.getVcrUrl())) {
                                showMatchUser(profile, true);
                            } else {
                                showVideoMatchUser(profile);
                            }
                            // getGameId() now returns the uid that showMatchUser or
                            // showVideoMatchUser just stored, so the request targets the shown
                            // profile.
                            VideoGameManager.getInstance().requestMatchByUid(getGameId(), GameFilterManager.getInstance().resolveFilterType());
                        } else {
                            // no match user, wait
                            int cdTime = callInfo != null ? callInfo.getMatchWaitTime() : getWaitSeconds();
                            startWaitTimer(cdTime);
                        }

                    }
                } else {
                    // A failed or payload-less result falls back to the local wait time from
                    // getWaitSeconds.
                    startWaitTimer(getWaitSeconds());
                }
                break;

            case 209:
                if (event.getResult() == 0 && event.getPayload() != null
                        && event.getPayload() instanceof VideoCallApi.CallInfo) {
                    VideoCallApi.CallInfo callInfo = (VideoCallApi.CallInfo) event.getPayload();
                    onGameIdReceived(callInfo.getGameId());

                    // A wait time of 0 falls back to VideoGameManager.waitTimeout; for example a 0
                    // from the server with waitTimeout 30 gives both progress bars a max of 30.
                    int timeout = callInfo.getWaitTime();
                    if (timeout == 0) timeout = VideoGameManager.waitTimeout;
                    // Both card variants are switched to connecting mode together, because either
                    // one may be the card currently showing.
                    btn_next_with_video.setVisibility(View.GONE);
                    connecting_layout_with_video.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.GONE);
                    connecting_layout.setVisibility(View.VISIBLE);
                    call_progress_with_video.setMax(timeout);
                    call_progress_with_video.setProgress(0);
                    call_progress.setMax(timeout);
                    call_progress.setProgress(0);
                } else {
                    // Error codes "300017" and "300028" both open the match VIP panel and show the
                    // not-enough-coins toast; "200119" changes nothing beyond the steps after the
                    // chain.
                    if ("300017".equals(event.getErrcode())) {
                        showMatchVipFragment();
                        ToastUtils.show(R.string.add_time_coin_not_enough);
                    } else if ("300028".equals(event.getErrcode())) {
                        showMatchVipFragment();
                        ToastUtils.show(R.string.add_time_coin_not_enough);
                    } else if ("200119".equals(event.getErrcode())) {
                        // nothing to do for this code
                    }

                    // Every failure, whatever its code, hides both profile cards and pauses the
                    // preview video.
                    layoutMatchUser.setVisibility(View.GONE);
                    layoutMatchUserWithVideo.setVisibility(View.GONE);
                    pauseVideo();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Filter types 0 and 1 wait 0 seconds and any other type waits 5. For example, filter 2 gives
     * a 5000 ms countdown in startWaitTimer, while 0 makes onFinish fire almost at once.
     */
    private int getWaitSeconds() {
        int filter = GameFilterManager.getInstance().resolveFilterType();
        int cdTime = 0;
        switch (filter) {
            case 0:
            case 1:
                break;
            default:
                cdTime = 5;
                break;
        }
        return cdTime;
    }

    private void startWaitTimer(int time) {
        // Seconds are converted to milliseconds, ticking once per second. Only onFinish does work,
        // so the tick interval has no visible effect.
        waitTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showNoUserState();
            }
        }.start();
    }

    /**
     * Closes the no-user branch of a loop: an empty match result starts a wait timer, the timer
     * lands here, and startMatch sends the next request.
     */
    private void showNoUserState() {
        layoutMatchUser.setVisibility(View.GONE);
        layoutMatchUserWithVideo.setVisibility(View.GONE);
        tv_tips.setVisibility(View.VISIBLE);
        btn_next_no_user.setVisibility(View.GONE);
        pauseVideo();
        startMatch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(VideoGameManager.StatusEvent event) {
        // Negative timer types are ignored. This subscriber handles only type 6, the connecting
        // countdown; onTimerEvent receives the same events and handles type 2.
        if (event == null || event.getTimerType() < 0) return;

        if(event.getTimerType() == 6) {
            // When the countdown reaches zero the matched user has not connected. The screen
            // toasts their nickname, ends the match and restarts two seconds later.
            if (event.getRemaining() <= 0) {
                AnchorProfile profile = VideoGameManager.getInstance().getCurrentGameUser();
                if (profile != null) {
                    ToastUtils.show(StringUtils.format(getString(R.string.matched_user_leaved), profile.getNickName()));
                }
                endMatch();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMatch();
                    }
                }, 2000);
            } else {
                // Progress counts up from the manager's waitTimeout; for example waitTimeout 30
                // and 12 remaining gives progress 18 on both bars.
                int curProgress = VideoGameManager.waitTimeout - event.getRemaining();
                call_progress_with_video.setProgress(curProgress);
                call_progress.setProgress(curProgress);
                System.out.println("count down time=" + event.getRemaining());
            }
        }
    }

    @Subscribe
    public void onMatchVipCancle(MatchVipCancelEvent model) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(VideoGameManager.StatusEvent event) {
        Log.e("TimerEvent", "onTimerEvent type=" + event.getTimerType() + ",time=" + event.getRemaining());
        if (event == null) return;
        if (event.getTimerType() == 2) {
            setMatchEnabled(!VideoGameManager.getInstance()
                    .canRedial());
        }
    }

    private void setMatchEnabled(boolean enabled) {
    }

    /**
     * Fills the video variant of the card and stores the profile uid in gameId. Gender 0 gets the
     * female icon and background, 1 the male ones, and other values keep whatever the view already
     * had.
     */
    private void showVideoMatchUser(AnchorProfile profile) {
        if (profile == null) return;
        setGameId(profile.getUId());
        layoutMatchUserWithVideo.setVisibility(View.VISIBLE);
        layoutMatchUser.setVisibility(View.GONE);
        ImageLoader.getInstance().loadAvatar(iv_header_with_video, profile.getHeadImg());
        tv_name_age.setText(profile.getNickName());
        tv_age_with_video.setText(profile.getAge()+"");
        if (profile.getGender() == 0) {
            Drawable mdra = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.profile_gender_female);
            // setCompoundDrawables draws nothing without bounds, so each icon is given a 40 by 40
            // pixel box first.
            mdra.setBounds(0, 0, 40, 40);
            tv_age_with_video.setCompoundDrawables(mdra, null, null, null);
            tv_age_with_video.setBackgroundResource(R.drawable.profile_gender_female_bg);
        } else if (profile.getGender() == 1) {
            Drawable mdra = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.profile_gender_male);
            mdra.setBounds(0, 0, 40, 40);
            tv_age_with_video.setCompoundDrawables(mdra, null, null, null);
            tv_age_with_video.setBackgroundResource(R.drawable.profile_gender_male_bg);
        }
        int res = profile.getFlagResId();
        ImageLoader.getInstance().loadImage(ivFlag_with_video, null, res);

        // The video card goes straight to connecting mode with the next button hidden, then starts
        // the profile's preview video.
        btn_next_with_video.setVisibility(View.GONE);
        connecting_layout_with_video.setVisibility(View.VISIBLE);
        playVideo(profile);
    }

    /**
     * Same layout rules as showVideoMatchUser, but for the card without video; it also stores the
     * profile uid in gameId and switches straight to connecting mode.
     */
    private void showMatchUser(AnchorProfile profile, boolean showConnecting) {
        if (profile == null) return;
        setGameId(profile.getUId());
        layoutMatchUser.setVisibility(View.VISIBLE);
        layoutMatchUserWithVideo.setVisibility(View.GONE);
        ImageLoader.getInstance().loadAvatar(ivHeader, profile.getHeadImg());
        tvNickname.setText(profile.getNickName());
        int res = profile.getFlagResId();
        ImageLoader.getInstance().loadImage(ivCountry, null, res);
        tvAge.setText(profile.getAge()+"");
        if (profile.getGender() == 0) {
            Drawable mdra = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.profile_gender_female);
            mdra.setBounds(0, 0, 40, 40);
            tvAge.setCompoundDrawables(mdra, null, null, null);
            tvAge.setBackgroundResource(R.drawable.profile_gender_female_bg);
        } else if (profile.getGender() == 1) {
            Drawable mdra = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.profile_gender_male);
            mdra.setBounds(0, 0, 40, 40);
            tvAge.setCompoundDrawables(mdra, null, null, null);
            tvAge.setBackgroundResource(R.drawable.profile_gender_male_bg);
        }
        btn_next.setVisibility(View.GONE);
        connecting_layout.setVisibility(View.VISIBLE);
    }

    private void showMatchStar(AnchorProfile profile) {

        // A new dialog fragment is built on each call, with the profile passed as a Serializable
        // under "user" and shown under the tag "matchstar".
        matchStarFragment = new MatchStarFragment();
        matchStarFragment.setStyle(0, R.style.MatchDialog);
        Bundle args = new Bundle();
        args.putSerializable("user", profile);
        matchStarFragment.setArguments(args);
        matchStarFragment.show(getSupportFragmentManager(), "matchstar");
        // If nothing cancels it within ten seconds, the timer ends the match, closes the dialog
        // and restarts matching one second later.
        matchStarTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                endMatch();
                dismissMatchStar();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMatch();
                    }
                }, 1000);
            }
        };
        matchStarTimer.start();
    }

    private void dismissMatchStar() {
        if (matchStarFragment != null) {
            matchStarFragment.dismiss();
        }
    }

    private void onGameIdReceived(String gameId) {
    }

    /**
     * Does nothing while the manager reports a game in progress. Otherwise it clears the stored
     * uid, drops any previous game info and user, and requests a match with the resolved filter.
     */
    private void startMatch() {
        if (VideoGameManager.getInstance().isInGame()) return;
        setGameId(null);
        if (VideoGameManager.getInstance().getGameInfo() != null) {
            VideoGameManager.getInstance().clearGameInfo();
            VideoGameManager.getInstance().clearGameUser();
        }
        VideoGameManager.getInstance().requestMatch(GameFilterManager.getInstance().resolveFilterType());
        // The card layouts are null-checked before being hidden.
        if (layoutMatchUser!=null) {
            layoutMatchUser.setVisibility(View.GONE);
        }
        if (layoutMatchUserWithVideo!=null) {
            layoutMatchUserWithVideo.setVisibility(View.GONE);
        }
    }

    private void endMatch() {
        // Call status is reported only when both server game info and a stored uid exist. In that
        // case the server game id goes to requestJoin; otherwise requestJoin receives null.
        clearGameState();
        VideoCallApi.CallInfo callInfo = VideoGameManager.getInstance().getGameInfo();
        // This local shadows the gameId field; the field itself is read through getGameId().
        String gameId = null;
        if (callInfo != null) {
            if (!StringUtils.isEmpty(getGameId())) {
                VideoGameManager.getInstance().requestCallStatus(getGameId(), callInfo.getGameId(), VideoGameManager.defaultStatus);
                gameId = callInfo.getGameId();
            }
        }
        // Clearing inGame lets the next startMatch pass its guard.
        VideoGameManager.getInstance().setInGame(false);
        VideoGameManager.getInstance().requestJoin(gameId);
        pauseVideo();
    }

    private void clearGameState() {
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    private void handleExit() {
        // Exit is ignored while the manager reports that redial is not possible.
        if (!VideoGameManager.getInstance().canRedial()) return;
        dismissExitDialog();
        // When shouldShowMatchExitTips returns true, the tip is marked shown and the dialog is
        // raised; otherwise the screen ends the match and closes at once.
        if (MeowApp.getInstance().shouldShowMatchExitTips()) {
            MeowApp.getInstance().markMatchExitTipsShown();
            showExitDialog();
        } else {
            endMatch();
            finish();
        }
    }

    private void showExitDialog() {
        // Only a click reported with dialog id 1 ends the match and closes the screen; any other
        // id leaves matching running.
        exitDialog = DialogFactory.showDialog(this, new DialogClickListener() {
            @Override
            public void onButtonClick(int dialogId, int buttonId) {
                if (dialogId == 1) {
                    endMatch();
                    finish();
                }
            }

            @Override
            public void onInputClick(int dialogId, int buttonId, int inputTxtIndex) {
            }
        }, getString(R.string.hint), getString(R.string.match_exit_tips),
                getString(R.string.keep_match), getString(R.string.no), 0, false);
    }

    private void dismissExitDialog() {
        // The dialog is hidden only if it is showing, but the reference is dropped in every case.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.hide();
        }
        exitDialog = null;
    }

    public void playVideo(AnchorProfile profile) {
        // Profiles without a video URL are skipped, so the video view keeps whatever it had
        // before.
        if (profile == null || StringUtils.isEmpty(profile.getVcrUrl())) return;

        // GSYVideoType.setShowType is a static setting, so show type 4 applies to the whole player
        // library.
        GSYVideoType.setShowType(4);
        if (videoBuilder == null) {
            videoBuilder = new GSYVideoOptionBuilder();
        }

        // The options make the preview loop silently in the card, cache while playing, ignore
        // touch gestures and skip the wifi tip; build applies them to videoView.
        videoBuilder.setIsTouchWiget(false)
                .setUrl(profile.getVcrUrl())
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setHideKey(true)
                .setLooping(true)
                .setNeedShowWifiTip(false)
                .setShowFullAnimation(false)
                .setSoundTouch(false)
                .setIsTouchWiget(false)
                .setShowPauseCover(false)
                .setIsTouchWigetFull(false)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.c.b_2() {

                    @Override
                    public void a(String url, Object... objects) {
                        super.a(url, objects);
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
        // Playback starts right after the options are applied.
        resumeVideo();
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.startOrResumePlay();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    /**
     * The builder is cleared only when the view exists, so the two are released together.
     */
    public void releaseVideo() {
        if (videoView != null) {
            videoView.release();
            videoBuilder = null;
        }
    }

    private void showVipFragment() {
        // Created once with ("", "5") and this activity as its callback. Unlike cardFragment it is
        // kept after hiding and reused by the next show.
        if (vipFragment == null) {
            vipFragment = VipPurchaseFragment.newInstance("", "5");
            vipFragment.setCallback(this);
        }
        flVip.setVisibility(View.VISIBLE);
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                R.id.flVip, vipFragment);
    }

    private void hideVipFragment() {
        // The visibility check keeps removeFragment from running when the VIP panel is not
        // showing.
        if (flVip.getVisibility() != View.VISIBLE) return;

        FragmentUtils.removeFragment(getSupportFragmentManager(), vipFragment);
        flVip.setVisibility(View.GONE);
    }

    @Override
    public void onClose() {
        // Closing the VIP panel ends the match and posts startMatch one second later, the same as
        // the dialog restarts.
        hideVipFragment();

        endMatch();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMatch();
            }
        }, 1000);
    }

    @Subscribe
    public void onVipDialogEvent(VipDialogEvent model) {
        // Stops the star dialog's countdown so it cannot end the match while the VIP panel is
        // open; the timer reference stays set.
        if(matchStarTimer!=null) {
            matchStarTimer.cancel();
        }
        showVipFragment();
    }
}
