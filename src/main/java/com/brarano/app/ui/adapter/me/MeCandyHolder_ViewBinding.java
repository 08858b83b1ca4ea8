/*
 * Puts the single number TextView of the candy row into MeCandyHolder, and unbind() nulls it once.
 */
package com.brarano.app.ui.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of MeCandyHolder to its fields; unbind() clears them and may run only once.
 */
public class MeCandyHolder_ViewBinding implements Unbinder {
  private MeCandyHolder target;

  @UiThread
  public MeCandyHolder_ViewBinding(MeCandyHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if tvSocoNum is missing or is not a TextView.
    target.tvSocoNum = Utils.findRequiredViewAsType(source, R.id.tvSocoNum, "field 'tvSocoNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCandyHolder target = this.target;
    // A second unbind() lands here and throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSocoNum = null;
  }
}
