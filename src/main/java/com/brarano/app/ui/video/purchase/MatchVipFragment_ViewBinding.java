/*
 * Connects a MatchVipFragment to its dialog view. Required views are looked up by id and cast into
 * the fragment's fields, and the buy and close buttons are wired to onBtnBuyClick and
 * onBtnCloseClick through debouncing listeners. The two button views are kept so unbind can detach
 * their listeners. unbind nulls all four fields and throws if it is called again.
 */
package com.brarano.app.ui.video.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.brarano.app.R;

public class MatchVipFragment_ViewBinding implements Unbinder {
  private MatchVipFragment target;

  private View buyView;
  private View closeView;

  @UiThread
  public MatchVipFragment_ViewBinding(final MatchVipFragment target, View source) {
    this.target = target;

    // Each required lookup fails while binding, naming the field and method, when the layout lacks
    // the id.
    View view =
        Utils
            .findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onBtnBuyClick'");
    target.tvBuy = Utils
        .castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBuyClick();
      }
    });
    target.vip_layotu = Utils
        .findRequiredViewAsType(source, R.id.vip_layotu, "field 'vip_layotu'", LinearLayout.class);
    view =
        Utils
            .findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onBtnCloseClick'");
    target.btn_close = Utils
        .castView(view, R.id.btn_close, "field 'btn_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
    target.bvBanner = Utils
        .findRequiredViewAsType(source, R.id.bvBanner, "field 'bvBanner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchVipFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvBuy = null;
    target.vip_layotu = null;
    target.btn_close = null;
    target.bvBanner = null;

    // Removing the listeners stops the button views from holding on to the fragment after
    // unbinding.
    buyView.setOnClickListener(null);
    buyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
