/*
 * Connects the start screen's layout views to fields of a GoogleStartActivity and routes their
 * clicks to its handler methods, then undoes both in unbind. The constructor looks up each view by
 * id in source, casts it to the field's widget type and stores it on the activity. For each
 * clickable view it also keeps the view in a private field and attaches a debouncing listener that
 * calls onViewClicked(v), onSigninEmail(), onGooleLogin() or onFacebookLogin(). unbind relies on
 * those private fields to detach every listener the constructor attached, and it may run only once
 * per binding.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class GoogleStartActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it also serves as the bound flag, since unbind sets it
   * to null and a null here means the bindings are already cleared.
   */
  private GoogleStartActivity target;

  /**
   * Each view that gets a click listener is also kept in one of these twelve fields, so unbind can
   * still reach it and remove the listener after the activity's own fields are nulled. The Google
   * and Facebook sign-in views exist only here, with no matching activity field.
   */
  private View viewGotoSignUp;

  private View viewGotoLogin;

  private View viewLoginBack;

  private View viewLogin;

  private View viewForgetPassword;

  private View viewSignupBack;

  private View viewSignUp;

  private View viewLogupGc;

  private View viewLoginGc;

  private View viewSigninEmail;

  private View viewSignInGoogle;

  private View viewSignInFacebook;

  @UiThread
  public GoogleStartActivity_ViewBinding(final GoogleStartActivity activity, View source) {
    this.target = activity;
    // findRequiredView plus a separate castView is used for clickable views because the uncast
    // View is needed twice: once for the typed activity field and once to keep for listener
    // removal.
    View view =
        Utils.findRequiredView(source, R.id.btn_goto_sign_up, "field 'btnGotoSignUp' and method 'onViewClicked'");
    activity.btnGotoSignUp = Utils.castView(view, R.id.btn_goto_sign_up, "field 'btnGotoSignUp'",
            Button.class);
    this.viewGotoSignUp = view;
    // DebouncingOnClickListener instances share one enabled flag. After any click, further clicks
    // on any of these views are ignored until the main thread re-enables them, which blocks double
    // taps from starting the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Nine views call this same handler, which gets the clicked view so it can tell them
        // apart.
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_login, "field 'btnGotoLogin' and method 'onViewClicked'");
    activity.btnGotoLogin =
        Utils.castView(view, R.id.btn_goto_login, "field 'btnGotoLogin'", Button.class);
    this.viewGotoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // A view with no click handler goes through findRequiredViewAsType, which finds and casts it
    // in one call and keeps no reference in this binding.
    activity.startButtonsLayout = Utils.findRequiredViewAsType(source, R.id.start_buttons_layout,
            "field 'startButtonsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login_back, "field 'btnLoginBack' and method 'onViewClicked'");
    activity.btnLoginBack =
            Utils.castView(view, R.id.btn_login_back, "field 'btnLoginBack'", TextView.class);
    this.viewLoginBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.etPassword =
            Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    activity.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'",
            TextView.class);
    this.viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_passwrod, "field 'btnForgetPasswrod' and method 'onViewClicked'");
    activity.btnForgetPasswrod = Utils.castView(view, R.id.btn_forget_passwrod, "field 'btnForgetPasswrod'", TextView.class);
    this.viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.loginLayout =
        Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_signup_back, "field 'btnSignupBack' and method 'onViewClicked'");
    activity.btnSignupBack =
            Utils.castView(view, R.id.btn_signup_back, "field 'btnSignupBack'", TextView.class);
    this.viewSignupBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.etEmail=Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    activity.etRepeatPassword =
            Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onViewClicked'");
    activity.btnSignUp =
            Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", TextView.class);
    this.viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.signupLayout =
            Utils.findRequiredViewAsType(source, R.id.signup_layout, "field 'signupLayout'", LinearLayout.class);
    // Stored as a plain View with no cast, so this lookup does not depend on the container's
    // widget type.
    activity.layoutContainer=Utils.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
    activity.tvErrorInfo =
            Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    activity.etLoginEmail =
            Utils.findRequiredViewAsType(source, R.id.et_login_email, "field 'etLoginEmail'", EditText.class);
    activity.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    activity.iv_logo =
            Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvLogupGc, "field 'tvLogupGc' and method 'onViewClicked'");
    activity.tvLogupGc =
            Utils.castView(view, R.id.tvLogupGc, "field 'tvLogupGc'", TextView.class);
    this.viewLogupGc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginGc, "field 'tvLoginGc' and method 'onViewClicked'");
    activity.tvLoginGc =
            Utils.castView(view, R.id.tvLoginGc, "field 'tvLoginGc'", TextView.class);
    this.viewLoginGc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.rlEmailLogin = Utils.findRequiredViewAsType(source, R.id.rlEmailLogin, "field 'rlEmailLogin'", RelativeLayout.class);
    // Unlike the nine views above, this click calls onSigninEmail() with no argument, so that
    // handler never sees which view was clicked.
    view = Utils.findRequiredView(source, R.id.tvSigninEmail, "field 'tvSigninEmail' and method 'onSigninEmail'");
    activity.tvSigninEmail = Utils.castView(view, R.id.tvSigninEmail, "field 'tvSigninEmail'", TextView.class);
    this.viewSigninEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onSigninEmail();
      }
    });
    activity.ck_agreement = Utils.findRequiredViewAsType(source, R.id.ck_agreement, "field 'ck_agreement'", CheckBox.class);
    activity.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    // Only a listener is needed for the two social sign-in views, so the description names just
    // the method and nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.signInButton, "method 'onGooleLogin'");
    this.viewSignInGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onGooleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.signInFacebook, "method 'onFacebookLogin'");
    this.viewSignInFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onFacebookLogin();
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException instead of touching
   * fields again. The steps then null every bound activity field and detach each of the twelve
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoogleStartActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      activity.btnGotoSignUp = null;
      activity.btnGotoLogin = null;
      activity.startButtonsLayout = null;
      activity.btnLoginBack = null;
      activity.etPassword = null;
      activity.btnLogin = null;
      activity.btnForgetPasswrod = null;
      activity.loginLayout = null;
      activity.btnSignupBack = null;
      activity.etEmail=null;
      activity.etRepeatPassword = null;
      activity.btnSignUp = null;
      activity.signupLayout = null;
      activity.layoutContainer=null;
      activity.tvErrorInfo = null;
      activity.etLoginEmail = null;
      activity.etLoginPassword = null;
      activity.iv_logo = null;
      activity.tvLogupGc = null;
      activity.tvLoginGc = null;
      activity.rlEmailLogin = null;
      activity.tvSigninEmail = null;
      activity.ck_agreement = null;
      activity.tv_agreement = null;
      // Each listener holds the activity, so it is removed from its view before the reference is
      // dropped. None of these fields can be null on the first call, because the constructor set
      // all twelve.
      this.viewGotoSignUp.setOnClickListener(null);
      this.viewGotoSignUp = null;
      this.viewGotoLogin.setOnClickListener(null);
      this.viewGotoLogin = null;
      this.viewLoginBack.setOnClickListener(null);
      this.viewLoginBack = null;
      this.viewLogin.setOnClickListener(null);
      this.viewLogin = null;
      this.viewForgetPassword.setOnClickListener(null);
      this.viewForgetPassword = null;
      this.viewSignupBack.setOnClickListener(null);
      this.viewSignupBack = null;
      this.viewSignUp.setOnClickListener(null);
      this.viewSignUp = null;
      this.viewLogupGc.setOnClickListener(null);
      this.viewLogupGc = null;
      this.viewLoginGc.setOnClickListener(null);
      this.viewLoginGc = null;
      this.viewSigninEmail.setOnClickListener(null);
      this.viewSigninEmail = null;
      this.viewSignInGoogle.setOnClickListener(null);
      this.viewSignInGoogle = null;
      this.viewSignInFacebook.setOnClickListener(null);
      this.viewSignInFacebook = null;
    }
  }
}
