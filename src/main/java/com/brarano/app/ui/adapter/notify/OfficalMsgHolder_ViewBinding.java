/*
 * Attaches the image, description and divider of an official-message row to an OfficalMsgHolder,
 * and unbind() nulls them. Unbinding works once, after which the holder reference is gone and a
 * repeat call throws.
 */
package com.brarano.app.ui.adapter.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of OfficalMsgHolder to its fields; unbind() clears them and may run only once.
 */
public class OfficalMsgHolder_ViewBinding implements Unbinder {
  private OfficalMsgHolder target;

  @UiThread
  public OfficalMsgHolder_ViewBinding(OfficalMsgHolder target, View source) {
    this.target = target;

    // ivImg must be an ImageView and tvDesc a TextView, or binding throws IllegalStateException.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // vLine accepts any View class; only a missing id fails.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficalMsgHolder target = this.target;
    // Throws on a second unbind(), since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvDesc = null;
    target.vLine = null;
  }
}
