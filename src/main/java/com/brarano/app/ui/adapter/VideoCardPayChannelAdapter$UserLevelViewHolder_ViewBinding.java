/*
 * Sets three view fields of VideoCardPayChannelAdapter.UserLevelViewHolder from one row view and
 * keeps that holder in target. unbind() needs target to still be set, and clears it before nulling
 * the three fields.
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

/**
 * Binds the views of VideoCardPayChannelAdapter.UserLevelViewHolder to its fields; unbind() clears them and may run only once.
 */
public class VideoCardPayChannelAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VideoCardPayChannelAdapter.UserLevelViewHolder target;

  @UiThread
  public VideoCardPayChannelAdapter$UserLevelViewHolder_ViewBinding(VideoCardPayChannelAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // checkBox must be a CheckBox in the layout; otherwise the lookup fails with the quoted name.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCardPayChannelAdapter.UserLevelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind() into an IllegalStateException.
    this.target = null;

    target.tvTitle = null;
    target.iv = null;
    target.checkBox = null;
  }
}
