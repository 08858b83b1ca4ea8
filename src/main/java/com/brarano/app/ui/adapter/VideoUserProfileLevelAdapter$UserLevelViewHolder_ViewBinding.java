/*
 * Fills four TextView fields of VideoUserProfileLevelAdapter.UserLevelViewHolder from the row view
 * and keeps the holder in target. unbind() needs target to still be set, clears it, and then nulls
 * those four fields.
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
 * Binds the views of VideoUserProfileLevelAdapter.UserLevelViewHolder to its fields; unbind() clears them and may run only once.
 */
public class VideoUserProfileLevelAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VideoUserProfileLevelAdapter.UserLevelViewHolder target;

  @UiThread
  public VideoUserProfileLevelAdapter$UserLevelViewHolder_ViewBinding(VideoUserProfileLevelAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    // All four lookups require a TextView under the matching id; an absent or differently typed
    // view raises an error naming the field.
    target.tvC1 = Utils.findRequiredViewAsType(source, R.id.tvC1, "field 'tvC1'", TextView.class);
    target.tvC2 = Utils.findRequiredViewAsType(source, R.id.tvC2, "field 'tvC2'", TextView.class);
    target.tvC3 = Utils.findRequiredViewAsType(source, R.id.tvC3, "field 'tvC3'", TextView.class);
    target.tvC4 = Utils.findRequiredViewAsType(source, R.id.tvC4, "field 'tvC4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserProfileLevelAdapter.UserLevelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding holds no reference to the holder.
    this.target = null;

    target.tvC1 = null;
    target.tvC2 = null;
    target.tvC3 = null;
    target.tvC4 = null;
  }
}
