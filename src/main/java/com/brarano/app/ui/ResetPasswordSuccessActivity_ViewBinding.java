/*
 * Binds the single button of the reset-success screen and sends its debounced clicks to the
 * activity's no-argument onClick(); unbind() nulls the field and removes that listener through the
 * kept view.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of ResetPasswordSuccessActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class ResetPasswordSuccessActivity_ViewBinding implements Unbinder {
  private ResetPasswordSuccessActivity target;

  private View viewButton;

  @UiThread
  public ResetPasswordSuccessActivity_ViewBinding(final ResetPasswordSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A missing button id or a view that is not a Button makes Butter Knife throw with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed, since onClick() takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
