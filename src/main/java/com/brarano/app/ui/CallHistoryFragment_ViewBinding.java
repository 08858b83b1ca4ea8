/*
 * Connects CallHistoryFragment to its list, OK button, pull-to-refresh layout and empty-state
 * container, each looked up by id in the inflated root. OK-button clicks go to btnOKOnClick. Every
 * lookup is required and typed, so a missing id or a view of the wrong class throws at bind time.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.brarano.app.R;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

/**
 * Binds the views of CallHistoryFragment to its fields and click handlers; unbind() clears them and may run only once.
 */
public class CallHistoryFragment_ViewBinding implements Unbinder {
  private CallHistoryFragment target;

  private View viewBtnOK;

  @UiThread
  public CallHistoryFragment_ViewBinding(final CallHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Cast to the app's CCRecyclerView, so the layout must declare that class for this id, not a
    // plain RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CCRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'btnOKOnClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
    viewBtnOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOKOnClick();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    CallHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnOK = null;
    target.refreshLayout = null;
    target.rlEmpty = null;

    // Detaching the listener means the button no longer holds a reference to the fragment.
    viewBtnOK.setOnClickListener(null);
    viewBtnOK = null;
  }
}
