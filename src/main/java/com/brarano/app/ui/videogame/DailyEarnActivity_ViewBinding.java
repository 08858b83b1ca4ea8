/*
 * Wires DailyEarnActivity's layout to the activity. The constructor assigns forty views to the
 * activity's fields, then attaches debounced listeners to seven views, all of which forward to the
 * same onClickBack(View). Five of these clickable views are also fields on the activity; rlMatch
 * and rlMissedCall are reached only through the private view fields. unbind() nulls the activity's
 * fields first, then detaches all seven listeners through those private fields.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of DailyEarnActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class DailyEarnActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and the first unbind(). unbind() reads and clears it, which
   * makes any second call throw.
   */
  private DailyEarnActivity target;

  /**
   * Each of these seven fields keeps one clickable view, so its listener can be removed in
   * unbind() even after the activity's own fields are null.
   */
  private View viewIvBack;

  private View viewRlAnswer;

  private View viewRlGift;

  private View viewRlPrivate;

  private View viewIvTips;

  /**
   * rlMatch and rlMissedCall have no field on the activity, so these two references are the only
   * way unbind() reaches them.
   */
  private View viewRlMatch;

  private View viewRlMissedCall;

  @UiThread
  public DailyEarnActivity_ViewBinding(final DailyEarnActivity target, View source) {
    this.target = target;

    // Holds the latest lookup for each clickable view. Every block assigns it before use, so no
    // earlier value carries into the next listener.
    View view;
    // Every lookup here is required: a missing id, or a view of another class, throws during
    // construction. The layout and this binder must therefore change together.
    target.tvAnswerRate = Utils.findRequiredViewAsType(source, R.id.tvAnswerRate, "field 'tvAnswerRate'", TextView.class);
    target.tvAsRate = Utils.findRequiredViewAsType(source, R.id.tvAsRate, "field 'tvAsRate'", TextView.class);
    target.tvTopGiftNum = Utils.findRequiredViewAsType(source, R.id.tvTopGiftNum, "field 'tvTopGiftNum'", TextView.class);
    target.tvICCallNum = Utils.findRequiredViewAsType(source, R.id.tvICCallNum, "field 'tvICCallNum'", TextView.class);
    target.tvDailyMiss = Utils.findRequiredViewAsType(source, R.id.tvDailyMiss, "field 'tvDailyMiss'", TextView.class);
    target.tvEc = Utils.findRequiredViewAsType(source, R.id.tvEc, "field 'tvEc'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.tvAcNum = Utils.findRequiredViewAsType(source, R.id.tvAcNum, "field 'tvAcNum'", TextView.class);
    target.tvAcDiamond = Utils.findRequiredViewAsType(source, R.id.tvAcDiamond, "field 'tvAcDiamond'", TextView.class);
    target.tvMsNum = Utils.findRequiredViewAsType(source, R.id.tvMsNum, "field 'tvMsNum'", TextView.class);
    target.tvMsDiamond = Utils.findRequiredViewAsType(source, R.id.tvMsDiamond, "field 'tvMsDiamond'", TextView.class);
    target.tvGfNum = Utils.findRequiredViewAsType(source, R.id.tvGfNum, "field 'tvGfNum'", TextView.class);
    target.tvGfDiamond = Utils.findRequiredViewAsType(source, R.id.tvGfDiamond, "field 'tvGfDiamond'", TextView.class);
    target.tvPvNum = Utils.findRequiredViewAsType(source, R.id.tvPvNum, "field 'tvPvNum'", TextView.class);
    target.tvPvDiamond = Utils.findRequiredViewAsType(source, R.id.tvPvDiamond, "field 'tvPvDiamond'", TextView.class);
    target.tvMatchNum = Utils.findRequiredViewAsType(source, R.id.tvMatchNum, "field 'tvMatchNum'", TextView.class);
    target.tvMatchDiamond = Utils.findRequiredViewAsType(source, R.id.tvMatchDiamond, "field 'tvMatchDiamond'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tvMatch, "field 'tvMatch'", TextView.class);
    target.tvAnswerDiamond = Utils.findRequiredViewAsType(source, R.id.tvAnswerDiamond, "field 'tvAnswerDiamond'", TextView.class);
    // The divider views are bound as plain View with no cast, so any view type in the layout is
    // accepted for them.
    target.vAnswerLine = Utils.findRequiredView(source, R.id.vAnswerLine, "field 'vAnswerLine'");
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tvGiftNum, "field 'tvGiftNum'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
    target.tvGiftDiamond = Utils.findRequiredViewAsType(source, R.id.tvGiftDiamond, "field 'tvGiftDiamond'", TextView.class);
    target.vGiftLine = Utils.findRequiredView(source, R.id.vGiftLine, "field 'vGiftLine'");
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tvGift, "field 'tvGift'", TextView.class);
    target.vPrivateLine = Utils.findRequiredView(source, R.id.vPrivateLine, "field 'vPrivateLine'");
    target.vMatchLine = Utils.findRequiredView(source, R.id.vMatchLine, "field 'vMatchLine'");
    // nesView, vTop, llTabs and llTitle only fill fields on the activity; none of them gets a
    // listener.
    target.nesView = Utils.findRequiredViewAsType(source, R.id.nesView, "field 'nesView'", NestedScrollView.class);
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.llTabs, "field 'llTabs'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    // A clickable view that also has a field is found once and cast for the field, and the same
    // instance receives the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All seven listeners call onClickBack with the clicked view. That view is the only thing that
    // differs between them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    // ivTips, rlAnswer, rlGift and rlPrivate also use onClickBack, so any change to that method
    // affects every one of these clicks.
    view = Utils.findRequiredView(source, R.id.ivTips, "field 'ivTips' and method 'onClickBack'");
    target.ivTips = Utils.castView(view, R.id.ivTips, "field 'ivTips'", ImageView.class);
    viewIvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAnswer, "field 'rlAnswer' and method 'onClickBack'");
    target.rlAnswer = Utils.castView(view, R.id.rlAnswer, "field 'rlAnswer'", RelativeLayout.class);
    viewRlAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGift, "field 'rlGift' and method 'onClickBack'");
    target.rlGift = Utils.castView(view, R.id.rlGift, "field 'rlGift'", RelativeLayout.class);
    viewRlGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivate, "field 'rlPrivate' and method 'onClickBack'");
    target.rlPrivate = Utils.castView(view, R.id.rlPrivate, "field 'rlPrivate'", RelativeLayout.class);
    viewRlPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    // The list and its refresh container are plain fields with no listener here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The lookup description names only the method, because rlMatch is bound for its click and is
    // not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rlMatch, "method 'onClickBack'");
    viewRlMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    // Like rlMatch, this view is bound for clicks only and has no activity field.
    view = Utils.findRequiredView(source, R.id.rlMissedCall, "method 'onClickBack'");
    viewRlMissedCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyEarnActivity target = this.target;
    // The guard runs before any clearing, so a second call throws without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these forty assignments the activity holds none of the bound views. The order of the
    // assignments has no effect.
    target.tvAnswerRate = null;
    target.tvAsRate = null;
    target.tvTopGiftNum = null;
    target.tvICCallNum = null;
    target.tvDailyMiss = null;
    target.tvEc = null;
    target.tvNum = null;
    target.tvAnswer = null;
    target.tvAcNum = null;
    target.tvAcDiamond = null;
    target.tvMsNum = null;
    target.tvMsDiamond = null;
    target.tvGfNum = null;
    target.tvGfDiamond = null;
    target.tvPvNum = null;
    target.tvPvDiamond = null;
    target.tvMatchNum = null;
    target.tvMatchDiamond = null;
    target.tvAnswerNum = null;
    target.tvMatch = null;
    target.tvAnswerDiamond = null;
    target.vAnswerLine = null;
    target.tvGiftNum = null;
    target.tvPrivate = null;
    target.tvGiftDiamond = null;
    target.vGiftLine = null;
    target.tvGift = null;
    target.vPrivateLine = null;
    target.vMatchLine = null;
    target.nesView = null;
    target.vTop = null;
    target.llTabs = null;
    target.llTitle = null;
    target.ivBack = null;
    target.ivTips = null;
    target.rlAnswer = null;
    target.rlGift = null;
    target.rlPrivate = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Listener removal uses the private references, not the target's fields, which are all null by
    // this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlAnswer.setOnClickListener(null);
    viewRlAnswer = null;
    viewRlGift.setOnClickListener(null);
    viewRlGift = null;
    viewRlPrivate.setOnClickListener(null);
    viewRlPrivate = null;
    viewIvTips.setOnClickListener(null);
    viewIvTips = null;
    viewRlMatch.setOnClickListener(null);
    viewRlMatch = null;
    viewRlMissedCall.setOnClickListener(null);
    viewRlMissedCall = null;
  }
}
