/*
 * Fills the holder's name and price TextView fields from the item view in the constructor. Each
 * lookup throws if the id is missing or the view is not a TextView.
 */
package com.brarano.app.ui.video.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VipItemHolder to its fields; unbind() clears them and may run only once.
 */
public class VipItemHolder_ViewBinding implements Unbinder {
  private VipItemHolder target;

  @UiThread
  public VipItemHolder_ViewBinding(VipItemHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipItemHolder target = this.target;
    // A cleared target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled.
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
  }
}
