/*
 * Binds the two TextViews of a VideoCardPayAdapter.UserLevelViewHolder by id when it is
 * constructed. unbind sets them back to null and can run only once.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoCardPayAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VideoCardPayAdapter.UserLevelViewHolder target;

  @UiThread
  public VideoCardPayAdapter$UserLevelViewHolder_ViewBinding(
      VideoCardPayAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view is not a
    // TextView.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCardPayAdapter.UserLevelViewHolder target = this.target;
    // Clearing target before the fields means any later unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.btn = null;
  }
}
