/*
 * Attaches the container, title, diamond count, value text and divider of a task row to a
 * MeTaskHolder. unbind() nulls those five fields and drops the holder. The clearing works only
 * once, and a repeat call throws.
 */
package com.brarano.app.ui.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of MeTaskHolder to its fields; unbind() clears them and may run only once.
 */
public class MeTaskHolder_ViewBinding implements Unbinder {
  private MeTaskHolder target;

  @UiThread
  public MeTaskHolder_ViewBinding(MeTaskHolder target, View source) {
    this.target = target;

    // rlTask must be a RelativeLayout and the three text ids must be TextViews, or construction
    // throws IllegalStateException.
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rlTask, "field 'rlTask'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    // vLine is the only view here bound without a class check.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeTaskHolder target = this.target;
    // Reaching this with target already null means unbind() ran before, so it throws rather than
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTask = null;
    target.tvTitle = null;
    target.tvDiamond = null;
    target.tvValue = null;
    target.vLine = null;
  }
}
