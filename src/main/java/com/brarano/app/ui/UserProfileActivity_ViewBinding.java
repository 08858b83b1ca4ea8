/*
 * Looks up each view of UserProfileActivity's layout, stores it in the activity's matching field,
 * and attaches debouncing click listeners to five views that all forward to onViewClicked.
 * Required lookups throw when an id is missing, and the description strings name the field or
 * method in that error. unbind reverses this once: it nulls every field and removes the listeners.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is also how a second unbind call is detected.
   */
  private UserProfileActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewTvFollow;

  private View viewBtnBack;

  private View viewBtnRight;

  private View viewBtnCall;

  /**
   * btn_chat has no field in the activity, so this reference is the only one kept for it.
   */
  private View viewBtnChat;

  /**
   * Runs on the UI thread. Each clickable view is looked up once, cast into its field, and then
   * given a DebouncingOnClickListener, which ignores further clicks until it re-enables, so a
   * double tap calls onViewClicked only once.
   */
  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.bigUserHead = Utils.findRequiredViewAsType(source, R.id.big_user_head, "field 'bigUserHead'", ImageView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CCCircleImageView.class);
    // Looked up as a plain View first so the same reference can serve the cast field, the listener
    // and the kept unbind handle.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rbPrivateVideo = Utils.findRequiredViewAsType(source, R.id.rb_private_video, "field 'rbPrivateVideo'", RadioButton.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.gridPrivateVideo = Utils.findRequiredViewAsType(source, R.id.grid_private_video, "field 'gridPrivateVideo'", GridLayout.class);
    target.gridVideo = Utils.findRequiredViewAsType(source, R.id.grid_video, "field 'gridVideo'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.tvFollowingNum = Utils.findRequiredViewAsType(source, R.id.tvFollowingNum, "field 'tvFollowingNum'", TextView.class);
    target.tvFollowerNum = Utils.findRequiredViewAsType(source, R.id.tvFollowerNum, "field 'tvFollowerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", RelativeLayout.class);
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // Bound for its click method only, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_chat, "method 'onViewClicked'");
    viewBtnChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. Fields are nulled first, then listeners are
   * removed so the views stop referring back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigUserHead = null;
    target.userHead = null;
    target.tvFollow = null;
    target.tvNickname = null;
    target.tvAge = null;
    target.tvDesc = null;
    target.rbPrivateVideo = null;
    target.rbVideo = null;
    target.radioGroup = null;
    target.gridPrivateVideo = null;
    target.gridVideo = null;
    target.btnBack = null;
    target.btnRight = null;
    target.ivCountry = null;
    target.tvFollowingNum = null;
    target.tvFollowerNum = null;
    target.btnCall = null;
    target.tv_price = null;

    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
  }
}
