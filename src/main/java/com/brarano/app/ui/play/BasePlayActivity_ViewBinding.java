/*
 * Fills three fields of BasePlayActivity (close icon, current value, total) from a root view and
 * attaches no listeners, so unbind() only nulls them. The constructor throws if any id is missing
 * or has the wrong view class.
 */
package com.brarano.app.ui.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.SlotNumView;

/**
 * Binds the views of BasePlayActivity to its fields; unbind() clears them and may run only once.
 */
public class BasePlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a repeated unbind() throws.
   */
  private BasePlayActivity target;

  @UiThread
  public BasePlayActivity_ViewBinding(BasePlayActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // The layout must declare a SlotNumView under tvCurrent; any other class fails the type check
    // and throws.
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", SlotNumView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePlayActivity target = this.target;
    // Stops a second unbind() from running on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvCurrent = null;
    target.tvTotal = null;
  }
}
