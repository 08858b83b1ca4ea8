/*
 * Runs every stage of a one-to-one video call on one screen, keeping one value in the state field
 * and letting showState decide which layout is visible. The intent's "type" extra picks the first
 * stage, both at creation and when a new intent arrives. From there, the activity mostly moves
 * between stages on EventBus events from VideoGameManager: call results, game events, timer ticks,
 * chat messages and gift notices, each filtered by the current state. While in a call, the
 * activity registers itself with LiveRoomManager so the videos are drawn into its containers.
 * Leaving a call goes through reportCallEnd and leaveRoom, and onDestroy does the same if the
 * screen closes mid-call.
 */
package com.brarano.app.ui.videogame;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.liveroom.LiveRoomCallback;
import com.brarano.app.logic.liveroom.LiveRoomManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.logic.request2.TruthGameInfo;
import com.brarano.app.logic.request2.VideoCallApi;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.logic.videogame.GiftMessage;
import com.brarano.app.logic.videogame.GiftResourceManager;
import com.brarano.app.logic.videogame.HostListManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameChatLogic;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.permission.PermissionHelper;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.card.CardPayFragment;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.event.ShowCardEvent;
import com.brarano.app.ui.gift.GiftFragment;
import com.brarano.app.ui.video.McAutoRemindTipView;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.video.McGameTipView;
import com.brarano.app.ui.video.McNewPermissonView;
import com.brarano.app.ui.video.McPermissionTipView;
import com.brarano.app.ui.video.McPermissionsView;
import com.brarano.app.ui.video.McRemindTipView;
import com.brarano.app.ui.video.UserProfileFragment;
import com.brarano.app.ui.video.purchase.VipPurchaseCallback;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.video.view.GiftNewAnimButton;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.DotAnimalTextView;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.brarano.app.ui.widget.RingView;
import com.brarano.app.ui.widget.ScrollBottomScrollView;
import com.brarano.app.ui.widget.TouziResultView;
import com.brarano.app.ui.widget.TouziViewOperate;
import com.brarano.app.ui.widget.viewpager.CCViewPager;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.skyfishjy.library.RippleBackground;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The one-to-one video call. One screen walks through the whole call: browsing a host's profile
 * (scan), ringing out (calling), an incoming invite (called), the call itself in a live room
 * (chat, with gifts, cards, added time, text chat and the small games), and the rating or
 * summary shown when it ends (judge). VideoGameManager drives the call and posts its results;
 * LiveRoomManager shows the two videos in this screen's containers.
 */
public class CallChatActivity extends BaseActivity implements LiveRoomCallback, GiftFragment.GiftFragmentHost, VipPurchaseCallback {

    /**
     * The five stages held in state. showState keeps only the layout of the stage it is given
     * visible.
     */
    private static final int STATE_SCAN = 0;
    private static final int STATE_CALLING = 1;
    private static final int STATE_CALLED = 2;
    private static final int STATE_CHAT = 3;
    private static final int STATE_JUDGE = 4;

    /**
     * Used by both permission entry points. onRequestPermissionsResult reacts only to this code.
     */
    private static final int REQUEST_CODE_CALL_PERMISSIONS = 10041;

    /**
     * Calling and accepting both need the camera and the microphone, and they are checked together
     * as one array.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Time left, in seconds, when the caller is reminded to add time.
     */
    private static final int ADD_TIME_REMIND_SECONDS = 30;

    /**
     * Every view below is bound from activity_call_chat. onCreate uses them right after
     * super.onCreate, so the binding has already happened by that point.
     */
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ui_videogame_chat)
    View layoutVideoGameChat;
    @BindView(R.id.ui_videogame_select)
    View layoutVideoGameSelect;
    @BindView(R.id.layout_Calling)
    View layoutCalling;
    @BindView(R.id.layoutReceiveJudgeMaster)
    View layoutReceiveJudgeMaster;
    @BindView(R.id.layoutJudgeMaster)
    View layoutJudgeMaster;
    @BindView(R.id.layoutUserComment)
    View layoutUserComment;
    @BindView(R.id.calledView)
    McCalledView calledView;
    @BindView(R.id.tvHostLevel)
    TextView tvHostLevel;
    /**
     * Handed to LiveRoomManager as the primary (large) video container. A tap on the local
     * container swaps the two.
     */
    @BindView(R.id.remote_video_view_container)
    FrameLayout remoteVideoViewContainer;
    /**
     * Handed to LiveRoomManager as the player container, used when the call carries a remote
     * stream url instead of a live peer stream.
     */
    @BindView(R.id.fakeVideoView)
    FrameLayout fakeVideoView;
    @BindView(R.id.local_video_view_container)
    FrameLayout localVideoViewContainer;
    @BindView(R.id.voiceHeadBg)
    ImageView voiceHeadBg;
    @BindView(R.id.ivBlurBg)
    ImageView ivBlurBg;
    @BindView(R.id.vGameChat)
    View vGameChat;
    @BindView(R.id.layoutCardView)
    RelativeLayout layoutCardView;
    @BindView(R.id.ivCard)
    ImageView ivCard;
    @BindView(R.id.tvCardNumChat)
    RollingTextView tvCardNumChat;
    @BindView(R.id.ibCardAdd)
    ImageButton ibCardAdd;
    @BindView(R.id.layoutDiamondAnimView)
    RelativeLayout layoutDiamondAnimView;
    @BindView(R.id.tvDiamondAdd)
    TextView tvDiamondAdd;
    @BindView(R.id.rlLayoutTime)
    RelativeLayout rlLayoutTime;
    /**
     * Call-time bar. onTimer raises its maximum whenever the remaining time grows, so time bought
     * mid-call rescales the bar.
     */
    @BindView(R.id.timeView2)
    ProgressBar timeView2;
    @BindView(R.id.rlLayoutTimeBg)
    RelativeLayout rlLayoutTimeBg;
    @BindView(R.id.ibTime)
    ImageButton ibTime;
    @BindView(R.id.tvTimeChat)
    TextView tvTimeChat;
    @BindView(R.id.ibTimeAdd)
    ImageButton ibTimeAdd;
    /**
     * Add-time reminder shown to the caller near the end of the call. Its add-time button calls
     * addTime.
     */
    @BindView(R.id.tvAddTimeTips)
    McRemindTipView tvAddTimeTips;
    @BindView(R.id.tvAddTimeAutoTips)
    McAutoRemindTipView tvAddTimeAutoTips;
    @BindView(R.id.ivRightChat)
    ImageButton ivRightChat;
    @BindView(R.id.rvChat)
    RecyclerView rvChat;
    @BindView(R.id.recyclerViewTextMsg)
    RecyclerView recyclerViewTextMsg;
    @BindView(R.id.layoutGaming)
    RelativeLayout layoutGaming;
    @BindView(R.id.layoutTouzihe)
    RelativeLayout layoutTouzihe;
    @BindView(R.id.touziResultView)
    TouziResultView touziResultView;
    @BindView(R.id.touzihe)
    ImageView touzihe;
    @BindView(R.id.ivDust)
    ImageView ivDust;
    @BindView(R.id.ivTouziOpen)
    Button ivTouziOpen;
    @BindView(R.id.ivLookAgain)
    ImageView ivLookAgain;
    @BindView(R.id.touziOperateView)
    TouziViewOperate touziOperateView;
    @BindView(R.id.ivStone)
    ImageView ivStone;
    @BindView(R.id.layoutGameResult)
    RelativeLayout layoutGameResult;
    @BindView(R.id.layoutBragResult)
    LinearLayout layoutBragResult;
    @BindView(R.id.touziResultView0)
    TouziResultView touziResultView0;
    @BindView(R.id.touzihe0)
    ImageView touzihe0;
    @BindView(R.id.bottomHeader0)
    ImageView bottomHeader0;
    @BindView(R.id.civHeader0)
    CCCircleImageView civHeader0;
    @BindView(R.id.touziResultView1)
    TouziResultView touziResultView1;
    @BindView(R.id.touzihe1)
    ImageView touzihe1;
    @BindView(R.id.bottomHeader1)
    ImageView bottomHeader1;
    @BindView(R.id.civHeader1)
    CCCircleImageView civHeader1;
    @BindView(R.id.ivResult)
    ImageView ivResult;
    @BindView(R.id.layoutGameQuestion)
    RelativeLayout layoutGameQuestion;
    @BindView(R.id.layoutZD)
    RelativeLayout layoutZD;
    @BindView(R.id.tvZD)
    TextView tvZD;
    @BindView(R.id.btnZhenxinhua)
    Button btnZhenxinhua;
    @BindView(R.id.btnDamaoxian)
    Button btnDamaoxian;
    @BindView(R.id.layoutQuestions)
    RelativeLayout layoutQuestions;
    @BindView(R.id.tvQuestionsTitle)
    TextView tvQuestionsTitle;
    @BindView(R.id.rvQuestions)
    RecyclerView rvQuestions;
    @BindView(R.id.layoutQuestionFrom)
    RelativeLayout layoutQuestionFrom;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvQuestionFrom)
    TextView tvQuestionFrom;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layoutJudge)
    RelativeLayout layoutJudge;
    @BindView(R.id.tvJudge)
    TextView tvJudge;
    @BindView(R.id.ivJudgeGood)
    Button ivJudgeGood;
    @BindView(R.id.ivJudgeBad)
    Button ivJudgeBad;
    @BindView(R.id.ivJudgeResultPic)
    ImageView ivJudgeResultPic;
    @BindView(R.id.tvDescChat)
    TextView tvDescChat;
    @BindView(R.id.layoutBottonsChat)
    LinearLayout layoutBottonsChat;
    @BindView(R.id.ivMuteVideo)
    ImageView ivMuteVideo;
    @BindView(R.id.ivMuteVoice)
    ImageView ivMuteVoice;
    @BindView(R.id.layoutGameChoice)
    LinearLayout layoutGameChoice;
    @BindView(R.id.layoutBoast)
    LinearLayout layoutBoast;
    @BindView(R.id.layoutMorra)
    LinearLayout layoutMorra;
    @BindView(R.id.layoutDice)
    LinearLayout layoutDice;
    @BindView(R.id.ivPlayGameChat)
    ImageView ivPlayGameChat;
    @BindView(R.id.ivTextChat)
    ImageView ivTextChat;
    @BindView(R.id.ivRoomCardChat)
    GiftNewAnimButton ivRoomCardChat;
    @BindView(R.id.btn_ask_gift)
    ImageView btnAskGift;
    @BindView(R.id.btn_buy_subscribe_vip)
    ImageView btn_buy_subscribe_vip;
    @BindView(R.id.match_free_tips)
    TextView matchFreeTips;
    @BindView(R.id.ibBeatutiy)
    ImageButton ibBeatutiy;
    @BindView(R.id.ibSwitchCameraChat)
    ImageButton ibSwitchCameraChat;
    @BindView(R.id.ibBlur)
    ImageView ibBlur;
    @BindView(R.id.ibCloseChat)
    ImageView ibCloseChat;
    @BindView(R.id.ivReportChat)
    ImageView ivReportChat;
    @BindView(R.id.ivSettingChat)
    ImageView ivSettingChat;
    @BindView(R.id.layoutAnim)
    RelativeLayout layoutAnim;
    @BindView(R.id.ivAnim)
    ImageView ivAnim;
    @BindView(R.id.tvAnim)
    TextView tvAnim;
    @BindView(R.id.tvConnectTip)
    TextView tvConnectTip;
    @BindView(R.id.gameTipView)
    McGameTipView gameTipView;
    @BindView(R.id.rlGameStart)
    RelativeLayout rlGameStart;
    @BindView(R.id.tvGameStartTitle)
    TextView tvGameStartTitle;
    @BindView(R.id.ivGameStartImg)
    ImageView ivGameStartImg;
    @BindView(R.id.gift_content)
    FrameLayout giftContent;
    @BindView(R.id.card_content)
    FrameLayout cardContent;
    @BindView(R.id.vip_content)
    FrameLayout vip_content;
    @BindView(R.id.gift_anim_view)
    SimpleDraweeView giftAnimView;
    @BindView(R.id.gift_layout)
    RelativeLayout giftLayout;
    @BindView(R.id.tv_choose_gift_tips)
    TextView tvChooseGiftTips;
    @BindView(R.id.gift_message_anim_view)
    GiftAnimLayout giftMessageAnimView;
    @BindView(R.id.ll_ask_gift_send_layout)
    RelativeLayout ll_ask_gift_send_layout;
    @BindView(R.id.iv_ask_gift_image)
    ImageView iv_ask_gift_image;
    @BindView(R.id.btn_send)
    TextView btn_send;
    /**
     * Shown after a permission request when the permissions are still missing and the system
     * reports no rationale for the camera.
     */
    @BindView(R.id.mnpvView)
    McNewPermissonView mnpvView;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.rlFollow)
    LinearLayout rlFollow;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.ivFollowHeader)
    CircleImageView ivFollowHeader;
    @BindView(R.id.tvFollowNickName)
    TextView tvFollowNickName;
    @BindView(R.id.ivMatchNext)
    ImageView ivMatchNext;
    @BindView(R.id.ivSwitchCamera)
    ImageView ivSwitchCamera;
    @BindView(R.id.layoutFilter)
    View layoutFilter;
    @BindView(R.id.viewpager)
    CCViewPager viewpager;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageButton ivRight;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @BindView(R.id.ivBottomLeft)
    ImageView ivBottomLeft;
    @BindView(R.id.ivBottomRight)
    ImageView ivBottomRight;
    @BindView(R.id.tvBttomText)
    TextView tvBttomText;
    @BindView(R.id.tvOnLineStatus)
    TextView tvOnLineStatus;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.rlGuide)
    RelativeLayout rlGuide;
    @BindView(R.id.ivGuide)
    ImageView ivGuide;
    @BindView(R.id.tvGuide)
    TextView tvGuide;
    @BindView(R.id.ivNextXz)
    ImageView ivNextXz;
    @BindView(R.id.mptBackgtound)
    McPermissionTipView mptBackgtound;
    @BindView(R.id.mpvPerms)
    McPermissionsView mpvPerms;
    @BindView(R.id.ivCalling)
    ImageView ivCalling;
    @BindView(R.id.tvButtonText)
    TextView tvButtonText;
    @BindView(R.id.tvLevelCalling)
    TextView tvLevelCalling;
    @BindView(R.id.ivDelayLoading)
    ImageView ivDelayLoading;
    @BindView(R.id.tvDelayTip)
    TextView tvDelayTip;
    @BindView(R.id.tvBottomSwitch)
    TextView tvBottomSwitch;
    @BindView(R.id.tvErrorInfo)
    TextView tvErrorInfo;
    @BindView(R.id.ivExpress)
    ImageView ivExpress;
    @BindView(R.id.rlChat)
    RelativeLayout rlChat;
    @BindView(R.id.recommend_host_layout)
    LinearLayout recommend_host_layout;
    @BindView(R.id.recommend_host_list)
    LinearLayout recommend_host_list;
    @BindView(R.id.tvUserName)
    TextView tvCallName;
    @BindView(R.id.ivFlag)
    ImageView ivCallFlag;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tvWaitDest)
    DotAnimalTextView tvCallDesc;
    @BindView(R.id.ivHeaderWait)
    CCCircleImageView ivHeaderCalling;
    /**
     * Ripple around the callee's avatar. It runs only while calling, and showState stops it on any
     * other stage.
     */
    @BindView(R.id.header_ripple_bg)
    RippleBackground headerRippleBg;
    @BindView(R.id.iv_calling_bg)
    ImageView ivCallingBg;
    @BindView(R.id.ivReceiveJudge)
    ImageView ivReceiveJudge;
    @BindView(R.id.ibCloseReceiveJudge)
    ImageButton ibCloseReceiveJudge;
    @BindView(R.id.tvTitleReceiveJudge)
    TextView tvTitleReceiveJudge;
    @BindView(R.id.ratingbarReceiveJudge)
    RatingBar ratingbarReceiveJudge;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.tv_commnet)
    TextView tvCommnet;
    @BindView(R.id.recv_judge_time)
    TextView recvJudgeTime;
    @BindView(R.id.hostRecvTagLayout)
    TagFlowLayout hostRecvTagLayout;
    @BindView(R.id.ivBgJudgeMasterHeader)
    ImageView ivBgJudgeMasterHeader;
    @BindView(R.id.ibCloseJudge)
    ImageButton ibCloseJudge;
    @BindView(R.id.tvTitleJudge)
    TextView tvTitleJudge;
    @BindView(R.id.ratingbarJudge)
    RatingBar ratingbarJudge;
    @BindView(R.id.tvHostTagTitle)
    TextView tvHostTagTitle;
    @BindView(R.id.vHostTagLine)
    View vHostTagLine;
    @BindView(R.id.hostTagLayout)
    TagFlowLayout hostTagLayout;
    @BindView(R.id.hostPraiseDissLayout)
    TagFlowLayout hostPraiseDissLayout;
    @BindView(R.id.praise_diss_group)
    RadioGroup praiseDissGroup;
    @BindView(R.id.radio_praise)
    RadioButton radioPraise;
    @BindView(R.id.radio_diss)
    RadioButton radioDiss;
    @BindView(R.id.btnJudgeMaster)
    Button btnJudgeMaster;
    @BindView(R.id.rlJudgeFollow)
    RelativeLayout rlJudgeFollow;
    @BindView(R.id.tvJudgeFollow)
    TextView tvJudgeFollow;
    @BindView(R.id.ivJudgeUserHead)
    CCCircleImageView ivJudgeUserHead;
    @BindView(R.id.ivJudgeUserNick)
    TextView ivJudgeUserNick;
    @BindView(R.id.ivUserJudge)
    ImageView ivUserJudge;
    @BindView(R.id.markScrollview)
    ScrollBottomScrollView markScrollview;
    @BindView(R.id.rlRingView)
    RelativeLayout rlRingView;
    @BindView(R.id.ivUserHeadJudge)
    CCCircleImageView ivUserHeadJudge;
    @BindView(R.id.ivUserRingView)
    RingView ivUserRingView;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.ratingbarUserJudge)
    RatingBar ratingbarUserJudge;
    @BindView(R.id.commentContent)
    LinearLayout commentContent;
    @BindView(R.id.ibCloseUserJudge)
    ImageButton ibCloseUserJudge;

    /**
     * -1 until the first showState call. Because of this, the first transition never counts as
     * leaving the scan stage.
     */
    private int state = -1;
    /**
     * Set from the intent in getExtra and read by startByType to choose the first stage.
     */
    private String type;
    private String userId;
    /**
     * Parsed from a string extra, falls back to 0, and is passed on when a call is placed from
     * this screen.
     */
    private int callFromType;
    /**
     * Fixed once in onCreate. It splits the call buttons (ask for gift or add time) and the end
     * screen (summary or rating).
     */
    private boolean isHost;

    /**
     * Hosts to browse: the requested user first, then the known hosts minus that user and self.
     * The hang-up and switch paths also treat an empty list as "this screen was not opened by
     * browsing".
     */
    private final List<AnchorProfile> scanUsers = new ArrayList<>();
    /**
     * Index of the page shown, kept in step by the page listener. getScanUser range-checks it.
     */
    private int scanIndex;
    private ProfilePagerAdapter pagerAdapter;

    private VideoTextChatMessageAdapter textAdapter;
    /**
     * Each fragment field is cleared when its panel is removed, so the next show builds a new
     * fragment. The VIP fragment is kept until onClose.
     */
    private GiftFragment giftFragment;
    private CardPayFragment cardFragment;
    private VipPurchaseFragment vipFragment;

    private boolean blurOn;
    /**
     * Last remaining-seconds value seen from the call timer. It starts at 0, so the first tick
     * always sets the progress bar's maximum.
     */
    private int gameSeconds;
    /**
     * Gift used for the host's gift request: the first entry of the gift list, set when the
     * request arrives.
     */
    private GiftItem askedGift;
    /**
     * At most one effect sound plays at a time. The player is released before a new sound, on
     * completion, on failure and in onDestroy.
     */
    private MediaPlayer effectPlayer;

    /**
     * Posted to the profile pages shown while browsing: 1 pauses their video, 2 plays the url in
     * content, 3 hides their content and 4 redraws them.
     */
    public static class ChatEvent {
        private final int type;
        private final String content;

        public ChatEvent(int type, String content) {
            this.type = type;
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_chat;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        type = null;
        userId = null;
        callFromType = 0;
        if (bundle != null) {
            type = bundle.getString("type");
            userId = bundle.getString("user_id");
            // The "profile" route names the user as "uid".
            if (userId == null) {
                userId = bundle.getString("uid");
            }
            try {
                // The default "0" also covers a key mapped to null; a value such as "abc" is
                // caught below and gives 0.
                callFromType = Integer.parseInt(bundle.getString("callFromType", "0"));
            } catch (NumberFormatException e) {
                callFromType = 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnchorProfile me = VideoGameManager.getInstance().getActiveProfile();
        // Only a profile with verified identity counts as a host; with no active profile, the user
        // is treated as a caller.
        isHost = me != null && me.isIdentityVerified();

        textAdapter = new VideoTextChatMessageAdapter();
        recyclerViewTextMsg.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTextMsg.setAdapter(textAdapter);

        tvAddTimeTips.setListener(new McRemindTipView.AddTimeListener() {
            @Override
            public void onAddTime() {
                addTime();
            }
        });
        // The permission view's button asks for camera and microphone together, under the same
        // request code as checkCallPermissions.
        mpvPerms.setListener(new McPermissionsView.PermissionRequestListener() {
            @Override
            public void onRequestPermissions() {
                ActivityCompat.requestPermissions(CallChatActivity.this, CALL_PERMISSIONS, REQUEST_CODE_CALL_PERMISSIONS);
            }
        });
        // The rating button and both close buttons of the end screens simply close the activity.
        btnJudgeMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibCloseJudge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibCloseUserJudge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fetched early because showAskGift and findGift read this list during the call and do
        // nothing when it is empty.
        if (GiftManager.getInstance().getGifts().isEmpty()) {
            GiftManager.getInstance().requestGiftList();
        }
        startByType();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getExtra();
        startByType();
    }

    /**
     * "call" is an incoming invite, "send_call" a call the manager already placed, "chat" a call
     * already accepted (also on recovery); everything else browses the host in "user_id".
     */
    private void startByType() {
        if ("call".equals(type)) {
            showCalled();
        } else if ("send_call".equals(type)) {
            showCalling(VideoGameManager.getInstance().getCurrentGameUser());
        } else if ("chat".equals(type)) {
            enterChat();
        } else {
            showScan(userId);
        }
    }

    /**
     * Switches the visible stage. It pauses the profile videos when leaving browsing, hides and
     * releases the invite view only if it is showing, and keeps the end-screen layouts only in
     * STATE_JUDGE.
     */
    private void showState(int newState) {
        // The pause is posted before state changes, so it fires exactly once on the way out of
        // browsing.
        if (state == STATE_SCAN && newState != STATE_SCAN) {
            EventBus.getDefault().post(new ChatEvent(1, null));
        }
        state = newState;
        layoutVideoGameSelect.setVisibility(newState == STATE_SCAN ? View.VISIBLE : View.GONE);
        layoutCalling.setVisibility(newState == STATE_CALLING ? View.VISIBLE : View.GONE);
        layoutVideoGameChat.setVisibility(newState == STATE_CHAT ? View.VISIBLE : View.GONE);
        if (newState == STATE_CALLED) {
            calledView.setVisibility(View.VISIBLE);
        } else if (calledView.isShowing()) {
            calledView.hide();
            calledView.releaseVideo();
        }
        if (newState != STATE_JUDGE) {
            layoutJudgeMaster.setVisibility(View.GONE);
            layoutUserComment.setVisibility(View.GONE);
        }
        // The received-rating dialog is closed on every transition; showReceivedJudge opens it
        // again when its own event arrives.
        layoutReceiveJudgeMaster.setVisibility(View.GONE);
        if (newState != STATE_CALLING) {
            headerRippleBg.stopRippleAnimation();
        }
    }

    public boolean isScanState() {
        return state == STATE_SCAN;
    }

    // ---- scan: the host's profile, swipe to the next host, call ----

    private void showScan(String uid) {
        scanUsers.clear();
        AnchorProfile user = findUser(uid);
        if (user != null) {
            scanUsers.add(user);
        }
        ArrayList<AnchorProfile> hosts = HostListManager.getInstance().getHosts();
        if (hosts != null) {
            for (AnchorProfile host : hosts) {
                // Skips null entries, entries without an id, the requested user (already first)
                // and the signed-in user.
                if (host != null && host.getUId() != null && !host.getUId().equals(uid) && !MeowApp.getInstance().isSelf(host.getUId())) {
                    scanUsers.add(host);
                }
            }
        }
        if (scanUsers.isEmpty()) {
            finish();
            return;
        }
        // The state is set before the new adapter, and scanIndex goes back to 0 to match the fresh
        // adapter's first page.
        showState(STATE_SCAN);
        scanIndex = 0;
        pagerAdapter = new ProfilePagerAdapter();
        viewpager.setAdapter(pagerAdapter);
        // Old listeners are removed so that repeated showScan calls (via onNewIntent) do not stack
        // page listeners.
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scanIndex = position;
                updateScanInfo();
            }
        });
        // The "next" guide is offered only when there is a second host to move to.
        rlGuide.setVisibility(scanUsers.size() > 1 ? View.VISIBLE : View.GONE);
        updateScanInfo();
        updatePermissionViews();
    }

    /**
     * Looks the user up in UserManager, then in the host list. Failing both, it returns a
     * placeholder that holds only the id and requests the full profile; onUserInfo swaps the
     * placeholder in when the reply arrives. Only an empty uid gives null.
     */
    private AnchorProfile findUser(String uid) {
        if (StringUtils.isEmpty(uid)) {
            return null;
        }
        AnchorProfile user = UserManager.getInstance().getProfile(uid);
        if (user == null) {
            user = HostListManager.getInstance().findHostById(uid);
        }
        if (user == null) {
            user = new AnchorProfile();
            user.setUId(uid);
            UserManager.getInstance().requestUserInfo(uid);
        }
        return user;
    }

    private AnchorProfile getScanUser() {
        if (scanIndex >= 0 && scanIndex < scanUsers.size()) {
            return scanUsers.get(scanIndex);
        }
        return null;
    }

    /**
     * Refreshes the caption, price and online text for the current page; it does nothing if the
     * index is out of range.
     */
    private void updateScanInfo() {
        AnchorProfile user = getScanUser();
        if (user == null) {
            return;
        }
        tvDesc.setText(user.getSignature());
        tvBttomText.setText(user.getPriceWithUnit());
        tvOnLineStatus.setText(user.isLive() ? R.string.call_online : R.string.call_offline);
    }

    /**
     * The permission view shows each permission separately, and the background tip stays up while
     * either one is missing.
     */
    private void updatePermissionViews() {
        boolean camera = PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA);
        boolean mic = PermissionHelper.hasPermissions(this, Manifest.permission.RECORD_AUDIO);
        mpvPerms.update(camera, mic);
        if (camera && mic) {
            mptBackgtound.hide();
        } else {
            mptBackgtound.show(ResourceUtils.getString(R.string.call_permission_tip));
        }
    }

    /**
     * True only when both permissions are granted. Otherwise it starts the system request and
     * returns false, so the caller stops and the user must tap again after granting.
     */
    private boolean checkCallPermissions() {
        if (PermissionHelper.hasPermissions(this, CALL_PERMISSIONS)) {
            return true;
        }
        ActivityCompat.requestPermissions(this, CALL_PERMISSIONS, REQUEST_CODE_CALL_PERMISSIONS);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CALL_PERMISSIONS) {
            updatePermissionViews();
            if (!PermissionHelper.hasPermissions(this, CALL_PERMISSIONS)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                mnpvView.show();
            } else {
                mnpvView.hide();
            }
        }
    }

    @OnClick(R.id.ivLeft)
    void onClickIvLeft() {
        finish();
    }

    @OnClick(R.id.ivRight)
    void onClickIvRight() {
        AnchorProfile user = getScanUser();
        if (user != null) {
            PageRouter.openReport(user.getUId(), VideoGameManager.TYPE_TWO, null, null);
        }
    }

    @OnClick(R.id.ivBottomRight)
    void onClickIvBottomRight() {
        startCall(getScanUser());
    }

    @OnClick(R.id.ivNextXz)
    void nextXiaozhu() {
        if (scanIndex + 1 < scanUsers.size()) {
            viewpager.setCurrentItem(scanIndex + 1, true);
        }
        rlGuide.setVisibility(View.GONE);
    }

    /**
     * Creates a new profile page for each position from scanUsers. With the default item
     * positions, notifyDataSetChanged leaves existing pages in place, which is why onUserInfo also
     * posts a redraw event.
     */
    private class ProfilePagerAdapter extends FragmentStatePagerAdapter {

        ProfilePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return UserProfileFragment.newInstance(scanUsers.get(position));
        }

        @Override
        public int getCount() {
            return scanUsers.size();
        }
    }

    // ---- calling: ringing out ----

    private void startCall(AnchorProfile user) {
        if (user == null || MeowApp.getInstance().isSelf(user.getUId())) {
            return;
        }
        if (!checkCallPermissions()) {
            return;
        }
        // A second call while one is in progress is ignored without any message.
        if (VideoGameManager.getInstance().isInGame()) {
            return;
        }
        VideoGameManager.getInstance().updateGameUser(user);
        VideoGameManager.getInstance().finishCall(user.getUId(), callFromType);
        showCalling(user);
    }

    /**
     * A null user, for example "send_call" with no current game user, closes the screen.
     * Otherwise, the views left by an earlier failed attempt (error text, expression, recommended
     * hosts, switch button) are reset.
     */
    private void showCalling(AnchorProfile user) {
        if (user == null) {
            finish();
            return;
        }
        showState(STATE_CALLING);
        tvCallName.setText(user.getNickName());
        tvAge.setText(String.valueOf(user.getAge()));
        // Level 5 is shown as "lv5".
        tvLevelCalling.setText("lv" + user.getLvNum());
        ivCallFlag.setImageResource(user.getFlagResId());
        ImageLoader.getInstance().loadAvatar(ivHeaderCalling, user.getHeadImg());
        ImageLoader.getInstance().loadImage(ivCallingBg, user.getHeadImg());
        tvCallDesc.setText(ResourceUtils.getString(R.string.call_waiting));
        // Cleared here, then filled by the ringing countdown in onTimer.
        tvDelayTip.setText("");
        tvErrorInfo.setVisibility(View.GONE);
        ivExpress.setVisibility(View.GONE);
        recommend_host_layout.setVisibility(View.GONE);
        tvBottomSwitch.setVisibility(View.GONE);
        ivCalling.setVisibility(View.VISIBLE);
        headerRippleBg.startRippleAnimation();
    }

    /**
     * The hang-up button while ringing out: the call is reported ended (cmd 86) and the screen
     * goes back to browsing, or closes when it was not reached by browsing.
     */
    @OnClick(R.id.ivCalling)
    void onClickIvCalling() {
        if (state != STATE_CALLING) {
            return;
        }
        reportCallEnd();
        leaveRoom();
        if (scanUsers.isEmpty()) {
            finish();
        } else {
            showState(STATE_SCAN);
        }
    }

    /**
     * With both call info and peer, the end is reported to the server. Otherwise only the in-game
     * flag is cleared, so that startCall is not blocked by a call that never really started.
     */
    private void reportCallEnd() {
        VideoCallApi.CallInfo info = VideoGameManager.getInstance().getGameInfo();
        AnchorProfile peer = VideoGameManager.getInstance().getCurrentGameUser();
        if (info != null && peer != null) {
            VideoGameManager.getInstance().requestCallStatus(peer.getUId(), info.getGameId(), VideoGameManager.defaultStatus);
        } else {
            VideoGameManager.getInstance().setInGame(false);
        }
    }

    /**
     * The call was not answered or was refused: the reason from the server, and the hosts it
     * offers instead.
     */
    private void showCallError(VideoGameManager.ResultEvent event) {
        headerRippleBg.stopRippleAnimation();
        ivCalling.setVisibility(View.GONE);
        tvBottomSwitch.setVisibility(View.VISIBLE);
        tvErrorInfo.setVisibility(View.VISIBLE);
        VideoCallApi.CallErrorInfo error = event.getCallResult();
        if (error != null) {
            tvErrorInfo.setText(error.getTitle());
            tvCallDesc.setText(error.getSubTitle());
            ivExpress.setImageResource(error.getExpressResId());
            ivExpress.setVisibility(View.VISIBLE);
        } else {
            tvErrorInfo.setText(StringUtils.isEmpty(event.getMessage()) ? ResourceUtils.getString(R.string.call_no_answer) : event.getMessage());
        }
        showRecommendHosts(event.getPayload());
    }

    /**
     * Fills the recommended row from a List payload, skipping entries that are not AnchorProfile.
     * Each 56dp avatar calls that host when tapped. The row stays hidden if nothing was added, for
     * example when the payload is a list of strings.
     */
    private void showRecommendHosts(Object payload) {
        recommend_host_list.removeAllViews();
        if (!(payload instanceof List)) {
            recommend_host_layout.setVisibility(View.GONE);
            return;
        }
        List<?> hosts = (List<?>) payload;
        int size = DensityUtils.dp2px(56);
        for (Object item : hosts) {
            if (!(item instanceof AnchorProfile)) {
                continue;
            }
            final AnchorProfile host = (AnchorProfile) item;
            ImageView avatar = new ImageView(this);
            recommend_host_list.addView(avatar, new LinearLayout.LayoutParams(size, size));
            ImageLoader.getInstance().loadAvatar(avatar, host.getHeadImg());
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCall(host);
                }
            });
        }
        recommend_host_layout.setVisibility(recommend_host_list.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * After a failed call: back to browsing on the next host.
     */
    @OnClick(R.id.tvBottomSwitch)
    void onClickTvBottomSwitch() {
        if (scanUsers.isEmpty()) {
            finish();
            return;
        }
        showState(STATE_SCAN);
        if (scanIndex + 1 < scanUsers.size()) {
            viewpager.setCurrentItem(scanIndex + 1, false);
        }
    }

    @OnClick(R.id.rlChat)
    void onClickRlChat() {
        AnchorProfile peer = VideoGameManager.getInstance().getCurrentGameUser();
        if (peer != null) {
            PageRouter.openChatByUid(peer.getUId());
        }
    }

    // ---- called: an incoming invite ----

    private void showCalled() {
        final AnchorProfile caller = VideoGameManager.getInstance().getCurrentGameUser();
        if (caller == null || VideoGameManager.getInstance().getGameInfo() == null) {
            finish();
            return;
        }
        showState(STATE_CALLED);
        calledView.showInvite(caller, VideoGameManager.getInstance().getLastNotice(), false);
        calledView.updateViews(false);
        calledView.setListener(new McCalledView.CallListener() {
            @Override
            public void onAccept() {
                // Without both permissions, the tap starts the permission request and the invite
                // stays open.
                if (!checkCallPermissions()) {
                    return;
                }
                VideoGameManager.getInstance().answerCall(caller.getUId(),
                        VideoGameManager.getInstance().getGameInfo().getGameId(), "1");
            }

            @Override
            public void onHangup() {
                rejectIncoming();
            }
        });
    }

    /**
     * Used by the hang-up button, the back key and the ringing countdown reaching zero. It
     * rejects, reports the end, then closes.
     */
    private void rejectIncoming() {
        VideoGameManager.getInstance().rejectCall();
        reportCallEnd();
        finish();
    }

    // ---- chat: the call itself ----

    private void enterChat() {
        VideoCallApi.CallInfo info = VideoGameManager.getInstance().getGameInfo();
        AnchorProfile peer = VideoGameManager.getInstance().getCurrentGameUser();
        if (info == null || peer == null) {
            finish();
            return;
        }
        showState(STATE_CHAT);
        MeowApp.getInstance().setInCall(true);
        ivBlurBg.setVisibility(View.GONE);
        layoutGameChoice.setVisibility(View.GONE);
        llSetting.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);
        giftContent.setVisibility(View.GONE);
        cardContent.setVisibility(View.GONE);
        vip_content.setVisibility(View.GONE);
        ll_ask_gift_send_layout.setVisibility(View.GONE);
        layoutDiamondAnimView.setVisibility(View.GONE);
        giftAnimView.setVisibility(View.GONE);
        // The host side can ask for a gift but cannot add time; the caller side is the reverse.
        btnAskGift.setVisibility(isHost ? View.VISIBLE : View.GONE);
        ibTimeAdd.setVisibility(isHost ? View.GONE : View.VISIBLE);
        tvAddTimeTips.hide();
        tvAddTimeAutoTips.hide();
        tvHostLevel.setText("lv" + peer.getLvNum());
        updateFollowBar(peer);
        refreshCardCount();

        LiveRoomManager.getInstance().setRoomInfo(this);
        // A remote stream is a recorded or relayed video shown by the player; otherwise the
        // peer's live stream is played by the SDK.
        if (StringUtils.isEmpty(info.getRemoteStream())) {
            LiveRoomManager.getInstance().setPlayLocked(true);
        } else {
            LiveRoomManager.getInstance().trySetPendingStream(info.getRemoteStream());
        }
        LiveRoomManager.getInstance().enterRoom(this, info.getGameId());
    }

    /**
     * The follow bar is offered only for a known peer who is not already a friend.
     */
    private void updateFollowBar(AnchorProfile peer) {
        if (peer == null || FriendManager.getInstance().isFriend(peer.getUId())) {
            rlFollow.setVisibility(View.GONE);
            return;
        }
        rlFollow.setVisibility(View.VISIBLE);
        tvFollowNickName.setText(peer.getNickName());
        ImageLoader.getInstance().loadAvatar(ivFollowHeader, peer.getHeadImg());
    }

    /**
     * Shows 0 when there is no active profile.
     */
    private void refreshCardCount() {
        AnchorProfile me = VideoGameManager.getInstance().getActiveProfile();
        tvCardNumChat.setText(String.valueOf(me != null ? me.getCardCount() : 0));
    }

    private String getPeerUid() {
        AnchorProfile peer = VideoGameManager.getInstance().getCurrentGameUser();
        return peer != null ? peer.getUId() : null;
    }

    private String getGameId() {
        VideoCallApi.CallInfo info = VideoGameManager.getInstance().getGameInfo();
        return info != null ? info.getGameId() : null;
    }

    /**
     * Clears the app's in-call flag and releases the room. It runs on every way out of a call and
     * on hang-up while ringing.
     */
    private void leaveRoom() {
        MeowApp.getInstance().setInCall(false);
        LiveRoomManager.getInstance().release();
    }

    @OnClick(R.id.ibCloseChat)
    void onClickIbCloseChat() {
        if (state != STATE_CHAT) {
            finish();
            return;
        }
        reportCallEnd();
        endChat();
    }

    /**
     * The call is over: the room is left and the caller rates the host, while the host sees what
     * the call earned.
     */
    private void endChat() {
        if (state != STATE_CHAT) {
            return;
        }
        leaveRoom();
        hideGiftPanel();
        hideCardPanel();
        AnchorProfile peer = VideoGameManager.getInstance().getCurrentGameUser();
        showState(STATE_JUDGE);
        if (isHost) {
            showUserComment(peer);
        } else {
            showJudgeMaster(peer);
        }
    }

    /**
     * The rating and praise choice are reset each time. The follow button is offered only if the
     * host is not a friend.
     */
    private void showJudgeMaster(AnchorProfile host) {
        layoutJudgeMaster.setVisibility(View.VISIBLE);
        ratingbarJudge.setRating(0);
        radioPraise.setChecked(false);
        radioDiss.setChecked(false);
        if (host != null) {
            tvTitleJudge.setText(host.getNickName());
            ImageLoader.getInstance().loadImage(ivBgJudgeMasterHeader, host.getHeadImg());
            ImageLoader.getInstance().loadAvatar(ivJudgeUserHead, host.getHeadImg());
            ivJudgeUserNick.setText(host.getNickName());
            rlJudgeFollow.setVisibility(FriendManager.getInstance().isFriend(host.getUId()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The host's summary: text from the last gift notice (empty if there is none), and the
     * caller's score as stars.
     */
    private void showUserComment(AnchorProfile caller) {
        layoutUserComment.setVisibility(View.VISIBLE);
        VideoGameManager.CallInfo notice = VideoGameManager.getInstance().getLastGiftNotice();
        tvCommentCount.setText(notice != null && notice.getMessageText() != null ? notice.getMessageText() : "");
        if (caller != null) {
            ImageLoader.getInstance().loadAvatar(ivUserHeadJudge, caller.getHeadImg());
            ratingbarUserJudge.setRating(caller.getScoreFloat());
        }
    }

    @OnClick(R.id.ibCloseReceiveJudge)
    void ibCloseReceiveJudgeOnClick() {
        layoutReceiveJudgeMaster.setVisibility(View.GONE);
        if (state == STATE_JUDGE) {
            finish();
        }
    }

    /**
     * Opened by game event 16 in any stage; a null record is ignored.
     */
    private void showReceivedJudge(VideoGameManager.GameRecord record) {
        if (record == null) {
            return;
        }
        layoutReceiveJudgeMaster.setVisibility(View.VISIBLE);
        ratingbarReceiveJudge.setRating(record.getScore());
        userNick.setText(record.getNickName());
        tvCommnet.setText(record.getKeys());
        ImageLoader.getInstance().loadAvatar(userHead, record.getAvatarUrl());
    }

    @OnClick(R.id.tvFollow)
    void onClickRlFollow() {
        follow(VideoGameManager.getInstance().getCurrentGameUser());
        rlFollow.setVisibility(View.GONE);
    }

    @OnClick(R.id.rlJudgeFollow)
    void onClickRlJudgeFollow() {
        follow(VideoGameManager.getInstance().getCurrentGameUser());
        rlJudgeFollow.setVisibility(View.GONE);
    }

    /**
     * Follows using a brief built from the profile's id, nickname and avatar.
     */
    private void follow(AnchorProfile user) {
        if (user == null) {
            return;
        }
        FeedListApi.UserBrief brief = new FeedListApi.UserBrief();
        brief.uid = user.getUId();
        brief.nickName = user.getNickName();
        brief.headerUrl = user.getHeadImg();
        FriendManager.getInstance().follow(brief);
    }

    @OnClick(R.id.ivReportChat)
    void onClickivReportChat() {
        String peer = getPeerUid();
        if (peer != null) {
            PageRouter.openReport(peer, VideoGameManager.TYPE_TWO, getGameId(), null);
        }
    }

    @OnClick(R.id.ivSettingChat)
    void onClickIvSettingChat() {
        llSetting.setVisibility(llSetting.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.ibSwitchCameraChat, R.id.ivSwitchCamera})
    void onClickIbSwitchCameraChat() {
        LiveRoomManager.getInstance().toggleCamera();
    }

    @OnClick(R.id.local_video_view_container)
    void onClickLocalVideoViewContainer() {
        LiveRoomManager.getInstance().swapViews();
    }

    /**
     * Blurs the own picture behind a cover, so the peer does not see it.
     */
    @OnClick(R.id.ibBlur)
    void onClickBlur() {
        // The cover is only a local view above the picture; nothing in this method changes the
        // stream itself.
        blurOn = !blurOn;
        ivBlurBg.setVisibility(blurOn ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ibBeatutiy)
    void onClickIbBeatutiy() {
        layoutFilter.setVisibility(layoutFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.layoutFilter)
    void onClickLayoutFilter() {
        layoutFilter.setVisibility(View.GONE);
    }

    @OnClick(R.id.ivRightChat)
    void onClickIvRightChat() {
        recyclerViewTextMsg.setVisibility(recyclerViewTextMsg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ivTextChat)
    void onClickTextChat() {
        AnchorProfile peer = VideoGameManager.getInstance().getCurrentGameUser();
        if (peer != null) {
            PageRouter.openChatByUid(peer.getUId());
        }
    }

    @OnClick(R.id.vGameChat)
    void onClickVGameChat() {
        layoutGameChoice.setVisibility(View.GONE);
        llSetting.setVisibility(View.GONE);
        hideGiftPanel();
        hideCardPanel();
    }

    /**
     * Leaves the call and goes on to the next random match.
     */
    @OnClick(R.id.ivMatchNext)
    void onClickMatchExit() {
        if (state == STATE_CHAT) {
            reportCallEnd();
            leaveRoom();
        }
        PageRouter.openRandomMatch();
        finish();
    }

    /**
     * Buys one more unit of call time with cards (cmd 182); without cards the card shop opens.
     */
    @OnClick(R.id.tvTimeChat)
    void onClickIbTimeAdd() {
        addTime();
    }

    /**
     * With no profile or zero cards, the card shop opens instead. Without call info, nothing
     * happens. Otherwise the reminder is hidden and one unit is requested; the card count is
     * refreshed when result 182 arrives.
     */
    private void addTime() {
        AnchorProfile me = VideoGameManager.getInstance().getActiveProfile();
        if (me == null || me.getCardCount() <= 0) {
            showCardPanel();
            return;
        }
        VideoCallApi.CallInfo info = VideoGameManager.getInstance().getGameInfo();
        if (info == null) {
            return;
        }
        tvAddTimeTips.hide();
        VideoGameManager.getInstance().requestSendRecord(info.getGameId(), getPeerUid(), "1", info.getRemoteStream());
    }

    // ---- gifts, cards, VIP ----

    @OnClick(R.id.ivSendGift)
    void onClickIvRoomCardChat() {
        showGiftPanel();
    }

    @OnClick(R.id.gift_layout)
    void onClickGiftOutSide() {
        hideGiftPanel();
    }

    @OnClick(R.id.layoutCardView)
    void ibCardViewOnClick() {
        showCardPanel();
    }

    @OnClick(R.id.card_content)
    void onClickCardOutSide() {
        hideCardPanel();
    }

    @OnClick(R.id.btn_buy_subscribe_vip)
    void onClickBuySubscribeVip() {
        if (vipFragment == null) {
            vipFragment = VipPurchaseFragment.newInstance(getPeerUid(), "2");
            vipFragment.setCallback(this);
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.vip_content, vipFragment);
        vip_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        if (vipFragment != null) {
            FragmentUtils.removeFragment(getSupportFragmentManager(), vipFragment);
            vipFragment = null;
        }
        vip_content.setVisibility(View.GONE);
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    /**
     * Reuses the fragment if one is still held and points it at the current peer, since the peer
     * can change between calls.
     */
    private void showGiftPanel() {
        if (giftFragment == null) {
            giftFragment = GiftFragment.newInstance(getPeerUid());
        } else {
            giftFragment.setTargetUserId(getPeerUid());
        }
        giftFragment.setQuickSend(false);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.gift_content, giftFragment);
        giftContent.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if the panel is not showing. Otherwise the fragment is removed and dropped, so
     * the next show builds a new one.
     */
    private void hideGiftPanel() {
        if (giftContent.getVisibility() != View.VISIBLE) {
            return;
        }
        if (giftFragment != null) {
            FragmentUtils.removeFragment(getSupportFragmentManager(), giftFragment);
            giftFragment = null;
        }
        giftContent.setVisibility(View.GONE);
    }

    /**
     * The gift panel is closed first so only one purchase panel is on screen. A new card fragment
     * is built every time.
     */
    private void showCardPanel() {
        hideGiftPanel();
        cardFragment = CardPayFragment.newInstance(getPeerUid(), "2");
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.card_content, cardFragment);
        cardContent.setVisibility(View.VISIBLE);
    }

    private void hideCardPanel() {
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }
        if (cardFragment != null) {
            FragmentUtils.removeFragment(getSupportFragmentManager(), cardFragment);
            cardFragment = null;
        }
        cardContent.setVisibility(View.GONE);
    }

    /**
     * The host asks the caller for a gift; the caller is shown the request (GameEvent 20).
     */
    @OnClick(R.id.btn_ask_gift)
    void onClickAskGift() {
        VideoGameChatLogic.getInstance().sendGameProgress(0, 0, 0, TruthGameInfo.E_TruthGameType_Game,
                TruthGameInfo.E_TruthGameActionType_AskGift, VideoGameManager.getInstance().getActiveProfile());
        ToastUtils.show(R.string.call_ask_gift_sent);
    }

    /**
     * The prompt closes in any case; a gift is sent only when both the asked gift and a call id
     * exist.
     */
    @OnClick(R.id.btn_send)
    void onClickAskGiftSend() {
        ll_ask_gift_send_layout.setVisibility(View.GONE);
        String gid = getGameId();
        if (askedGift != null && gid != null) {
            GiftManager.getInstance().sendGift(gid, askedGift.giftId, getPeerUid(), "1");
        }
    }

    /**
     * Always offers the first gift in the list; with an empty list, no prompt appears.
     */
    private void showAskGift() {
        List<GiftItem> gifts = GiftManager.getInstance().getGifts();
        if (gifts.isEmpty()) {
            return;
        }
        askedGift = gifts.get(0);
        ImageLoader.getInstance().loadImage(iv_ask_gift_image, askedGift.imageUrl);
        ll_ask_gift_send_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Linear search by id. It gives null when no gift matches or the id is null.
     */
    private GiftItem findGift(String giftId) {
        for (GiftItem gift : GiftManager.getInstance().getGifts()) {
            if (gift != null && gift.giftId != null && gift.giftId.equals(giftId)) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Plays the sent gift's animation once over the call; the view hides itself after the last
     * frame.
     */
    private void showGiftAnimation(final GiftItem gift) {
        if (gift == null || StringUtils.isEmpty(gift.imageUrl)) {
            return;
        }
        giftAnimView.setVisibility(View.VISIBLE);
        giftAnimView.setImageURI(gift.imageUrl);
        DraweeController controller = giftAnimView.getController();
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(new BaseControllerListener<Object>() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    if (anim != null && anim instanceof AnimatedDrawable2) {
                        final AnimatedDrawable2 animDrawable = (AnimatedDrawable2) anim;
                        AnimationListener animListener = new AnimationListener() {
                            int frameIndex = 0;  // 当前帧序号

                            @Override
                            public void onAnimationStart(AnimatedDrawable2 drawable) {
                                // The sound's local file is derived from the gift's animationUrl;
                                // if it has not been downloaded, the animation plays silently.
                                String path = GiftResourceManager.getInstance().getLocalPath(gift.animationUrl);
                                if (new File(path).exists()) {
                                    playGiftEffect(path);
                                }
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 drawable) {
                                giftAnimView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationReset(AnimatedDrawable2 animatedDrawable) {
                            }

                            @Override
                            public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable) {
                            }

                            @Override
                            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                                int totalCount = animDrawable.getFrameCount();// 获取总帧数
                                int dropped = (int) animDrawable.getDroppedFrames();// 获取丢弃帧数

                                // For a 30-frame animation, frame 29 stops and hides the view.
                                if (frameNumber == totalCount - 1) {
                                    animDrawable.stop();
                                    giftAnimView.setVisibility(View.GONE);
                                }
                            }
                        };
                        animDrawable.setAnimationListener(animListener);
                        animDrawable.start();  // 开始执行动画
                    }
                }

                @Override
                public void onFailure(String id, Throwable error) {
                    super.onFailure(id, error);
                }
            });
        }
    }

    /**
     * Plays the sound of a gift effect from its downloaded file.
     */
    private void playGiftEffect(String path) {
        // The previous sound is released first. Preparation runs synchronously on the local file,
        // and any failure releases the player so the field never holds a half-built one.
        releaseEffectPlayer();
        try {
            effectPlayer = new MediaPlayer();
            effectPlayer.setDataSource(path);
            effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releaseEffectPlayer();
                }
            });
            effectPlayer.prepare();
            effectPlayer.start();
        } catch (Exception e) {
            releaseEffectPlayer();
        }
    }

    /**
     * Safe to call repeatedly: the field is null after the first release.
     */
    private void releaseEffectPlayer() {
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
    }

    // ---- the small games in the call ----

    @OnClick(R.id.ivPlayGameChat)
    void onClickIvPlayGameChat() {
        layoutGameChoice.setVisibility(layoutGameChoice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.layoutBoast)
    void layoutBoastOnClick() {
        chooseGame(TruthGameInfo.E_TruthGameType_Brag);
    }

    @OnClick(R.id.layoutDice)
    void layoutDiceOnClick() {
        chooseGame(TruthGameInfo.E_TruthGameType_21Point);
    }

    @OnClick(R.id.layoutMorra)
    void layoutMorraOnClick() {
        chooseGame(TruthGameInfo.E_TruthGameType_FingerGuess);
    }

    @OnClick(R.id.btnZhenxinhua)
    void onClickBtnZhenxinhua() {
        layoutZD.setVisibility(View.GONE);
        chooseGame(TruthGameInfo.E_TruthGameType_Truth);
    }

    @OnClick(R.id.btnDamaoxian)
    void onClickBtnDamaoxian() {
        layoutZD.setVisibility(View.GONE);
        chooseGame(TruthGameInfo.E_TruthGameType_Adventure);
    }

    /**
     * Asks the server to start a game of the given type with the peer (cmd 87); the start comes
     * back to both sides as a game action.
     */
    private void chooseGame(int gameType) {
        layoutGameChoice.setVisibility(View.GONE);
        String gid = getGameId();
        if (gid == null) {
            return;
        }
        VideoGameManager.getInstance().requestTypeList(gid, getPeerUid(), gameType);
        tvGameStartTitle.setText(getGameName(gameType));
        rlGameStart.setVisibility(View.VISIBLE);
    }

    /**
     * Any type not listed, including 21Point, falls through to the dice name.
     */
    private int getGameName(int gameType) {
        switch (gameType) {
            case TruthGameInfo.E_TruthGameType_Brag:
                return R.string.game_boast;
            case TruthGameInfo.E_TruthGameType_Truth:
                return R.string.game_truth;
            case TruthGameInfo.E_TruthGameType_Adventure:
                return R.string.game_dare;
            case TruthGameInfo.E_TruthGameType_FingerGuess:
                return R.string.game_morra;
            default:
                return R.string.game_dice;
        }
    }

    @OnClick(R.id.ivGameStartImg)
    void onClickIvGameStartImg() {
        rlGameStart.setVisibility(View.GONE);
    }

    /**
     * Lifts the dice cup and sends this side's total.
     */
    @OnClick(R.id.ivTouziOpen)
    void onClickIvTouziOpen() {
        touzihe.setVisibility(View.GONE);
        ivTouziOpen.setVisibility(View.GONE);
        VideoGameManager.getInstance().sendMyGameScore();
    }

    @OnClick(R.id.ivJudgeGood)
    void onClickIvJudgeGood() {
        layoutJudge.setVisibility(View.GONE);
        VideoGameManager.getInstance().sendGameAnswer(true);
    }

    @OnClick(R.id.ivJudgeBad)
    void onClickIvJudgeBad() {
        layoutJudge.setVisibility(View.GONE);
        VideoGameManager.getInstance().sendGameAnswer(false);
    }

    /**
     * Updates the game overlay for one game action. Start shows the dice cup for Brag and 21Point
     * and the question area for truth or dare. ChooseQuestion shows the question and the answer
     * buttons. The two result actions show win or lose. RankResult clears the result and question.
     */
    private void onGameAction(int actionType, int gameType, TruthGameInfo info) {
        switch (actionType) {
            case TruthGameInfo.E_TruthGameActionType_Start:
                rlGameStart.setVisibility(View.GONE);
                layoutGaming.setVisibility(View.VISIBLE);
                layoutGameResult.setVisibility(View.GONE);
                // Brag and 21Point are the two dice games that show the cup and the open button.
                boolean dice = gameType == TruthGameInfo.E_TruthGameType_Brag || gameType == TruthGameInfo.E_TruthGameType_21Point;
                layoutTouzihe.setVisibility(dice ? View.VISIBLE : View.GONE);
                touzihe.setVisibility(View.VISIBLE);
                ivTouziOpen.setVisibility(dice ? View.VISIBLE : View.GONE);
                layoutGameQuestion.setVisibility(gameType == TruthGameInfo.E_TruthGameType_Truth
                        || gameType == TruthGameInfo.E_TruthGameType_Adventure ? View.VISIBLE : View.GONE);
                break;
            case TruthGameInfo.E_TruthGameActionType_ChooseQuestion:
                layoutQuestionFrom.setVisibility(View.VISIBLE);
                if (info != null && info.getVgQuestion() != null) {
                    tvQuestionFrom.setText(info.getVgQuestion().getTitle());
                }
                layoutJudge.setVisibility(View.VISIBLE);
                break;
            case TruthGameInfo.E_TruthGameActionType_Result:
            case TruthGameInfo.E_TruthGameActionType_ResultEqual:
                layoutGaming.setVisibility(View.GONE);
                layoutGameResult.setVisibility(View.VISIBLE);
                // The two-player dice comparison appears only for Brag.
                layoutBragResult.setVisibility(gameType == TruthGameInfo.E_TruthGameType_Brag ? View.VISIBLE : View.GONE);
                if (info != null) {
                    ivResult.setImageResource(info.isWin() ? R.drawable.game_result_win : R.drawable.game_result_lose);
                    // The loser of a round picks truth or dare.
                    if (!info.isWin() && actionType == TruthGameInfo.E_TruthGameActionType_Result) {
                        layoutGameQuestion.setVisibility(View.VISIBLE);
                        layoutZD.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TruthGameInfo.E_TruthGameActionType_RankResult:
                layoutGameResult.setVisibility(View.GONE);
                layoutQuestionFrom.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // ---- LiveRoomCallback ----

    @Override
    public FrameLayout getPrimaryContainer() {
        return remoteVideoViewContainer;
    }

    @Override
    public FrameLayout getSecondaryContainer() {
        return localVideoViewContainer;
    }

    @Override
    public FrameLayout getPlayerContainer() {
        return fakeVideoView;
    }

    @Override
    public void showLoading() {
        tvConnectTip.setVisibility(View.VISIBLE);
        tvConnectTip.setText(R.string.call_connecting);
    }

    @Override
    public void hideLoading() {
        tvConnectTip.setVisibility(View.GONE);
    }

    /**
     * The peer's stream is gone: the call has ended on the other side.
     */
    @Override
    public void cancelShow() {
        if (state == STATE_CHAT) {
            endChat();
        }
    }

    // ---- events ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallResult(VideoGameManager.ResultEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            // Results 85 and 95 only matter while ringing, and only when non-zero, which shows the
            // failure.
            case 85:
                if (state == STATE_CALLING && event.getResult() != 0) {
                    showCallError(event);
                }
                break;
            // While ringing, errcode "110107" moves straight into the call and any other code
            // shows the failure. In a call, 86 ends it.
            case 86:
                if (state == STATE_CALLING) {
                    if ("110107".equals(event.getErrcode())) {
                        enterChat();
                    } else {
                        showCallError(event);
                    }
                } else if (state == STATE_CHAT) {
                    endChat();
                }
                break;
            case 95:
                if (state == STATE_CALLING && event.getResult() != 0) {
                    showCallError(event);
                }
                break;
            // A zero result while ringing enters the call.
            case 183:
            case 185:
                if (state == STATE_CALLING && event.getResult() == 0) {
                    enterChat();
                }
                break;
            // These results change the card balance, so the count is reloaded.
            case 88:
            case 101:
            case 182:
                refreshCardCount();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameEvent(VideoGameManager.GameEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            case 2:
                // the caller gave up before it was answered
                if (state == STATE_CALLED) {
                    finish();
                    break;
                }
                // In any other stage, endChat's own guard leaves the screen alone unless a call is
                // running.
                endChat();
                break;
            case 3:
                if (state == STATE_CALLING && event.getNotice() != null && event.getNotice().isAccepted()) {
                    enterChat();
                }
                break;
            // Shows a diamond gain such as "+50" for two seconds. Zero or negative offsets are not
            // shown.
            case 11:
                TruthGameInfo gratuity = event.getPayloadAs();
                if (gratuity != null && gratuity.getOffset() > 0) {
                    tvDiamondAdd.setText("+" + gratuity.getOffset());
                    layoutDiamondAnimView.setVisibility(View.VISIBLE);
                    layoutDiamondAnimView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutDiamondAnimView.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                break;
            // The payload is passed on only when it is a TruthGameInfo; otherwise onGameAction
            // gets null.
            case 15:
                onGameAction(event.getActionType(), event.getGameType(), event.getPayload() instanceof TruthGameInfo ? (TruthGameInfo) event.getPayload() : null);
                break;
            case 16:
                showReceivedJudge(VideoGameManager.getInstance().getGameRecord());
                break;
            // The only event that moves an accepted invite (STATE_CALLED) into the call.
            case 19:
                if (state == STATE_CALLED || state == STATE_CALLING) {
                    enterChat();
                }
                break;
            // The gift prompt appears only during a call.
            case 20:
                if (state == STATE_CHAT) {
                    showAskGift();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimer(VideoGameManager.StatusEvent event) {
        if (event == null) {
            return;
        }
        int remaining = Math.max(0, event.getRemaining());
        if (event.getTimerType() == 2) {
            if (state == STATE_CALLED) {
                calledView.setTimer(DateUtils.formatDuration(remaining));
                if (remaining == 0) {
                    rejectIncoming();
                }
            } else if (state == STATE_CALLING) {
                tvDelayTip.setText(DateUtils.formatDuration(remaining));
            }
        } else if (event.getTimerType() == 3 && state == STATE_CHAT) {
            // For ticks of 60, 59 and then 120 after added time, the maximum becomes 60 and then
            // 120, so the bar refills.
            if (remaining > gameSeconds) {
                timeView2.setMax(remaining);
            }
            gameSeconds = remaining;
            timeView2.setProgress(remaining);
            tvTimeChat.setText(DateUtils.formatDuration(remaining));
            // The reminder shows once for the caller in the last 30 seconds; the isHidden check
            // keeps it from being shown again each tick.
            if (!isHost && remaining > 0 && remaining <= ADD_TIME_REMIND_SECONDS && tvAddTimeTips.isHidden()) {
                tvAddTimeTips.show(ResourceUtils.getString(R.string.call_time_almost_over));
            }
            // At zero the call is reported over and the end screen is shown; endChat's guard
            // absorbs any later end events.
            if (remaining == 0) {
                reportCallEnd();
                endChat();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(VideoGameManager.ChatMessageEvent event) {
        if (event == null || event.getChatMessage() == null || state != STATE_CHAT) {
            return;
        }
        textAdapter.addMessage(event.getChatMessage());
        recyclerViewTextMsg.scrollToPosition(textAdapter.getItemCount() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSent(GiftMessage.Notice notice) {
        if (notice.getType() == 147 && state == STATE_CHAT) {
            hideGiftPanel();
            refreshCardCount();
            showGiftAnimation(findGift(notice.getGiftCode()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10001 is the in-app purchase started from the card or VIP panel.
        if (requestCode == 10001 && VipPaymentManager.getInstance().getPayHelper() != null) {
            if (VipPaymentManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvGooglePayResult(EnabledTextModel model) {
        // Pay results for other screens share this event; this screen's are tagged "CALL_CHAT".
        if (!"CALL_CHAT".equals(model.text)) {
            return;
        }
        if (model.enabled) {
            hideCardPanel();
            onClose();
        }
        refreshCardCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCards(ShowCardEvent event) {
        showCardPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(UserManager.UserInfoEvent event) {
        if (event.getEventType() != 81 || event.uid == null) {
            return;
        }
        for (int i = 0; i < scanUsers.size(); i++) {
            if (event.uid.equals(scanUsers.get(i).getUId())) {
                AnchorProfile profile = UserManager.getInstance().getProfile(event.uid);
                if (profile != null) {
                    scanUsers.set(i, profile);
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    EventBus.getDefault().post(new ChatEvent(4, null));
                    if (i == scanIndex) {
                        updateScanInfo();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (giftContent.getVisibility() == View.VISIBLE) {
            hideGiftPanel();
            return;
        }
        if (cardContent.getVisibility() == View.VISIBLE) {
            hideCardPanel();
            return;
        }
        switch (state) {
            case STATE_CALLING:
                onClickIvCalling();
                break;
            case STATE_CALLED:
                rejectIncoming();
                break;
            case STATE_CHAT:
                onClickIbCloseChat();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        releaseEffectPlayer();
        if (state == STATE_CHAT) {
            reportCallEnd();
            leaveRoom();
        }
        calledView.releaseVideo();
        super.onDestroy();
    }
}
