/*
 * Finds the avatar, remove button and name views in a blacklist row and stores them on its holder.
 * unbind nulls them and marks the binding cleared.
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
 * Binds the views of BlackListAdapter.ViewHolder to its fields; unbind() clears them and may run only once.
 */
public class BlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as cleared.
   */
  private BlackListAdapter.ViewHolder target;

  @UiThread
  public BlackListAdapter$ViewHolder_ViewBinding(BlackListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type fails with the quoted field description.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btnRemove, "field 'btnRemove'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.btnRemove = null;
    target.tvName = null;
  }
}
