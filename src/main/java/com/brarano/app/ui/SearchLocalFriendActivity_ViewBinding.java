/*
 * Binds the search field, the results list, the cancel text and the search layout of the
 * local-friend search screen. Only the cancel text gets a debounced listener, which calls the
 * activity's no-argument onViewClicked(); the other three views are just stored for the activity
 * to use.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of SearchLocalFriendActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class SearchLocalFriendActivity_ViewBinding implements Unbinder {
  private SearchLocalFriendActivity target;

  /**
   * Held so unbind() can remove the cancel listener after target.tvCancel has been nulled.
   */
  private View viewTvCancel;

  @UiThread
  public SearchLocalFriendActivity_ViewBinding(final SearchLocalFriendActivity target, View source) {
    this.target = target;

    // Used only for the cancel text, the one view that needs both a field and a listener.
    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocalFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.recyclerView = null;
    target.tvCancel = null;
    target.searchLayout = null;

    // Removing the listener drops the view's reference to the anonymous class, which captures the
    // activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
