/*
 * Binds VGRecordListBaseActivity's title, back and right buttons, list, pull-to-refresh layout and
 * empty-state container to views found under a source view. Back and right-button clicks go to
 * onBack() and btnRightOnClick(). The constructor fills every field or throws on the first missing
 * id, and unbind() reverses it once.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.brarano.app.R;

/**
 * Binds the views of VGRecordListBaseActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VGRecordListBaseActivity_ViewBinding implements Unbinder {
  private VGRecordListBaseActivity target;

  private View viewBtnBack;

  private View viewBtnRight;

  @UiThread
  public VGRecordListBaseActivity_ViewBinding(final VGRecordListBaseActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap calls onBack() once. The gate is static, so a click on
    // one debounced view also briefly blocks the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRightOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VGRecordListBaseActivity target = this.target;
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // activity's views while the binding itself is already marked spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmpty = null;
    target.tvRight = null;
    target.btnRight = null;

    // Listener removal comes after the field clearing. viewBtnBack and viewBtnRight still hold the
    // views because the activity's own fields are null by now.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
