/*
 * Fills the activity's two EditText fields and wires debounced taps on the close icon and the OK
 * button to onIvCloseClick and onBtnOkClick. The two tapped views have no field and are held here
 * only for unbind().
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of BindPaypalActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class BindPaypalActivity_ViewBinding implements Unbinder {
  private BindPaypalActivity target;

  private View viewIvClose;

  private View viewBtnOk;

  @UiThread
  public BindPaypalActivity_ViewBinding(final BindPaypalActivity target, View source) {
    this.target = target;

    View view;
    // Both inputs are looked up as EditText; a missing id or a view of another class makes the
    // constructor throw.
    target.etPaypal = Utils.findRequiredViewAsType(source, R.id.et_paypal, "field 'etPaypal'", EditText.class);
    target.etPaypal1 = Utils.findRequiredViewAsType(source, R.id.et_paypal1, "field 'etPaypal1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onIvCloseClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onBtnOkClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPaypalActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPaypal = null;
    target.etPaypal1 = null;

    // Removing the listeners stops the anonymous handlers from keeping the activity reachable
    // through these views.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
