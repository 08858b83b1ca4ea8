/*
 * Looks up the six row views of a friend list item in the given row view and stores them in the
 * matching fields of a FriendListAdapter.ItemViewHolder, then clears those fields again on unbind.
 * The holder stays referenced in target until unbind runs, and unbind may run only once.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

public class FriendListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.ItemViewHolder target;

  @UiThread
  public FriendListAdapter$ItemViewHolder_ViewBinding(FriendListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row layout
    // or the view found there has a different type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.btnUnfollow = Utils.findRequiredViewAsType(source, R.id.btn_unfollow, "field 'btnUnfollow'", TextView.class);
    target.slidLayout = Utils.findRequiredViewAsType(source, R.id.slidLayout, "field 'slidLayout'", SlideLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.ibCall = Utils.findRequiredViewAsType(source, R.id.ibCall, "field 'ibCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListAdapter.ItemViewHolder target = this.target;
    // A second unbind call reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.btnUnfollow = null;
    target.slidLayout = null;
    target.checkBox = null;
    target.ibCall = null;
  }
}
