/*
 * Binds BlockListActivity's back button, title text and block-list RecyclerView from the given
 * root view, and routes back-button clicks to onViewClicked; unbind undoes both. Each lookup is
 * required, so a layout that lacks one of these ids, or holds a view of another type there, throws
 * when the binding is constructed.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of BlockListActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class BlockListActivity_ViewBinding implements Unbinder {
  private BlockListActivity target;

  private View viewBtnBack;

  @UiThread
  public BlockListActivity_ViewBinding(final BlockListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // onViewClicked takes no argument, so the clicked view is dropped; this handler only serves
    // the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.block_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.recyclerView = null;

    // viewBtnBack is the same view as target.btnBack. It is held here because that field is
    // already null at this point.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
