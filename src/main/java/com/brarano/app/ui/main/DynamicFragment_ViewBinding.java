/*
 * Fills the list, empty-state and pull-to-refresh fields of DynamicFragment from a root view. It
 * attaches no listeners, so unbind() only nulls the three fields. The constructor throws if any id
 * is missing or has the wrong view class.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.brarano.app.R;

/**
 * Binds the views of DynamicFragment to its fields; unbind() clears them and may run only once.
 */
public class DynamicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() can be detected.
   */
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the named class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    // The layout must declare a BGARefreshLayout under this id, or the cast check fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // Repeated unbind() throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}
