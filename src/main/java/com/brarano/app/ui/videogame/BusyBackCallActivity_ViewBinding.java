/*
 * Binds calledView of a BusyBackCallActivity to the R.id.calledView view in the given source, and
 * clears it in unbind; because unbind nulls target the first time, a second call throws
 * IllegalStateException.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.McCalledView;

public class BusyBackCallActivity_ViewBinding implements Unbinder {
  private BusyBackCallActivity target;

  @UiThread
  public BusyBackCallActivity_ViewBinding(BusyBackCallActivity target, View source) {
    this.target = target;

    target.calledView = Utils.findRequiredViewAsType(source, R.id.calledView, "field 'calledView'", McCalledView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusyBackCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calledView = null;
  }
}
