/*
 * Looks up each required view of FindPasswordByEmailActivity in the given source view, stores it
 * in the activity's fields, and attaches click listeners that forward to the activity's handler
 * methods. Each clickable view is also kept in one of this object's own fields, so unbind() can
 * detach its listener later. unbind() nulls the activity's view fields and this object's target. A
 * second call therefore throws IllegalStateException.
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
 * Binds the views of FindPasswordByEmailActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class FindPasswordByEmailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set in the constructor and nulled by unbind(), which treats null
   * here as "already unbound".
   */
  private FindPasswordByEmailActivity target;

  private View viewBtnPhoneFindPwd;

  private View viewBtnVerifyCode;

  private View viewBtnPasswordShow;

  private View viewBtnRepeatPasswordShow;

  private View viewBtnComfire;

  /**
   * Only this object holds the back view: no field on the activity receives it, so this reference
   * is how unbind() reaches its listener.
   */
  private View viewBtnFindPasswordBack;

  @UiThread
  public FindPasswordByEmailActivity_ViewBinding(final FindPasswordByEmailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from source, quoting the given string in the
    // message, so the layout must contain every id bound here.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // Lookup and cast are split so that one View can both fill the typed field and be kept in
    // viewBtnVerifyCode for listener removal.
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
    viewBtnVerifyCode = view;
    // The debouncing listener drops a click that arrives right after one it has just handled, so a
    // quick double tap reaches btnVerifyCodeOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVerifyCodeOnClick();
      }
    });
    target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumberVerifyCode, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow' and method 'btnRepeatPasswordShowOnClick'");
    target.btnRepeatPasswordShow = Utils.castView(view, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow'", ImageButton.class);
    viewBtnRepeatPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRepeatPasswordShowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComfire, "field 'btnComfire' and method 'btnComfireOnClick'");
    target.btnComfire = Utils.castView(view, R.id.btnComfire, "field 'btnComfire'", Button.class);
    viewBtnComfire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnComfireOnClick();
      }
    });
    // Bound as a TextView, yet wired to the generic onViewClicked, which receives no view
    // argument.
    view = Utils.findRequiredView(source, R.id.btnPhoneFindPwd, "field 'btnPhoneFindPwd' and method 'onViewClicked'");
    target.btnPhoneFindPwd = Utils.castView(view, R.id.btnPhoneFindPwd, "field 'btnPhoneFindPwd'", TextView.class);
    viewBtnPhoneFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Only a method is bound for this id, so the view is never written to the activity, only to
    // viewBtnFindPasswordBack.
    view = Utils.findRequiredView(source, R.id.btn_find_password_back, "method 'onBack'");
    viewBtnFindPasswordBack = view;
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
    FindPasswordByEmailActivity target = this.target;
    // After the first unbind target is null, so a repeated call stops here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnVerifyCode = null;
    target.etModifyMobileNumberVerifyCode = null;
    target.etNewPassword = null;
    target.btnPasswordShow = null;
    target.etRepeatPassword = null;
    target.btnRepeatPasswordShow = null;
    target.btnComfire = null;
    target.btnPhoneFindPwd = null;

    // Each anonymous listener captures target, so clearing it stops the views from keeping the
    // activity reachable after unbind.
    viewBtnPhoneFindPwd.setOnClickListener(null);
    viewBtnPhoneFindPwd = null;
    viewBtnVerifyCode.setOnClickListener(null);
    viewBtnVerifyCode = null;
    viewBtnPasswordShow.setOnClickListener(null);
    viewBtnPasswordShow = null;
    viewBtnRepeatPasswordShow.setOnClickListener(null);
    viewBtnRepeatPasswordShow = null;
    viewBtnComfire.setOnClickListener(null);
    viewBtnComfire = null;
    viewBtnFindPasswordBack.setOnClickListener(null);
    viewBtnFindPasswordBack = null;
  }
}
