/*
 * Connects a MatchStarFragment to its inflated dialog view. The constructor looks up each required
 * id, casts it to the field's type and assigns it, and wires the skip and buy buttons to the
 * fragment's click methods. It keeps references to those two buttons so unbind can remove their
 * listeners. unbind clears every field and can succeed only once.
 */
package com.brarano.app.ui.video.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;

public class MatchStarFragment_ViewBinding implements Unbinder {
  private MatchStarFragment target;

  private View skipView;
  private View buyVipView;

  @UiThread
  public MatchStarFragment_ViewBinding(final MatchStarFragment target, View source) {
    this.target = target;

    // findRequiredView fails with the given description when the layout lacks the id, so a missing
    // or renamed view is reported when binding rather than as a later NullPointerException.
    View view =
        Utils
            .findRequiredView(source, R.id.btn_skip, "field 'btn_skip' and method 'onSkipClicked'");
    target.btn_skip = Utils
        .castView(view, R.id.btn_skip, "field 'btn_skip'", TextView.class);
    skipView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    view =
        Utils
            .findRequiredView(source, R.id.btn_buy_vip, "field 'btn_buy_vip' and method 'onBuyVipClicked'");
    target.btn_buy_vip = Utils
        .castView(view, R.id.btn_buy_vip, "field 'btn_buy_vip'", RelativeLayout.class);
    buyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVipClicked();
      }
    });
    target.videoView = Utils
        .findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
    target.iv_header_with_video = Utils
        .findRequiredViewAsType(source, R.id.iv_header_with_video, "field 'iv_header_with_video'",
            RoundedImageView.class);
    target.tv_name_age = Utils
        .findRequiredViewAsType(source, R.id.tv_name_age, "field 'tv_name_age'", TextView.class);
    target.tv_age_with_video = Utils
        .findRequiredViewAsType(source, R.id.tv_age_with_video, "field 'tv_age_with_video'", TextView.class);
    target.ivFlag_with_video = Utils
        .findRequiredViewAsType(source, R.id.ivFlag_with_video, "field 'ivFlag_with_video'", ImageView.class);
    target.iv_cover = Utils
        .findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_price = Utils
        .findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchStarFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btn_skip = null;
    target.btn_buy_vip = null;
    target.videoView = null;
    target.iv_header_with_video = null;
    target.tv_name_age = null;
    target.tv_age_with_video = null;
    target.ivFlag_with_video = null;
    target.iv_cover = null;
    target.tv_price = null;

    // Removing the listeners stops the button views from holding on to the fragment after
    // unbinding.
    skipView.setOnClickListener(null);
    skipView = null;
    buyVipView.setOnClickListener(null);
    buyVipView = null;
  }
}
