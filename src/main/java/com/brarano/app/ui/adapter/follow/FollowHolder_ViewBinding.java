/*
 * Attaches the avatar, name, call icon and divider of a follow row to a FollowHolder, and unbind()
 * nulls them again. Unbinding is one-shot: the holder reference is dropped, and a repeat call
 * throws.
 */
package com.brarano.app.ui.adapter.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.rclayout.RCImageView;

/**
 * Binds the views of FollowHolder to its fields; unbind() clears them and may run only once.
 */
public class FollowHolder_ViewBinding implements Unbinder {
  private FollowHolder target;

  @UiThread
  public FollowHolder_ViewBinding(FollowHolder target, View source) {
    this.target = target;

    // The avatar must be an RCImageView; a view of another class under this id throws
    // IllegalStateException at bind time.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
    // findRequiredView does no type check, so any View under vLine fits this field; only a missing
    // id throws.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.ivCall = null;
    target.vLine = null;
  }
}
