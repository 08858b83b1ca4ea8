/*
 * Looks up each view of a BirthdayFragment's layout by id, stores it in the fragment's fields, and
 * wires the back and continue buttons to the fragment's onClick; unbind reverses this. The
 * constructor needs the layout already inflated, because every lookup is required: a missing id,
 * or a view of the wrong type, throws at bind time with the quoted field description in the
 * message. Both buttons share one handler, so onClick tells them apart by the view it receives.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.wheelview.WheelView;

/**
 * Binds the views of BirthdayFragment to its fields and click handlers; unbind() clears them and may run only once.
 */
public class BirthdayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private BirthdayFragment target;

  /**
   * Kept apart from target.btnBack so unbind can still detach the listener after it has cleared
   * the fragment's fields.
   */
  private View viewBtnBack;

  private View viewBtnContinue;

  @UiThread
  public BirthdayFragment_ViewBinding(final BirthdayFragment target, View source) {
    this.target = target;

    View view;
    target.month = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'month'", WheelView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'year'", WheelView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'day'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    // The debouncing listener ignores a repeat click until the main thread has finished with the
    // first, so one quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_errorInfo, "field 'tvErrorInfo'", TextView.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBirthdayName = Utils.findRequiredViewAsType(source, R.id.tv_birthdayName, "field 'tvBirthdayName'", TextView.class);
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.ll_loadView, "field 'lodingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field first, so a second unbind throws instead of
    // clearing twice.
    BirthdayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month = null;
    target.year = null;
    target.day = null;
    target.btnContinue = null;
    target.tvErrorInfo = null;
    target.rlBirthday = null;
    target.etBirthday = null;
    target.btnBack = null;
    target.tvBirthdayName = null;
    target.lodingView = null;

    // The listeners are detached after the fields are cleared. The views may outlive the fragment,
    // so this drops their references back to it.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
