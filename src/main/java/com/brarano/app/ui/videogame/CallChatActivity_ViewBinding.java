/*
 * Connects one CallChatActivity to the views inside a given root view. The constructor looks up
 * each view by resource id, stores it in the matching activity field cast to that field's type,
 * and attaches click listeners that call no-argument methods on the activity. For every view that
 * gets a listener, the binding keeps its own reference so that unbind can later detach that same
 * listener. unbind may succeed only once: it clears the activity's view fields and then removes
 * every listener this class added. The constructor is marked to run on the main thread, and the
 * listeners it installs fire there.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarano.app.R;
import com.brarano.app.ui.video.McAutoRemindTipView;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.video.McGameTipView;
import com.brarano.app.ui.video.McNewPermissonView;
import com.brarano.app.ui.video.McPermissionTipView;
import com.brarano.app.ui.video.McPermissionsView;
import com.brarano.app.ui.video.McRemindTipView;
import com.brarano.app.ui.video.view.GiftNewAnimButton;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.DotAnimalTextView;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.brarano.app.ui.widget.RingView;
import com.brarano.app.ui.widget.ScrollBottomScrollView;
import com.brarano.app.ui.widget.TouziResultView;
import com.brarano.app.ui.widget.TouziViewOperate;
import com.brarano.app.ui.widget.viewpager.CCViewPager;
import com.skyfishjy.library.RippleBackground;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each instance ties one activity instance to one view tree. The Unbinder contract gives the owner
 * a single unbind call to release everything the constructor set up.
 */
public class CallChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is non-null from construction until the first
   * unbind call sets it to null, and unbind relies on that null to detect a repeated call and
   * throw.
   */
  private CallChatActivity target;

  /**
   * Each private View field from here down records a view that received a click listener in the
   * constructor, one field per listener. They exist only so unbind can call
   * setOnClickListener(null) on the same view objects. The activity's own fields cannot serve that
   * purpose: unbind nulls them first, and one listened-to view has no activity field at all. Views
   * bound without a listener get no holder here.
   */
  private View localVideoContainerView;

  private View vGameChatView;

  private View cardLayoutView;

  /**
   * Holds tvTimeChat, whose clicks go to onClickIbTimeAdd. The nearby image buttons ibTime and
   * ibTimeAdd are bound as plain fields and get no listener from this class, so the text view is
   * the only time-related view wired for clicks here.
   */
  private View timeTextView;

  private View rightChatView;

  private View touziOpenView;

  private View zhenxinhuaView;

  private View damaoxianView;

  private View judgeGoodView;

  private View judgeBadView;

  private View boastView;

  private View morraView;

  private View diceView;

  private View playGameChatView;

  private View textChatView;

  private View askGiftView;

  private View buySubscribeVipView;

  private View beautifyView;

  private View switchCameraChatView;

  private View blurView;

  private View closeChatView;

  private View reportChatView;

  private View settingChatView;

  private View gameStartImgView;

  private View cardContentView;

  private View giftLayoutView;

  private View sendButtonView;

  private View followView;

  private View matchExitView;

  /**
   * This holder is kept separate from switchCameraChatView even though both views forward to the
   * same activity method. Each view carries its own listener instance, so unbind has to remove
   * each one separately.
   */
  private View switchCameraView;

  private View filterView;

  private View leftView;

  private View rightView;

  private View bottomRightView;

  private View nextXiaozhuView;

  private View callingView;

  private View bottomSwitchView;

  private View chatView;

  private View closeReceiveJudgeView;

  private View rlJudgeFollowView;

  /**
   * This is the only holder whose view has no matching activity field. ivSendGift is looked up
   * solely to receive a listener, so this reference is the only way the binding can reach that
   * view again during unbind.
   */
  private View sendGiftView;

  /**
   * Every lookup runs against source, which must contain all of these ids somewhere in its tree;
   * the lookup does not check how the views are nested. A missing id makes the required lookup
   * throw IllegalStateException, with the quoted description naming the field or method involved.
   * A layout change that drops or retypes one of these views therefore stops construction at that
   * view, after all earlier fields and listeners have already been set.
   */
  @UiThread
  public CallChatActivity_ViewBinding(final CallChatActivity target, View source) {
    // The activity is stored first so that unbind can reach it later. The listeners below capture
    // the final constructor parameter directly and never read this field.
    this.target = target;

    // findRequiredViewAsType fetches and casts in one call. It is used for every view that needs
    // only a field and no listener.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.layoutVideoGameChat = Utils.findRequiredView(source, R.id.ui_videogame_chat, "field 'layoutVideoGameChat'");
    target.layoutVideoGameSelect = Utils.findRequiredView(source, R.id.ui_videogame_select, "field 'layoutVideoGameSelect'");
    target.layoutCalling = Utils.findRequiredView(source, R.id.layout_Calling, "field 'layoutCalling'");
    target.layoutReceiveJudgeMaster = Utils.findRequiredView(source, R.id.layoutReceiveJudgeMaster, "field 'layoutReceiveJudgeMaster'");
    target.layoutJudgeMaster = Utils.findRequiredView(source, R.id.layoutJudgeMaster, "field 'layoutJudgeMaster'");
    target.layoutUserComment = Utils.findRequiredView(source, R.id.layoutUserComment, "field 'layoutUserComment'");
    target.calledView = Utils.findRequiredViewAsType(source, R.id.calledView, "field 'calledView'", McCalledView.class);
    target.tvHostLevel = Utils.findRequiredViewAsType(source, R.id.tvHostLevel, "field 'tvHostLevel'", TextView.class);
    target.remoteVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'remoteVideoViewContainer'", FrameLayout.class);
    target.fakeVideoView = Utils.findRequiredViewAsType(source, R.id.fakeVideoView, "field 'fakeVideoView'", FrameLayout.class);
    // This local is reused for each view that needs both a field and a listener. The view is
    // fetched once without a type, cast separately for the activity field, stored in a holder
    // field, and then given its listener, so all three steps refer to the same object.
    View view;
    // The description names both the field and the method. A failed lookup's message therefore
    // points at both of the bindings that depend on this view.
    view = Utils.findRequiredView(source, R.id.local_video_view_container, "field 'localVideoViewContainer' and method 'onClickLocalVideoViewContainer'");
    // castView checks the fetched view against FrameLayout. On a mismatch it throws
    // IllegalStateException quoting the field description, before the holder is assigned or any
    // listener is attached to this view.
    target.localVideoViewContainer = Utils.castView(view, R.id.local_video_view_container, "field 'localVideoViewContainer'", FrameLayout.class);
    localVideoContainerView = view;
    // DebouncingOnClickListener turns onClick into doClick, but it drops a click that arrives
    // while its shared enabled flag is off. Each accepted click turns the flag off, and a task
    // posted to the main thread turns it back on. Two taps in the same frame, even on two
    // different bound views, therefore reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // calling into the activity until unbind detaches it; nulling the field alone would not
        // stop it. The clicked view v is not passed on. The activity must declare every forwarded
        // method with no parameters and with access visible from this package.
        target.onClickLocalVideoViewContainer();
      }
    });
    target.voiceHeadBg = Utils.findRequiredViewAsType(source, R.id.voiceHeadBg, "field 'voiceHeadBg'", ImageView.class);
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.ivBlurBg, "field 'ivBlurBg'", ImageView.class);
    // vGameChat is stored as a plain View with no cast, so any widget type at this id satisfies
    // the binding and the activity field must itself be declared as View.
    view = Utils.findRequiredView(source, R.id.vGameChat, "field 'vGameChat' and method 'onClickVGameChat'");
    target.vGameChat = view;
    vGameChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVGameChat();
      }
    });
    // A click on this RelativeLayout as a whole goes to ibCardViewOnClick. The image, rolling
    // counter and add button bound right after it get no listener from this class.
    view = Utils.findRequiredView(source, R.id.layoutCardView, "field 'layoutCardView' and method 'ibCardViewOnClick'");
    target.layoutCardView = Utils.castView(view, R.id.layoutCardView, "field 'layoutCardView'", RelativeLayout.class);
    cardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibCardViewOnClick();
      }
    });
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", ImageView.class);
    target.tvCardNumChat = Utils.findRequiredViewAsType(source, R.id.tvCardNumChat, "field 'tvCardNumChat'", RollingTextView.class);
    target.ibCardAdd = Utils.findRequiredViewAsType(source, R.id.ibCardAdd, "field 'ibCardAdd'", ImageButton.class);
    target.layoutDiamondAnimView = Utils.findRequiredViewAsType(source, R.id.layoutDiamondAnimView, "field 'layoutDiamondAnimView'", RelativeLayout.class);
    target.tvDiamondAdd = Utils.findRequiredViewAsType(source, R.id.tvDiamondAdd, "field 'tvDiamondAdd'", TextView.class);
    target.rlLayoutTime = Utils.findRequiredViewAsType(source, R.id.rlLayoutTime, "field 'rlLayoutTime'", RelativeLayout.class);
    target.timeView2 = Utils.findRequiredViewAsType(source, R.id.timeView2, "field 'timeView2'", ProgressBar.class);
    target.rlLayoutTimeBg = Utils.findRequiredViewAsType(source, R.id.rlLayoutTimeBg, "field 'rlLayoutTimeBg'", RelativeLayout.class);
    target.ibTime = Utils.findRequiredViewAsType(source, R.id.ibTime, "field 'ibTime'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.tvTimeChat, "field 'tvTimeChat' and method 'onClickIbTimeAdd'");
    target.tvTimeChat = Utils.castView(view, R.id.tvTimeChat, "field 'tvTimeChat'", TextView.class);
    timeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIbTimeAdd();
      }
    });
    target.ibTimeAdd = Utils.findRequiredViewAsType(source, R.id.ibTimeAdd, "field 'ibTimeAdd'", ImageButton.class);
    // The two reminder tip views are cast to custom view classes. castView accepts them only if
    // the inflated views are those classes or subclasses of them.
    target.tvAddTimeTips = Utils.findRequiredViewAsType(source, R.id.tvAddTimeTips, "field 'tvAddTimeTips'", McRemindTipView.class);
    target.tvAddTimeAutoTips = Utils.findRequiredViewAsType(source, R.id.tvAddTimeAutoTips, "field 'tvAddTimeAutoTips'", McAutoRemindTipView.class);
    view = Utils.findRequiredView(source, R.id.ivRightChat, "field 'ivRightChat' and method 'onClickIvRightChat'");
    target.ivRightChat = Utils.castView(view, R.id.ivRightChat, "field 'ivRightChat'", ImageButton.class);
    rightChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvRightChat();
      }
    });
    // These are two separate RecyclerView fields. The binding attaches no adapter or layout
    // manager; it only supplies the references.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'rvChat'", RecyclerView.class);
    target.recyclerViewTextMsg = Utils.findRequiredViewAsType(source, R.id.recyclerViewTextMsg, "field 'recyclerViewTextMsg'", RecyclerView.class);
    target.layoutGaming = Utils.findRequiredViewAsType(source, R.id.layoutGaming, "field 'layoutGaming'", RelativeLayout.class);
    // The layouts and images for touzihe, ivDust and ivStone are fields only. Of this group, only
    // ivTouziOpen below is wired for clicks.
    target.layoutTouzihe = Utils.findRequiredViewAsType(source, R.id.layoutTouzihe, "field 'layoutTouzihe'", RelativeLayout.class);
    target.touziResultView = Utils.findRequiredViewAsType(source, R.id.touziResultView, "field 'touziResultView'", TouziResultView.class);
    target.touzihe = Utils.findRequiredViewAsType(source, R.id.touzihe, "field 'touzihe'", ImageView.class);
    target.ivDust = Utils.findRequiredViewAsType(source, R.id.ivDust, "field 'ivDust'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivTouziOpen, "field 'ivTouziOpen' and method 'onClickIvTouziOpen'");
    target.ivTouziOpen = Utils.castView(view, R.id.ivTouziOpen, "field 'ivTouziOpen'", Button.class);
    touziOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvTouziOpen();
      }
    });
    target.ivLookAgain = Utils.findRequiredViewAsType(source, R.id.ivLookAgain, "field 'ivLookAgain'", ImageView.class);
    target.touziOperateView = Utils.findRequiredViewAsType(source, R.id.touziOperateView, "field 'touziOperateView'", TouziViewOperate.class);
    target.ivStone = Utils.findRequiredViewAsType(source, R.id.ivStone, "field 'ivStone'", ImageView.class);
    target.layoutGameResult = Utils.findRequiredViewAsType(source, R.id.layoutGameResult, "field 'layoutGameResult'", RelativeLayout.class);
    target.layoutBragResult = Utils.findRequiredViewAsType(source, R.id.layoutBragResult, "field 'layoutBragResult'", LinearLayout.class);
    // Views suffixed 0 and 1 form two parallel sets, bound in the same way: a result view, an
    // image, a header image and a circular image. Nothing in this binding links either set to a
    // particular side of the call.
    target.touziResultView0 = Utils.findRequiredViewAsType(source, R.id.touziResultView0, "field 'touziResultView0'", TouziResultView.class);
    target.touzihe0 = Utils.findRequiredViewAsType(source, R.id.touzihe0, "field 'touzihe0'", ImageView.class);
    target.bottomHeader0 = Utils.findRequiredViewAsType(source, R.id.bottomHeader0, "field 'bottomHeader0'", ImageView.class);
    target.civHeader0 = Utils.findRequiredViewAsType(source, R.id.civHeader0, "field 'civHeader0'", CCCircleImageView.class);
    target.touziResultView1 = Utils.findRequiredViewAsType(source, R.id.touziResultView1, "field 'touziResultView1'", TouziResultView.class);
    target.touzihe1 = Utils.findRequiredViewAsType(source, R.id.touzihe1, "field 'touzihe1'", ImageView.class);
    target.bottomHeader1 = Utils.findRequiredViewAsType(source, R.id.bottomHeader1, "field 'bottomHeader1'", ImageView.class);
    target.civHeader1 = Utils.findRequiredViewAsType(source, R.id.civHeader1, "field 'civHeader1'", CCCircleImageView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", ImageView.class);
    target.layoutGameQuestion = Utils.findRequiredViewAsType(source, R.id.layoutGameQuestion, "field 'layoutGameQuestion'", RelativeLayout.class);
    target.layoutZD = Utils.findRequiredViewAsType(source, R.id.layoutZD, "field 'layoutZD'", RelativeLayout.class);
    target.tvZD = Utils.findRequiredViewAsType(source, R.id.tvZD, "field 'tvZD'", TextView.class);
    // btnZhenxinhua and btnDamaoxian each forward to their own method. The activity learns which
    // one was pressed from which method runs, not from the clicked view, since v is never passed
    // on.
    view = Utils.findRequiredView(source, R.id.btnZhenxinhua, "field 'btnZhenxinhua' and method 'onClickBtnZhenxinhua'");
    target.btnZhenxinhua = Utils.castView(view, R.id.btnZhenxinhua, "field 'btnZhenxinhua'", Button.class);
    zhenxinhuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnZhenxinhua();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDamaoxian, "field 'btnDamaoxian' and method 'onClickBtnDamaoxian'");
    target.btnDamaoxian = Utils.castView(view, R.id.btnDamaoxian, "field 'btnDamaoxian'", Button.class);
    damaoxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnDamaoxian();
      }
    });
    target.layoutQuestions = Utils.findRequiredViewAsType(source, R.id.layoutQuestions, "field 'layoutQuestions'", RelativeLayout.class);
    target.tvQuestionsTitle = Utils.findRequiredViewAsType(source, R.id.tvQuestionsTitle, "field 'tvQuestionsTitle'", TextView.class);
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rvQuestions, "field 'rvQuestions'", RecyclerView.class);
    target.layoutQuestionFrom = Utils.findRequiredViewAsType(source, R.id.layoutQuestionFrom, "field 'layoutQuestionFrom'", RelativeLayout.class);
    // The field description string only feeds error messages; what is actually bound is the id and
    // the type passed here.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvQuestionFrom = Utils.findRequiredViewAsType(source, R.id.tvQuestionFrom, "field 'tvQuestionFrom'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.layoutJudge = Utils.findRequiredViewAsType(source, R.id.layoutJudge, "field 'layoutJudge'", RelativeLayout.class);
    target.tvJudge = Utils.findRequiredViewAsType(source, R.id.tvJudge, "field 'tvJudge'", TextView.class);
    // The good and bad judge buttons are wired the same way as the two buttons above. Each has a
    // separate method, so neither handler needs to inspect the view to tell the choices apart.
    view = Utils.findRequiredView(source, R.id.ivJudgeGood, "field 'ivJudgeGood' and method 'onClickIvJudgeGood'");
    target.ivJudgeGood = Utils.castView(view, R.id.ivJudgeGood, "field 'ivJudgeGood'", Button.class);
    judgeGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvJudgeGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJudgeBad, "field 'ivJudgeBad' and method 'onClickIvJudgeBad'");
    target.ivJudgeBad = Utils.castView(view, R.id.ivJudgeBad, "field 'ivJudgeBad'", Button.class);
    judgeBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvJudgeBad();
      }
    });
    // These description, bottom-button and mute views are fields only; no click handling for them
    // comes from this class.
    target.ivJudgeResultPic = Utils.findRequiredViewAsType(source, R.id.ivJudgeResultPic, "field 'ivJudgeResultPic'", ImageView.class);
    target.tvDescChat = Utils.findRequiredViewAsType(source, R.id.tvDescChat, "field 'tvDescChat'", TextView.class);
    target.layoutBottonsChat = Utils.findRequiredViewAsType(source, R.id.layoutBottonsChat, "field 'layoutBottonsChat'", LinearLayout.class);
    target.ivMuteVideo = Utils.findRequiredViewAsType(source, R.id.ivMuteVideo, "field 'ivMuteVideo'", ImageView.class);
    target.ivMuteVoice = Utils.findRequiredViewAsType(source, R.id.ivMuteVoice, "field 'ivMuteVoice'", ImageView.class);
    target.layoutGameChoice = Utils.findRequiredViewAsType(source, R.id.layoutGameChoice, "field 'layoutGameChoice'", LinearLayout.class);
    // The three game-choice layouts each forward to their own method. They follow layoutGameChoice
    // in lookup order only; the binding does not check that they are its children.
    view = Utils.findRequiredView(source, R.id.layoutBoast, "field 'layoutBoast' and method 'layoutBoastOnClick'");
    target.layoutBoast = Utils.castView(view, R.id.layoutBoast, "field 'layoutBoast'", LinearLayout.class);
    boastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutBoastOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMorra, "field 'layoutMorra' and method 'layoutMorraOnClick'");
    target.layoutMorra = Utils.castView(view, R.id.layoutMorra, "field 'layoutMorra'", LinearLayout.class);
    morraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutMorraOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDice, "field 'layoutDice' and method 'layoutDiceOnClick'");
    target.layoutDice = Utils.castView(view, R.id.layoutDice, "field 'layoutDice'", LinearLayout.class);
    diceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutDiceOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayGameChat, "field 'ivPlayGameChat' and method 'onClickIvPlayGameChat'");
    target.ivPlayGameChat = Utils.castView(view, R.id.ivPlayGameChat, "field 'ivPlayGameChat'", ImageView.class);
    playGameChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvPlayGameChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTextChat, "field 'ivTextChat' and method 'onClickTextChat'");
    target.ivTextChat = Utils.castView(view, R.id.ivTextChat, "field 'ivTextChat'", ImageView.class);
    textChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextChat();
      }
    });
    // ivRoomCardChat is bound without a listener. The method named onClickIvRoomCardChat is wired
    // further down to the ivSendGift view instead, so taps on this button are not routed to that
    // method by this class.
    target.ivRoomCardChat = Utils.findRequiredViewAsType(source, R.id.ivRoomCardChat, "field 'ivRoomCardChat'", GiftNewAnimButton.class);
    // The resource id spelling (btn_ask_gift) differs from the field name (btnAskGift). The id
    // decides which view is found, and the field name appears only in the description text.
    view = Utils.findRequiredView(source, R.id.btn_ask_gift, "field 'btnAskGift' and method 'onClickAskGift'");
    target.btnAskGift = Utils.castView(view, R.id.btn_ask_gift, "field 'btnAskGift'", ImageView.class);
    askGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAskGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_subscribe_vip, "field 'btn_buy_subscribe_vip' and method 'onClickBuySubscribeVip'");
    target.btn_buy_subscribe_vip = Utils.castView(view, R.id.btn_buy_subscribe_vip, "field 'btn_buy_subscribe_vip'", ImageView.class);
    buySubscribeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuySubscribeVip();
      }
    });
    // matchFreeTips is bound from the id match_free_tips as a plain TextView field, with no
    // listener.
    target.matchFreeTips = Utils.findRequiredViewAsType(source, R.id.match_free_tips, "field 'matchFreeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibBeatutiy, "field 'ibBeatutiy' and method 'onClickIbBeatutiy'");
    target.ibBeatutiy = Utils.castView(view, R.id.ibBeatutiy, "field 'ibBeatutiy'", ImageButton.class);
    beautifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIbBeatutiy();
      }
    });
    // This is the first of two views bound to onClickIbSwitchCameraChat; the second is
    // ivSwitchCamera further down. Because the method takes no view argument, the activity cannot
    // tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.ibSwitchCameraChat, "field 'ibSwitchCameraChat' and method 'onClickIbSwitchCameraChat'");
    target.ibSwitchCameraChat = Utils.castView(view, R.id.ibSwitchCameraChat, "field 'ibSwitchCameraChat'", ImageButton.class);
    switchCameraChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIbSwitchCameraChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBlur, "field 'ibBlur' and method 'onClickBlur'");
    target.ibBlur = Utils.castView(view, R.id.ibBlur, "field 'ibBlur'", ImageView.class);
    blurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBlur();
      }
    });
    // This close view is cast to ImageView, not ImageButton as the ib prefix might suggest.
    // castView accepts ImageButton as well, since it extends ImageView.
    view = Utils.findRequiredView(source, R.id.ibCloseChat, "field 'ibCloseChat' and method 'onClickIbCloseChat'");
    target.ibCloseChat = Utils.castView(view, R.id.ibCloseChat, "field 'ibCloseChat'", ImageView.class);
    closeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIbCloseChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReportChat, "field 'ivReportChat' and method 'onClickivReportChat'");
    target.ivReportChat = Utils.castView(view, R.id.ivReportChat, "field 'ivReportChat'", ImageView.class);
    reportChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickivReportChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingChat, "field 'ivSettingChat' and method 'onClickIvSettingChat'");
    target.ivSettingChat = Utils.castView(view, R.id.ivSettingChat, "field 'ivSettingChat'", ImageView.class);
    settingChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvSettingChat();
      }
    });
    // The animation, connect-tip, game-tip and game-start views are fields only. Of this group,
    // only ivGameStartImg below gets a listener.
    target.layoutAnim = Utils.findRequiredViewAsType(source, R.id.layoutAnim, "field 'layoutAnim'", RelativeLayout.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.ivAnim, "field 'ivAnim'", ImageView.class);
    target.tvAnim = Utils.findRequiredViewAsType(source, R.id.tvAnim, "field 'tvAnim'", TextView.class);
    target.tvConnectTip = Utils.findRequiredViewAsType(source, R.id.tvConnectTip, "field 'tvConnectTip'", TextView.class);
    target.gameTipView = Utils.findRequiredViewAsType(source, R.id.gameTipView, "field 'gameTipView'", McGameTipView.class);
    target.rlGameStart = Utils.findRequiredViewAsType(source, R.id.rlGameStart, "field 'rlGameStart'", RelativeLayout.class);
    target.tvGameStartTitle = Utils.findRequiredViewAsType(source, R.id.tvGameStartTitle, "field 'tvGameStartTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivGameStartImg, "field 'ivGameStartImg' and method 'onClickIvGameStartImg'");
    target.ivGameStartImg = Utils.castView(view, R.id.ivGameStartImg, "field 'ivGameStartImg'", ImageView.class);
    gameStartImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvGameStartImg();
      }
    });
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
    // card_content forwards its own clicks to onClickCardOutSide. A tap handled by a clickable
    // child inside the container is consumed by that child and does not reach this listener.
    view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onClickCardOutSide'");
    target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    cardContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCardOutSide();
      }
    });
    // vip_content and the gift animation view are fields only. gift_content above is bound the
    // same way, with no click handler.
    target.vip_content = Utils.findRequiredViewAsType(source, R.id.vip_content, "field 'vip_content'", FrameLayout.class);
    target.giftAnimView = Utils.findRequiredViewAsType(source, R.id.gift_anim_view, "field 'giftAnimView'", SimpleDraweeView.class);
    // The gift panel's outer RelativeLayout is wired like card_content: its own taps go to
    // onClickGiftOutSide.
    view = Utils.findRequiredView(source, R.id.gift_layout, "field 'giftLayout' and method 'onClickGiftOutSide'");
    target.giftLayout = Utils.castView(view, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
    giftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGiftOutSide();
      }
    });
    target.tvChooseGiftTips = Utils.findRequiredViewAsType(source, R.id.tv_choose_gift_tips, "field 'tvChooseGiftTips'", TextView.class);
    target.giftMessageAnimView = Utils.findRequiredViewAsType(source, R.id.gift_message_anim_view, "field 'giftMessageAnimView'", GiftAnimLayout.class);
    target.ll_ask_gift_send_layout = Utils.findRequiredViewAsType(source, R.id.ll_ask_gift_send_layout, "field 'll_ask_gift_send_layout'", RelativeLayout.class);
    target.iv_ask_gift_image = Utils.findRequiredViewAsType(source, R.id.iv_ask_gift_image, "field 'iv_ask_gift_image'", ImageView.class);
    // btn_send is cast to TextView rather than Button. castView accepts any TextView subclass,
    // Button included, so either widget may sit at this id.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClickAskGiftSend'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAskGiftSend();
      }
    });
    target.mnpvView = Utils.findRequiredViewAsType(source, R.id.mnpvView, "field 'mnpvView'", McNewPermissonView.class);
    // Only the text view inside this follow area takes clicks here. llSetting and rlFollow are
    // plain LinearLayout fields with no listener.
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.llSetting, "field 'llSetting'", LinearLayout.class);
    target.rlFollow = Utils.findRequiredViewAsType(source, R.id.rlFollow, "field 'rlFollow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'onClickRlFollow'");
    target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRlFollow();
      }
    });
    target.ivFollowHeader = Utils.findRequiredViewAsType(source, R.id.ivFollowHeader, "field 'ivFollowHeader'", CircleImageView.class);
    target.tvFollowNickName = Utils.findRequiredViewAsType(source, R.id.tvFollowNickName, "field 'tvFollowNickName'", TextView.class);
    // The id ivMatchNext forwards to onClickMatchExit. Routing depends only on the method named in
    // this call, so renaming the activity method requires changing this line as well.
    view = Utils.findRequiredView(source, R.id.ivMatchNext, "field 'ivMatchNext' and method 'onClickMatchExit'");
    target.ivMatchNext = Utils.castView(view, R.id.ivMatchNext, "field 'ivMatchNext'", ImageView.class);
    matchExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMatchExit();
      }
    });
    // This is the second view routed to onClickIbSwitchCameraChat. It has its own listener and its
    // own holder, and both are separate from ibSwitchCameraChat's.
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera' and method 'onClickIbSwitchCameraChat'");
    target.ivSwitchCamera = Utils.castView(view, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIbSwitchCameraChat();
      }
    });
    // Like vGameChat, layoutFilter is stored uncast as a View, so its activity field must be
    // declared as View.
    view = Utils.findRequiredView(source, R.id.layoutFilter, "field 'layoutFilter' and method 'onClickLayoutFilter'");
    target.layoutFilter = view;
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayoutFilter();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    // ivLeft and ivRight are cast to different widget types, ImageView and ImageButton. Changing
    // either widget in the layout requires changing the matching cast here, or construction
    // throws.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClickIvLeft'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClickIvRight'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageButton.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvRight();
      }
    });
    // layoutButtons and ivBottomLeft are fields only. Of the bottom pair, only ivBottomRight is
    // wired for clicks.
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.ivBottomLeft = Utils.findRequiredViewAsType(source, R.id.ivBottomLeft, "field 'ivBottomLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBottomRight, "field 'ivBottomRight' and method 'onClickIvBottomRight'");
    target.ivBottomRight = Utils.castView(view, R.id.ivBottomRight, "field 'ivBottomRight'", ImageView.class);
    bottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvBottomRight();
      }
    });
    // The text, status and guide views are fields only, with no listener set by this class.
    target.tvBttomText = Utils.findRequiredViewAsType(source, R.id.tvBttomText, "field 'tvBttomText'", TextView.class);
    target.tvOnLineStatus = Utils.findRequiredViewAsType(source, R.id.tvOnLineStatus, "field 'tvOnLineStatus'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rlGuide, "field 'rlGuide'", RelativeLayout.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tvGuide, "field 'tvGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivNextXz, "field 'ivNextXz' and method 'nextXiaozhu'");
    target.ivNextXz = Utils.castView(view, R.id.ivNextXz, "field 'ivNextXz'", ImageView.class);
    nextXiaozhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextXiaozhu();
      }
    });
    // The permission tip and permission views are cast to custom classes and bound without
    // listeners.
    target.mptBackgtound = Utils.findRequiredViewAsType(source, R.id.mptBackgtound, "field 'mptBackgtound'", McPermissionTipView.class);
    target.mpvPerms = Utils.findRequiredViewAsType(source, R.id.mpvPerms, "field 'mpvPerms'", McPermissionsView.class);
    view = Utils.findRequiredView(source, R.id.ivCalling, "field 'ivCalling' and method 'onClickIvCalling'");
    target.ivCalling = Utils.castView(view, R.id.ivCalling, "field 'ivCalling'", ImageView.class);
    callingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvCalling();
      }
    });
    // The calling text, level and delay views are fields only. ivCalling above is the only
    // clickable view in this stretch apart from tvBottomSwitch.
    target.tvButtonText = Utils.findRequiredViewAsType(source, R.id.tvButtonText, "field 'tvButtonText'", TextView.class);
    target.tvLevelCalling = Utils.findRequiredViewAsType(source, R.id.tvLevelCalling, "field 'tvLevelCalling'", TextView.class);
    target.ivDelayLoading = Utils.findRequiredViewAsType(source, R.id.ivDelayLoading, "field 'ivDelayLoading'", ImageView.class);
    target.tvDelayTip = Utils.findRequiredViewAsType(source, R.id.tvDelayTip, "field 'tvDelayTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBottomSwitch, "field 'tvBottomSwitch' and method 'onClickTvBottomSwitch'");
    target.tvBottomSwitch = Utils.castView(view, R.id.tvBottomSwitch, "field 'tvBottomSwitch'", TextView.class);
    bottomSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTvBottomSwitch();
      }
    });
    // tvErrorInfo and ivExpress are fields only; rlChat, bound next, receives the click instead.
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tvErrorInfo, "field 'tvErrorInfo'", TextView.class);
    target.ivExpress = Utils.findRequiredViewAsType(source, R.id.ivExpress, "field 'ivExpress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlChat, "field 'rlChat' and method 'onClickRlChat'");
    target.rlChat = Utils.castView(view, R.id.rlChat, "field 'rlChat'", RelativeLayout.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRlChat();
      }
    });
    // The recommend-host containers are plain LinearLayout fields. The binding adds no children or
    // listeners to them.
    target.recommend_host_layout = Utils.findRequiredViewAsType(source, R.id.recommend_host_layout, "field 'recommend_host_layout'", LinearLayout.class);
    target.recommend_host_list = Utils.findRequiredViewAsType(source, R.id.recommend_host_list, "field 'recommend_host_list'", LinearLayout.class);
    // From here on, ids and field names differ: tvUserName feeds tvCallName, ivFlag feeds
    // ivCallFlag, tvWaitDest feeds tvCallDesc, and ivHeaderWait feeds ivHeaderCalling. Searching
    // the layout by field name will not find these views.
    target.tvCallName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvCallName'", TextView.class);
    target.ivCallFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivCallFlag'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCallDesc = Utils.findRequiredViewAsType(source, R.id.tvWaitDest, "field 'tvCallDesc'", DotAnimalTextView.class);
    target.ivHeaderCalling = Utils.findRequiredViewAsType(source, R.id.ivHeaderWait, "field 'ivHeaderCalling'", CCCircleImageView.class);
    // The ripple background is a library view, cast to RippleBackground; a layout that uses any
    // other class here throws at this lookup.
    target.headerRippleBg = Utils.findRequiredViewAsType(source, R.id.header_ripple_bg, "field 'headerRippleBg'", RippleBackground.class);
    target.ivCallingBg = Utils.findRequiredViewAsType(source, R.id.iv_calling_bg, "field 'ivCallingBg'", ImageView.class);
    target.ivReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ivReceiveJudge, "field 'ivReceiveJudge'", ImageView.class);
    // Of the three close buttons in the judge layouts, only ibCloseReceiveJudge is wired for
    // clicks by this class.
    view = Utils.findRequiredView(source, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge' and method 'ibCloseReceiveJudgeOnClick'");
    target.ibCloseReceiveJudge = Utils.castView(view, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge'", ImageButton.class);
    closeReceiveJudgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibCloseReceiveJudgeOnClick();
      }
    });
    // The rating, user, comment and tag views are fields only; the binding sets no listeners or
    // contents on them.
    target.tvTitleReceiveJudge = Utils.findRequiredViewAsType(source, R.id.tvTitleReceiveJudge, "field 'tvTitleReceiveJudge'", TextView.class);
    target.ratingbarReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarReceiveJudge, "field 'ratingbarReceiveJudge'", RatingBar.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.tvCommnet = Utils.findRequiredViewAsType(source, R.id.tv_commnet, "field 'tvCommnet'", TextView.class);
    target.recvJudgeTime = Utils.findRequiredViewAsType(source, R.id.recv_judge_time, "field 'recvJudgeTime'", TextView.class);
    target.hostRecvTagLayout = Utils.findRequiredViewAsType(source, R.id.hostRecvTagLayout, "field 'hostRecvTagLayout'", TagFlowLayout.class);
    target.ivBgJudgeMasterHeader = Utils.findRequiredViewAsType(source, R.id.ivBgJudgeMasterHeader, "field 'ivBgJudgeMasterHeader'", ImageView.class);
    // Unlike ibCloseReceiveJudge, this close button and ibCloseUserJudge below are bound as fields
    // only. No click handling for either is set up by this class.
    target.ibCloseJudge = Utils.findRequiredViewAsType(source, R.id.ibCloseJudge, "field 'ibCloseJudge'", ImageButton.class);
    target.tvTitleJudge = Utils.findRequiredViewAsType(source, R.id.tvTitleJudge, "field 'tvTitleJudge'", TextView.class);
    target.ratingbarJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarJudge, "field 'ratingbarJudge'", RatingBar.class);
    target.tvHostTagTitle = Utils.findRequiredViewAsType(source, R.id.tvHostTagTitle, "field 'tvHostTagTitle'", TextView.class);
    // vHostTagLine is stored as an uncast View, so any widget type is accepted at this id.
    target.vHostTagLine = Utils.findRequiredView(source, R.id.vHostTagLine, "field 'vHostTagLine'");
    target.hostTagLayout = Utils.findRequiredViewAsType(source, R.id.hostTagLayout, "field 'hostTagLayout'", TagFlowLayout.class);
    target.hostPraiseDissLayout = Utils.findRequiredViewAsType(source, R.id.hostPraiseDissLayout, "field 'hostPraiseDissLayout'", TagFlowLayout.class);
    // The radio group and both radio buttons are fields only. The binding registers no change or
    // click listener on them, and neither does it for btnJudgeMaster.
    target.praiseDissGroup = Utils.findRequiredViewAsType(source, R.id.praise_diss_group, "field 'praiseDissGroup'", RadioGroup.class);
    target.radioPraise = Utils.findRequiredViewAsType(source, R.id.radio_praise, "field 'radioPraise'", RadioButton.class);
    target.radioDiss = Utils.findRequiredViewAsType(source, R.id.radio_diss, "field 'radioDiss'", RadioButton.class);
    target.btnJudgeMaster = Utils.findRequiredViewAsType(source, R.id.btnJudgeMaster, "field 'btnJudgeMaster'", Button.class);
    // Clicks on the whole rlJudgeFollow layout go to onClickRlJudgeFollow. The text and images
    // looked up after it are fields only.
    view = Utils.findRequiredView(source, R.id.rlJudgeFollow, "field 'rlJudgeFollow' and method 'onClickRlJudgeFollow'");
    target.rlJudgeFollow = Utils.castView(view, R.id.rlJudgeFollow, "field 'rlJudgeFollow'", RelativeLayout.class);
    rlJudgeFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRlJudgeFollow();
      }
    });
    target.tvJudgeFollow = Utils.findRequiredViewAsType(source, R.id.tvJudgeFollow, "field 'tvJudgeFollow'", TextView.class);
    target.ivJudgeUserHead = Utils.findRequiredViewAsType(source, R.id.ivJudgeUserHead, "field 'ivJudgeUserHead'", CCCircleImageView.class);
    target.ivJudgeUserNick = Utils.findRequiredViewAsType(source, R.id.ivJudgeUserNick, "field 'ivJudgeUserNick'", TextView.class);
    target.ivUserJudge = Utils.findRequiredViewAsType(source, R.id.ivUserJudge, "field 'ivUserJudge'", ImageView.class);
    // The scroll view and ring view are cast to custom widget classes. A mismatch at either id
    // throws here, after every earlier binding has already been applied.
    target.markScrollview = Utils.findRequiredViewAsType(source, R.id.markScrollview, "field 'markScrollview'", ScrollBottomScrollView.class);
    target.rlRingView = Utils.findRequiredViewAsType(source, R.id.rlRingView, "field 'rlRingView'", RelativeLayout.class);
    target.ivUserHeadJudge = Utils.findRequiredViewAsType(source, R.id.ivUserHeadJudge, "field 'ivUserHeadJudge'", CCCircleImageView.class);
    target.ivUserRingView = Utils.findRequiredViewAsType(source, R.id.ivUserRingView, "field 'ivUserRingView'", RingView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.ratingbarUserJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarUserJudge, "field 'ratingbarUserJudge'", RatingBar.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'commentContent'", LinearLayout.class);
    target.ibCloseUserJudge = Utils.findRequiredViewAsType(source, R.id.ibCloseUserJudge, "field 'ibCloseUserJudge'", ImageButton.class);
    // ivSendGift is looked up only for its click. The description mentions a method but no field,
    // and the result goes straight into the holder, never into the activity.
    view = Utils.findRequiredView(source, R.id.ivSendGift, "method 'onClickIvRoomCardChat'");
    sendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvRoomCardChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the field can be cleared right away while the rest of the
    // method still reaches the activity.
    CallChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled before any cleanup. The binding then stops referencing the activity, and a
    // repeated call is rejected at the check above even if cleanup later throws.
    this.target = null;

    // Clears every activity field the constructor assigned, in the same order, so the activity no
    // longer holds these views. Activity code that reads one of these fields after unbind gets
    // null.
    target.ivBg = null;
    target.layoutVideoGameChat = null;
    target.layoutVideoGameSelect = null;
    target.layoutCalling = null;
    target.layoutReceiveJudgeMaster = null;
    target.layoutJudgeMaster = null;
    target.layoutUserComment = null;
    target.calledView = null;
    target.tvHostLevel = null;
    target.remoteVideoViewContainer = null;
    target.fakeVideoView = null;
    target.localVideoViewContainer = null;
    target.voiceHeadBg = null;
    target.ivBlurBg = null;
    target.vGameChat = null;
    target.layoutCardView = null;
    target.ivCard = null;
    target.tvCardNumChat = null;
    target.ibCardAdd = null;
    target.layoutDiamondAnimView = null;
    target.tvDiamondAdd = null;
    target.rlLayoutTime = null;
    target.timeView2 = null;
    target.rlLayoutTimeBg = null;
    target.ibTime = null;
    target.tvTimeChat = null;
    target.ibTimeAdd = null;
    target.tvAddTimeTips = null;
    target.tvAddTimeAutoTips = null;
    target.ivRightChat = null;
    target.rvChat = null;
    target.recyclerViewTextMsg = null;
    target.layoutGaming = null;
    target.layoutTouzihe = null;
    target.touziResultView = null;
    target.touzihe = null;
    target.ivDust = null;
    target.ivTouziOpen = null;
    target.ivLookAgain = null;
    target.touziOperateView = null;
    target.ivStone = null;
    target.layoutGameResult = null;
    target.layoutBragResult = null;
    target.touziResultView0 = null;
    target.touzihe0 = null;
    target.bottomHeader0 = null;
    target.civHeader0 = null;
    target.touziResultView1 = null;
    target.touzihe1 = null;
    target.bottomHeader1 = null;
    target.civHeader1 = null;
    target.ivResult = null;
    target.layoutGameQuestion = null;
    target.layoutZD = null;
    target.tvZD = null;
    target.btnZhenxinhua = null;
    target.btnDamaoxian = null;
    target.layoutQuestions = null;
    target.tvQuestionsTitle = null;
    target.rvQuestions = null;
    target.layoutQuestionFrom = null;
    target.iv = null;
    target.tvQuestionFrom = null;
    target.time = null;
    target.layoutJudge = null;
    target.tvJudge = null;
    target.ivJudgeGood = null;
    target.ivJudgeBad = null;
    target.ivJudgeResultPic = null;
    target.tvDescChat = null;
    target.layoutBottonsChat = null;
    target.ivMuteVideo = null;
    target.ivMuteVoice = null;
    target.layoutGameChoice = null;
    target.layoutBoast = null;
    target.layoutMorra = null;
    target.layoutDice = null;
    target.ivPlayGameChat = null;
    target.ivTextChat = null;
    target.ivRoomCardChat = null;
    target.btnAskGift = null;
    target.btn_buy_subscribe_vip = null;
    target.matchFreeTips = null;
    target.ibBeatutiy = null;
    target.ibSwitchCameraChat = null;
    target.ibBlur = null;
    target.ibCloseChat = null;
    target.ivReportChat = null;
    target.ivSettingChat = null;
    target.layoutAnim = null;
    target.ivAnim = null;
    target.tvAnim = null;
    target.tvConnectTip = null;
    target.gameTipView = null;
    target.rlGameStart = null;
    target.tvGameStartTitle = null;
    target.ivGameStartImg = null;
    target.giftContent = null;
    target.cardContent = null;
    target.vip_content = null;
    target.giftAnimView = null;
    target.giftLayout = null;
    target.tvChooseGiftTips = null;
    target.giftMessageAnimView = null;
    target.ll_ask_gift_send_layout = null;
    target.iv_ask_gift_image = null;
    target.btn_send = null;
    target.mnpvView = null;
    target.llSetting = null;
    target.rlFollow = null;
    target.tvFollow = null;
    target.ivFollowHeader = null;
    target.tvFollowNickName = null;
    target.ivMatchNext = null;
    target.ivSwitchCamera = null;
    target.layoutFilter = null;
    target.viewpager = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.layoutButtons = null;
    target.ivBottomLeft = null;
    target.ivBottomRight = null;
    target.tvBttomText = null;
    target.tvOnLineStatus = null;
    target.tvDesc = null;
    target.rlGuide = null;
    target.ivGuide = null;
    target.tvGuide = null;
    target.ivNextXz = null;
    target.mptBackgtound = null;
    target.mpvPerms = null;
    target.ivCalling = null;
    target.tvButtonText = null;
    target.tvLevelCalling = null;
    target.ivDelayLoading = null;
    target.tvDelayTip = null;
    target.tvBottomSwitch = null;
    target.tvErrorInfo = null;
    target.ivExpress = null;
    target.rlChat = null;
    target.recommend_host_layout = null;
    target.recommend_host_list = null;
    target.tvCallName = null;
    target.ivCallFlag = null;
    target.tvAge = null;
    target.tvCallDesc = null;
    target.ivHeaderCalling = null;
    target.headerRippleBg = null;
    target.ivCallingBg = null;
    target.ivReceiveJudge = null;
    target.ibCloseReceiveJudge = null;
    target.tvTitleReceiveJudge = null;
    target.ratingbarReceiveJudge = null;
    target.userHead = null;
    target.userNick = null;
    target.tvCommnet = null;
    target.recvJudgeTime = null;
    target.hostRecvTagLayout = null;
    target.ivBgJudgeMasterHeader = null;
    target.ibCloseJudge = null;
    target.tvTitleJudge = null;
    target.ratingbarJudge = null;
    target.tvHostTagTitle = null;
    target.vHostTagLine = null;
    target.hostTagLayout = null;
    target.hostPraiseDissLayout = null;
    target.praiseDissGroup = null;
    target.radioPraise = null;
    target.radioDiss = null;
    target.btnJudgeMaster = null;
    target.rlJudgeFollow = null;
    target.tvJudgeFollow = null;
    target.ivJudgeUserHead = null;
    target.ivJudgeUserNick = null;
    target.ivUserJudge = null;
    target.markScrollview = null;
    target.rlRingView = null;
    target.ivUserHeadJudge = null;
    target.ivUserRingView = null;
    target.tvCommentCount = null;
    target.ratingbarUserJudge = null;
    target.commentContent = null;
    target.ibCloseUserJudge = null;

    // Detaches each listener this class installed, one holder at a time. The holders are not null
    // here: a constructed binding assigned all of them, and a second unbind stops at the guard.
    // Removing the listener matters because it captured the activity; clearing the holder then
    // drops the binding's own reference to the view.
    localVideoContainerView.setOnClickListener(null);
    localVideoContainerView = null;
    vGameChatView.setOnClickListener(null);
    vGameChatView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
    timeTextView.setOnClickListener(null);
    timeTextView = null;
    rightChatView.setOnClickListener(null);
    rightChatView = null;
    touziOpenView.setOnClickListener(null);
    touziOpenView = null;
    zhenxinhuaView.setOnClickListener(null);
    zhenxinhuaView = null;
    damaoxianView.setOnClickListener(null);
    damaoxianView = null;
    judgeGoodView.setOnClickListener(null);
    judgeGoodView = null;
    judgeBadView.setOnClickListener(null);
    judgeBadView = null;
    boastView.setOnClickListener(null);
    boastView = null;
    morraView.setOnClickListener(null);
    morraView = null;
    diceView.setOnClickListener(null);
    diceView = null;
    playGameChatView.setOnClickListener(null);
    playGameChatView = null;
    textChatView.setOnClickListener(null);
    textChatView = null;
    askGiftView.setOnClickListener(null);
    askGiftView = null;
    buySubscribeVipView.setOnClickListener(null);
    buySubscribeVipView = null;
    beautifyView.setOnClickListener(null);
    beautifyView = null;
    // switchCameraChatView and switchCameraView each need their own removal, even though both
    // listeners called the same activity method.
    switchCameraChatView.setOnClickListener(null);
    switchCameraChatView = null;
    blurView.setOnClickListener(null);
    blurView = null;
    closeChatView.setOnClickListener(null);
    closeChatView = null;
    reportChatView.setOnClickListener(null);
    reportChatView = null;
    settingChatView.setOnClickListener(null);
    settingChatView = null;
    gameStartImgView.setOnClickListener(null);
    gameStartImgView = null;
    cardContentView.setOnClickListener(null);
    cardContentView = null;
    giftLayoutView.setOnClickListener(null);
    giftLayoutView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    followView.setOnClickListener(null);
    followView = null;
    matchExitView.setOnClickListener(null);
    matchExitView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    bottomRightView.setOnClickListener(null);
    bottomRightView = null;
    nextXiaozhuView.setOnClickListener(null);
    nextXiaozhuView = null;
    callingView.setOnClickListener(null);
    callingView = null;
    bottomSwitchView.setOnClickListener(null);
    bottomSwitchView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    closeReceiveJudgeView.setOnClickListener(null);
    closeReceiveJudgeView = null;
    rlJudgeFollowView.setOnClickListener(null);
    rlJudgeFollowView = null;
    // ivSendGift's listener is removed last. With its holder cleared, nothing in this binding or
    // the activity's bound fields refers to that view any more.
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
  }
}
