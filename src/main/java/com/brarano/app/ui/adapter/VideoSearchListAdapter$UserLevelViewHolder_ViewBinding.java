/*
 * Looks up the header image and tvTitle text of a VideoSearchListAdapter.UserLevelViewHolder row
 * and stores them in the holder. It keeps the holder in target for unbind().
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

/**
 * Binds the views of VideoSearchListAdapter.UserLevelViewHolder to its fields; unbind() clears them and may run only once.
 */
public class VideoSearchListAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VideoSearchListAdapter.UserLevelViewHolder target;

  @UiThread
  public VideoSearchListAdapter$UserLevelViewHolder_ViewBinding(VideoSearchListAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    // header must be a CCCircleImageView with this id; if it is not, the quoted name is used in
    // the error.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CCCircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchListAdapter.UserLevelViewHolder target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
  }
}
