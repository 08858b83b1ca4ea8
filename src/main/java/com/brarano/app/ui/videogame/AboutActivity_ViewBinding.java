/*
 * Fills the activity's version text field and wires debounced taps on the agreement, privacy and
 * back views to their handlers. Those three views have no field in the activity and are kept here
 * only so unbind() can detach their listeners.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of AboutActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewTvAgreement;

  private View viewPrivacy;

  private View viewBack;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // The description names the handler in the error that is thrown when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'tvAgreementOnClick'");
    viewTvAgreement = view;
    // Debounced, so a quick double tap reaches tvAgreementOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvAgreementOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClickPrivacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // After the first unbind the target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    // The listeners are removed so that the views stop holding the activity through the anonymous
    // handlers.
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
