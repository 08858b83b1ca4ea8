/*
 * Binds MobileNumFragment's views to its fields and routes three clicks, continue, back and the
 * country-code view, to its single onClick(View) handler. Those three views are also kept here so
 * unbind() can remove their listeners. unbind() nulls the eight fragment fields and clears target.
 * It can run only once.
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

/**
 * Binds the views of MobileNumFragment to its fields and click handlers; unbind() clears them and may run only once.
 */
public class MobileNumFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null marks the binding as already released.
   */
  private MobileNumFragment target;

  private View viewBtnBack;

  private View viewBtnContinue;

  private View viewCcCode;

  @UiThread
  public MobileNumFragment_ViewBinding(final MobileNumFragment target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // Each required lookup throws if the id is absent from source, so a layout without
    // btn_continue fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    // The debouncing listener drops a click that follows right after a handled one; every listener
    // passes the clicked view so onClick can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    // The country-code view is a TextView, and tapping it reaches the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.cc_code, "field 'ccCode' and method 'onClick'");
    target.ccCode = Utils.castView(view, R.id.cc_code, "field 'ccCode'", TextView.class);
    viewCcCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitlePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_phone_number, "field 'tvTitlePhoneNumber'", TextView.class);
    // The field lodingView is bound from the id loading_view; the two spellings differ and must
    // each match their own side.
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'lodingView'", RelativeLayout.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileNumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.btnContinue = null;
    target.btnBack = null;
    target.tvErrorInfo = null;
    target.ccCode = null;
    target.tvTitlePhoneNumber = null;
    target.lodingView = null;
    target.loginText = null;

    // Detaching listeners is needed because each anonymous listener holds the fragment; without it
    // the views would keep the fragment reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewCcCode.setOnClickListener(null);
    viewCcCode = null;
  }
}
