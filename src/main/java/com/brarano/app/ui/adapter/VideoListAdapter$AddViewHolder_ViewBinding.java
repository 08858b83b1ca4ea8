/*
 * Finds the btnAdd ImageView in a VideoListAdapter.AddViewHolder row and stores it in the holder.
 * It keeps the holder in target so unbind() can null that one field.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoListAdapter.AddViewHolder to its fields; unbind() clears them and may run only once.
 */
public class VideoListAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.AddViewHolder target;

  @UiThread
  public VideoListAdapter$AddViewHolder_ViewBinding(VideoListAdapter.AddViewHolder target, View source) {
    this.target = target;

    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.AddViewHolder target = this.target;
    // Once target is null, any further unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
  }
}
