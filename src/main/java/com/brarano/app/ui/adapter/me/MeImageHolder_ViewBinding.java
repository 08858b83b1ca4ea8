/*
 * Puts the image container of the Me image row into MeImageHolder, and unbind() nulls it. The
 * holder reference is dropped, so the clearing runs once and a repeat call throws.
 */
package com.brarano.app.ui.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of MeImageHolder to its fields; unbind() clears them and may run only once.
 */
public class MeImageHolder_ViewBinding implements Unbinder {
  private MeImageHolder target;

  @UiThread
  public MeImageHolder_ViewBinding(MeImageHolder target, View source) {
    this.target = target;

    // The view under rlImage must be a RelativeLayout, or binding throws IllegalStateException.
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlImage = null;
  }
}
