/*
 * Looks up each required view of the profile layout inside source, casts it to the field's widget
 * type and stores it on the activity. The back button, the comment layout and the user gift layout
 * also get debounced click listeners that all call onViewClicked(View). The constructor fills the
 * activity's fields and keeps its own references to the three clickable views. unbind() later
 * nulls the fields and detaches those listeners, so the activity may use its fields only between
 * the two calls.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of ProfileActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(); a null value is how a second unbind() is
   * detected.
   */
  private ProfileActivity target;

  /**
   * Kept apart from target.btnBack because unbind() nulls the activity's fields before it detaches
   * listeners, so it needs its own handle to the view.
   */
  private View viewBtnBack;

  private View viewCommentLayout;

  private View viewUserGiftLayout;

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped first because the same view is both cast into a field and given a listener;
    // Butter Knife throws with the quoted description if the id is missing from source or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // The debouncing listener ignores a click that comes before the main thread has run again
    // after the previous one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler and pass the clicked view, so the activity
        // tells them apart by its id.
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'titleText'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.iv_icon_2, "field 'btnRight'", ImageButton.class);
    target.bgHeader = Utils.findRequiredViewAsType(source, R.id.body_header_img, "field 'bgHeader'", ImageView.class);
    target.iconVip = Utils.findRequiredViewAsType(source, R.id.anchor_profile_member_vip, "field 'iconVip'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ratingbarReceiveJudge = Utils.findRequiredViewAsType(source, R.id.rb_judge, "field 'ratingbarReceiveJudge'", RatingBar.class);
    // Kept as a plain View, so no type check is made.
    target.titleLine = Utils.findRequiredView(source, R.id.iv_bottom, "field 'titleLine'");
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", Button.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onViewClicked'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    viewCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_gift_layout, "field 'userGiftLayout' and method 'onViewClicked'");
    target.userGiftLayout = Utils.castView(view, R.id.user_gift_layout, "field 'userGiftLayout'", RelativeLayout.class);
    viewUserGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.btnRight = null;
    target.bgHeader = null;
    target.iconVip = null;
    target.tvNickname = null;
    target.tvDesc = null;
    target.tvId = null;
    target.tvLocation = null;
    target.tvPrice = null;
    target.ratingbarReceiveJudge = null;
    target.titleLine = null;
    target.btnCall = null;
    target.tvCommentCount = null;
    target.commentLayout = null;
    target.giftLayout = null;
    target.userGiftLayout = null;

    // Listeners are removed through the binder's own references so the views stop holding the
    // anonymous listeners, which capture the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewUserGiftLayout.setOnClickListener(null);
    viewUserGiftLayout = null;
  }
}
