/*
 * Binds ShotVideoActivity's view pager and gives the ivLeft and ivRight views debounced click
 * listeners that call onIvLeftClick and onIvRightClick. Those two views have no fields on the
 * activity, so unbind() reaches them only through the private copies to remove their listeners.
 * unbind() may run only once.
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
 * Binds the views of ShotVideoActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class ShotVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second call sees the null and throws.
   */
  private ShotVideoActivity target;

  private View viewIvLeft;

  private View viewIvRight;

  @UiThread
  public ShotVideoActivity_ViewBinding(final ShotVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws during binding if the layout lacks the pager or the pager is of another class.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onIvLeftClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "method 'onIvRightClick'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShotVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    // target.viewpager is cleared above, but the two clickable views were never fields on the
    // activity. These references are the only way to detach their listeners.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
