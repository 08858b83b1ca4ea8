/*
 * Wires the views of a FriendListFragment layout into its fields, and clears them again. The
 * constructor looks up each required view by id and casts it to its field's type, failing at once
 * if one is absent. unbind drops the fragment reference first and then nulls the same four fields,
 * so a second unbind throws.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.QuickIndexBar;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so a missing or wrongly typed view
    // reports which binding broke.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.quickIndexBar = null;
    target.rlEmpty = null;
    target.tvEmpty = null;
  }
}
