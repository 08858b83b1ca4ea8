/*
 * Binds four TextView fields of VGRecordListBaseAdapter.UserLevelViewHolder from the row view and
 * keeps the holder in target. That is the only state, and unbind() consumes it to null the same
 * four fields.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VGRecordListBaseAdapter.UserLevelViewHolder to its fields; unbind() clears them and may run only once.
 */
public class VGRecordListBaseAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VGRecordListBaseAdapter.UserLevelViewHolder target;

  @UiThread
  public VGRecordListBaseAdapter$UserLevelViewHolder_ViewBinding(VGRecordListBaseAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    // Each of the four lookups requires a TextView with the given id; the quoted name appears in
    // the error when one is missing.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDateSeparator = Utils.findRequiredViewAsType(source, R.id.tvDateSeparator, "field 'tvDateSeparator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VGRecordListBaseAdapter.UserLevelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding no longer references the holder, and any further unbind()
    // throws.
    this.target = null;

    target.tvNum = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvDateSeparator = null;
  }
}
