/*
 * Binds LoginActivity's views to its fields and sends every click to the single onClick(View)
 * handler. Four views are clickable: back, continue, forgot password and password status. They are
 * kept in this object's own fields for unbind(). unbind() nulls all ten activity fields, detaches
 * the four listeners and clears target, so it can run only once.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.KeyboardLayout;

/**
 * Binds the views of LoginActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind(); unbind() uses null here to refuse a
   * second call.
   */
  private LoginActivity target;

  private View viewBtnBack;

  private View viewBtnContinue;

  private View viewTvForgotPwd;

  private View viewPasswordStatus;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Any id missing from the layout, or a view of another type, makes these required lookups
    // throw with the quoted field name.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // keyboardLayout is bound to the app's own KeyboardLayout type, so the layout must declare
    // that class for this id.
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // All four listeners call the same onClick(v) with the clicked view, so the activity must tell
    // them apart by the view, for example its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name lodingView is matched to the id lodingView here; both must stay in step with
    // the activity and the layout.
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.lodingView, "field 'lodingView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onClick'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    viewTvForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // passwordStatus is a TextView that is also clickable and forwarded to onClick(v) like the
    // buttons.
    view = Utils.findRequiredView(source, R.id.password_status, "field 'passwordStatus' and method 'onClick'");
    target.passwordStatus = Utils.castView(view, R.id.password_status, "field 'passwordStatus'", TextView.class);
    viewPasswordStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() finds target null and throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPwd = null;
    target.keyboardLayout = null;
    target.tvErrorInfo = null;
    target.btnBack = null;
    target.lodingView = null;
    target.tvForgotPwd = null;
    target.btnContinue = null;
    target.scrollView = null;
    target.passwordStatus = null;

    // Detaching each listener drops the captured target, so the views no longer keep the activity
    // reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewTvForgotPwd.setOnClickListener(null);
    viewTvForgotPwd = null;
    viewPasswordStatus.setOnClickListener(null);
    viewPasswordStatus = null;
  }
}
