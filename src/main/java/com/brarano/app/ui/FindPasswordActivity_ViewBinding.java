/*
 * Binds FindPasswordActivity's phone-number, verify-code and two password inputs, along with the
 * country-code picker, the verify-code and show-password buttons and the email-recovery link, and
 * attaches click handlers to seven views. Two of those, the confirm button and the back button,
 * get a listener but no field, so the activity never holds them and only this binding's view
 * fields reach them. The repeat-password toggle and the email link share onViewClicked(v) and are
 * told apart by the view passed in. unbind clears the nine fields and all seven listeners, and it
 * throws if called a second time.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of FindPasswordActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * Each view field below holds one clickable view so unbind can detach its listener. They are
   * needed even where the activity has a matching field, because that field is nulled first.
   */
  private View viewTvCountryCode;

  private View viewBtnVerifyCode;

  private View viewBtnPasswordShow;

  private View viewBtnComfire;

  private View viewBtnBack;

  private View viewBtnEmailFindPwd;

  private View viewBtnRepeatPasswordShow;

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etModifyMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_modify_mobile_number, "field 'etModifyMobileNumber'", EditText.class);
    // The country-code text is clickable, so it is looked up as a plain View, kept for unbind, and
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_countryCode, "field 'tvCountryCode' and method 'tvCountryCodeOnClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_countryCode, "field 'tvCountryCode'", TextView.class);
    viewTvCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvCountryCodeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
    viewBtnVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVerifyCodeOnClick();
      }
    });
    target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_modify_mobile_number_verify_code, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    // btnPasswordShow has its own handler with no argument, unlike the repeat-password toggle,
    // which goes through the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnPasswordShow, "field 'btnPasswordShow' and method 'btnPasswordShowOnClick'");
    target.btnPasswordShow = Utils.castView(view, R.id.btnPasswordShow, "field 'btnPasswordShow'", ImageButton.class);
    viewBtnPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPasswordShowOnClick();
      }
    });
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatPassword, "field 'etRepeatPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow' and method 'onViewClicked'");
    target.btnRepeatPasswordShow = Utils.castView(view, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow'", ImageButton.class);
    viewBtnRepeatPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to TextView, so any TextView subclass, a Button included, satisfies this lookup.
    view = Utils.findRequiredView(source, R.id.btnEmailFindPwd, "field 'btnEmailFindPwd' and method 'onViewClicked'");
    target.btnEmailFindPwd = Utils.castView(view, R.id.btnEmailFindPwd, "field 'btnEmailFindPwd'", TextView.class);
    viewBtnEmailFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description lists only the method, since no field receives this view; a missing
    // btnComfire id still throws.
    view = Utils.findRequiredView(source, R.id.btnComfire, "method 'btnComfireOnClick'");
    viewBtnComfire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnComfireOnClick();
      }
    });
    // Bound for onBack only. Without viewBtnBack, nothing in this binding would reference this
    // view for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The single-use guard nulls target before any field, so a repeat call throws before it clears
    // anything.
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etModifyMobileNumber = null;
    target.tvCountryCode = null;
    target.btnVerifyCode = null;
    target.etModifyMobileNumberVerifyCode = null;
    target.etNewPassword = null;
    target.btnPasswordShow = null;
    target.etRepeatPassword = null;
    target.btnRepeatPasswordShow = null;
    target.btnEmailFindPwd = null;

    // Listeners are removed in field-declaration order rather than bind order. The order does not
    // matter, since each view is handled independently.
    viewTvCountryCode.setOnClickListener(null);
    viewTvCountryCode = null;
    viewBtnVerifyCode.setOnClickListener(null);
    viewBtnVerifyCode = null;
    viewBtnPasswordShow.setOnClickListener(null);
    viewBtnPasswordShow = null;
    viewBtnComfire.setOnClickListener(null);
    viewBtnComfire = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnEmailFindPwd.setOnClickListener(null);
    viewBtnEmailFindPwd = null;
    viewBtnRepeatPasswordShow.setOnClickListener(null);
    viewBtnRepeatPasswordShow = null;
  }
}
