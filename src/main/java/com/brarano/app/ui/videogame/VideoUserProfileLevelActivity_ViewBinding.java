/*
 * Binds VideoUserProfileLevelActivity's back and right buttons, title, list, level progress text,
 * progress bar, level description and per-game value label to a source view tree. Three views take
 * debounced clicks: back calls onBack(), the right button calls btnRightOnClick() and the per-game
 * value label calls tvPerGameValueOnClick(). unbind() undoes all of it once, nulling the nine
 * fields before detaching the three listeners.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoUserProfileLevelActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoUserProfileLevelActivity_ViewBinding implements Unbinder {
  private VideoUserProfileLevelActivity target;

  /**
   * Holds the same view as target.tvPerGameValue, so the listener can still be removed after that
   * field is nulled.
   */
  private View viewTvPerGameValue;

  private View viewBtnRight;

  private View viewBtnBack;

  @UiThread
  public VideoUserProfileLevelActivity_ViewBinding(final VideoUserProfileLevelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRightOnClick();
      }
    });
    target.tvLevelProgress = Utils.findRequiredViewAsType(source, R.id.tvLevelProgress, "field 'tvLevelProgress'", TextView.class);
    // progressBar must be a ProgressBar under that id; a wrong type throws just as a missing id
    // does.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvLevelDesc = Utils.findRequiredViewAsType(source, R.id.tvLevelDesc, "field 'tvLevelDesc'", TextView.class);
    // A TextView is made clickable by attaching the listener. setOnClickListener also marks it
    // clickable, so it takes touches even if the layout did not say so.
    view = Utils.findRequiredView(source, R.id.tvPerGameValue, "field 'tvPerGameValue' and method 'tvPerGameValueOnClick'");
    target.tvPerGameValue = Utils.castView(view, R.id.tvPerGameValue, "field 'tvPerGameValue'", TextView.class);
    viewTvPerGameValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvPerGameValueOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserProfileLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding is spent; a repeat call throws above instead of nulling again.
    this.target = null;

    target.btnBack = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.tvLevelProgress = null;
    target.progressBar = null;
    target.tvLevelDesc = null;
    target.tvPerGameValue = null;

    // Each listener captures target, so leaving one attached would keep the activity reachable
    // from its view.
    viewTvPerGameValue.setOnClickListener(null);
    viewTvPerGameValue = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
