/*
 * Fills ContributionListActivity's title bar, day/week/total radio tabs, divider views and list
 * container from the activity's root view. Its two title-bar buttons are wired to onBtnBackClicked
 * and onBtnRightClicked, one handler each, so neither handler needs the clicked view. unbind nulls
 * the ten fields and detaches both listeners. It may run only once, since a second call throws.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of ContributionListActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class ContributionListActivity_ViewBinding implements Unbinder {
  private ContributionListActivity target;

  private View viewBtnBack;

  /**
   * Both button views are kept in their own fields so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewBtnRight;

  @UiThread
  public ContributionListActivity_ViewBinding(final ContributionListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // titleLine and line are bound as plain View with no cast, so any view type at these ids is
    // accepted.
    target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onBtnRightClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRightClicked();
      }
    });
    target.rbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
    target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    target.rbTotal = Utils.findRequiredViewAsType(source, R.id.rb_total, "field 'rbTotal'", RadioButton.class);
    // The radio buttons and their group are only assigned to fields here; this binding attaches no
    // checked-change listener to them.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw rather than touch the
    // activity again.
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.titleLine = null;
    target.btnRight = null;
    target.rbDay = null;
    target.rbWeek = null;
    target.rbTotal = null;
    target.radioGroup = null;
    target.line = null;
    target.listContent = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
