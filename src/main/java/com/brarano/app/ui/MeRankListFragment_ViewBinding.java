/*
 * Binds MeRankListFragment's recycler view and refresh layout to its fields. unbind() nulls both.
 * With no click handlers, there are no listeners to remove. unbind() can run only once, since it
 * clears target first.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.brarano.app.R;

/**
 * Binds the views of MeRankListFragment to its fields; unbind() clears them and may run only once.
 */
public class MeRankListFragment_ViewBinding implements Unbinder {
  private MeRankListFragment target;

  @UiThread
  public MeRankListFragment_ViewBinding(MeRankListFragment target, View source) {
    this.target = target;

    // Both lookups throw if recycler_view or refreshLayout is missing from source or has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeRankListFragment target = this.target;
    // target becomes null after the first unbind(), so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
