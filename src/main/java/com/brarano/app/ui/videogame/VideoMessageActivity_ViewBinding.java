/*
 * Wires VideoMessageActivity's header buttons, title, empty-state text and container,
 * pull-to-refresh layout, list and content area to views found under a source view. Back and
 * right-button clicks go through debounced listeners to onBack() and btnRightOnClick(). unbind()
 * must be called exactly once to null the nine fields and drop those listeners.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.brarano.app.R;

/**
 * Binds the views of VideoMessageActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoMessageActivity_ViewBinding implements Unbinder {
  private VideoMessageActivity target;

  private View viewBtnBack;

  private View viewBtnRight;

  @UiThread
  public VideoMessageActivity_ViewBinding(final VideoMessageActivity target, View source) {
    this.target = target;

    View view;
    // The back button uses the id btn_back. Each lookup throws an IllegalStateException naming the
    // field when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRightOnClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tvEmptyText, "field 'tvEmptyText'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // emptyView must be a LinearLayout in the layout or the cast check throws. rlContent below is
    // kept as a plain View and takes any type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.rlContent = Utils.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMessageActivity target = this.target;
    // A spent binding throws instead of returning, so lifecycle code must not call unbind() twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnRight = null;
    target.tvTitle = null;
    target.tvEmptyText = null;
    target.tvRight = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.rlContent = null;

    // Detaching matters because each listener closes over target; without it the buttons would
    // keep the activity reachable after unbind().
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
