/*
 * Looks up the five views of BaseFindFragment in the inflated layout and connects the VIP button's
 * click to onVipClick; unbind clears them again. Each lookup throws if the id is missing or has
 * the wrong type, and the message names the field.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

public class BaseFindFragment_ViewBinding implements Unbinder {
  private BaseFindFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View btnBecomeVipView;

  @UiThread
  public BaseFindFragment_ViewBinding(final BaseFindFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CCRecyclerView.class);
    target.tvBecomeVipTips = Utils.findRequiredViewAsType(source, R.id.tv_become_vip_tips, "field 'tvBecomeVipTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_become_vip, "field 'btnBecomeVip' and method 'onVipClick'");
    target.btnBecomeVip = Utils.castView(view, R.id.btn_become_vip, "field 'btnBecomeVip'", TextView.class);
    btnBecomeVipView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so one tap adds
    // the purchase panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVipClick();
      }
    });
    target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFindFragment target = this.target;
    // A second unbind throws. After unbind the fragment's view fields are null, and the fragment's
    // null checks cover that state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvBecomeVipTips = null;
    target.btnBecomeVip = null;
    target.flVip = null;

    btnBecomeVipView.setOnClickListener(null);
    btnBecomeVipView = null;
  }
}
