/*
 * Connects the history activity's views to its fields and routes clicks on the back button and the
 * two header tabs to the activity's handler methods; unbind undoes both and may run only once.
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

public class CallHistoryActivity_ViewBinding implements Unbinder {
  private CallHistoryActivity target;

  private View backView;

  private View callTabView;

  private View matchTabView;

  @UiThread
  public CallHistoryActivity_ViewBinding(final CallHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, naming the field or method in its message, so
    // a layout mismatch fails at bind time rather than as a later null dereference.
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
    target.tv_match = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tv_match'", TextView.class);
    target.call_bottom = Utils.findRequiredView(source, R.id.call_bottom, "field 'call_bottom'");
    target.match_bottom = Utils.findRequiredView(source, R.id.match_bottom, "field 'match_bottom'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    // The debouncing listener ignores clicks that follow an accepted one before the main thread's
    // next pass, so a quick double tap does not finish the activity or switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_tab, "method 'onCoinTabClick'");
    callTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoinTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_tab, "method 'onMatchTabClick'");
    matchTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMatchTabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryActivity target = this.target;
    // Nulling target first makes a second unbind throw; clearing the listeners and view references
    // stops the views from holding on to the activity once it is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_call = null;
    target.tv_match = null;
    target.call_bottom = null;
    target.match_bottom = null;

    backView.setOnClickListener(null);
    backView = null;
    callTabView.setOnClickListener(null);
    callTabView = null;
    matchTabView.setOnClickListener(null);
    matchTabView = null;
  }
}
