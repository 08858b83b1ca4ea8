/*
 * Fills the five text fields of RecordAdapter.ViewHolder from the row view and keeps the holder in
 * target. unbind() checks and then clears target, so each binding covers one holder and one
 * successful unbind() call.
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
 * Binds the views of RecordAdapter.ViewHolder to its fields; unbind() clears them and may run only once.
 */
public class RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.ViewHolder target;

  @UiThread
  public RecordAdapter$ViewHolder_ViewBinding(RecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup here requires a TextView; a missing id or another view type raises an error
    // quoting the field name.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
    target.tvDoller = Utils.findRequiredViewAsType(source, R.id.tvDoller, "field 'tvDoller'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first releases this object's reference to the holder.
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvDiamond = null;
    target.tvDoller = null;
    target.tvStatus = null;
  }
}
