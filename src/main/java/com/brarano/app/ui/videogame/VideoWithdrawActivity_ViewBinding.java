/*
 * Lays out the activity's view fields and its two button handlers from the given source view. Each
 * lookup fails at once if its id is missing. References to the two clickable views are kept so
 * unbind can later detach their listeners.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoWithdrawActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoWithdrawActivity_ViewBinding implements Unbinder {
  private VideoWithdrawActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View viewBtnRight;

  private View viewBtnBack;

  @UiThread
  public VideoWithdrawActivity_ViewBinding(final VideoWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing id produces an error
    // message that points at both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // Butter Knife's debouncing listener collapses rapid repeated taps, so onBack is not run twice
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRightOnClick();
      }
    });
    // title and titleLine are stored as plain Views, so no cast is checked for them.
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvEc = Utils.findRequiredViewAsType(source, R.id.tvEc, "field 'tvEc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWithdrawActivity target = this.target;
    // The first call nulls this.target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnRight = null;
    target.title = null;
    target.titleLine = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNum = null;
    target.tvEc = null;

    // The anonymous listeners capture the activity, so they are removed here so the views stop
    // holding it after unbind.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
