/*
 * Fills two fields of MatchFragment and attaches a debounced click listener that calls
 * onMatchLogClicked. The clicked view has no field on the fragment, so the binding keeps the only
 * reference used to detach its listener. unbind() clears the fields, removes that listener and may
 * run just once.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of MatchFragment to its fields and click handlers; unbind() clears them and may run only once.
 */
public class MatchFragment_ViewBinding implements Unbinder {
  private MatchFragment target;

  /**
   * The only reference to the matchLog view; unbind() needs it to remove the listener.
   */
  private View viewMatchLog;

  @UiThread
  public MatchFragment_ViewBinding(final MatchFragment target, View source) {
    this.target = target;

    View view;
    target.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", FrameLayout.class);
    // The error text names only the method, since this view is bound to no field.
    view = Utils.findRequiredView(source, R.id.matchLog, "method 'onMatchLogClicked'");
    viewMatchLog = view;
    // Debounced, so a quick double tap results in a single onMatchLogClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMatchLogClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPriceChat = null;
    target.fLayout = null;

    // The listener is removed so the view no longer calls back into the released fragment.
    viewMatchLog.setOnClickListener(null);
    viewMatchLog = null;
  }
}
