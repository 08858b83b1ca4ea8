/*
 * Binds UMediaPreviewActivity's view pager and routes debounced clicks on ivLeft to onClickIvLeft.
 * ivLeft has no field on the activity, so unbind() clears the pager field and then removes the
 * listener through the private copy. A second unbind() throws.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

/**
 * Binds the views of UMediaPreviewActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class UMediaPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private UMediaPreviewActivity target;

  private View viewIvLeft;

  @UiThread
  public UMediaPreviewActivity_ViewBinding(final UMediaPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    // Looked up only for its click; if ivLeft is missing, this throws.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onClickIvLeft'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UMediaPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    // The anonymous listener calls target, so removing it stops the view from reaching the
    // activity after unbind.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
