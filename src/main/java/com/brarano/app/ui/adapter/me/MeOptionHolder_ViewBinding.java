/*
 * Attaches the icon, title, option indicator and divider of a switch-option row to a
 * MeOptionHolder. unbind() nulls all four fields and drops the holder, so a second unbind()
 * throws.
 */
package com.brarano.app.ui.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of MeOptionHolder to its fields; unbind() clears them and may run only once.
 */
public class MeOptionHolder_ViewBinding implements Unbinder {
  private MeOptionHolder target;

  @UiThread
  public MeOptionHolder_ViewBinding(MeOptionHolder target, View source) {
    this.target = target;

    // ivIcon and ivOption must both be ImageViews; a missing id or a wrong class throws
    // IllegalStateException during construction.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    // The divider is bound without a type check, so any View under vLine fits.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeOptionHolder target = this.target;
    // Guard against double unbinding: target is cleared before the fields, so a repeat call throws
    // before reaching them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.ivOption = null;
    target.vLine = null;
  }
}
