/*
 * Wires the profile screen's views into the fragment. Each required view is looked up in the
 * source view and stored in its field, and six views also get a click listener that calls the
 * matching fragment method. The clickable views are kept in this binding's own fields, so unbind()
 * can remove their listeners after it nulls the fragment's fields. unbind() clears the target
 * first, so a second call throws.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of UserProfileFragment to its fields and click handlers; unbind() clears them and may run only once.
 */
public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  /**
   * These six fields hold the clickable views so unbind() can detach their listeners. The share
   * and tvJudgePeopleNum views get handlers but are not stored on the fragment, so these fields
   * are the only references to them.
   */
  private View viewShare;

  private View viewLlChat;

  private View viewTvJudgePeopleNum;

  private View viewTvGiftNum;

  private View viewIvFollow;

  private View viewIvUserAvtar;

  /**
   * Must run on the UI thread. A missing id, or a view that is not of the expected class, makes
   * the lookup throw with the quoted description, so the layout must provide every id used here.
   */
  @UiThread
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    View view;
    // When a view carries both a field and a handler, it is found once, cast into the field,
    // remembered for unbind() and then given its listener.
    view = Utils.findRequiredView(source, R.id.ivUserAvtar, "field 'ivUserAvtar' and method 'onClickIvUserAvtar'");
    target.ivUserAvtar = Utils.castView(view, R.id.ivUserAvtar, "field 'ivUserAvtar'", RoundedImageView.class);
    viewIvUserAvtar = view;
    // The debouncing listener drops further taps until the main thread has handled its next
    // message, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvUserAvtar();
      }
    });
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFollow, "field 'ivFollow' and method 'onClickIvFollow'");
    target.ivFollow = Utils.castView(view, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
    viewIvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvFollow();
      }
    });
    target.llComments = Utils.findRequiredViewAsType(source, R.id.llComments, "field 'llComments'", LinearLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tv_gift_count = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.llGift, "field 'llGift'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llChat, "field 'llChat' and method 'onClickChat'");
    target.llChat = Utils.castView(view, R.id.llChat, "field 'llChat'", LinearLayout.class);
    viewLlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChat();
      }
    });
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGiftNum, "field 'tvGiftNum' and method 'onClickTvGiftNum'");
    target.tvGiftNum = Utils.castView(view, R.id.tvGiftNum, "field 'tvGiftNum'", TextView.class);
    viewTvGiftNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTvGiftNum();
      }
    });
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.llInfoRight = Utils.findRequiredViewAsType(source, R.id.llInfoRight, "field 'llInfoRight'", LinearLayout.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tvCardPrice, "field 'tvCardPrice'", TextView.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
    // share has a handler but no field, so only the raw view is looked up and no cast is needed.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJudgePeopleNum, "method 'onClickTvJudgePeopleNum'");
    viewTvJudgePeopleNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTvJudgePeopleNum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a repeated
    // unbind() throws at the check instead of clearing twice.
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvtar = null;
    target.rlVideo = null;
    target.ivFollow = null;
    target.llComments = null;
    target.tvIntro = null;
    target.tvName = null;
    target.tv_gift_count = null;
    target.tv_id = null;
    target.tvLocation = null;
    target.llGift = null;
    target.llChat = null;
    target.tvCallTime = null;
    target.tvGiftNum = null;
    target.llInfo = null;
    target.llInfoRight = null;
    target.ratingbar = null;
    target.tvCardPrice = null;
    target.rvVideos = null;
    target.videoView = null;

    // Listeners are removed after the fields are cleared, using the six saved views; the
    // constructor sets all six, so none is null here.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
    viewTvJudgePeopleNum.setOnClickListener(null);
    viewTvJudgePeopleNum = null;
    viewTvGiftNum.setOnClickListener(null);
    viewTvGiftNum = null;
    viewIvFollow.setOnClickListener(null);
    viewIvFollow = null;
    viewIvUserAvtar.setOnClickListener(null);
    viewIvUserAvtar = null;
  }
}
