/*
 * Binds VideoUserProfileModifyActivity's header, old mobile number display, and nickname, age and
 * mobile number edit sections to views in a source tree. It also binds the country code picker,
 * verification-code button and code entry box. Four views take debounced clicks (back, next,
 * country code and verify-code), each calling its own activity method. The constructor must finish
 * before any field is used. unbind() nulls all sixteen fields, then removes the four listeners,
 * and throws if called again.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoUserProfileModifyActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoUserProfileModifyActivity_ViewBinding implements Unbinder {
  private VideoUserProfileModifyActivity target;

  /**
   * These four hold the clicked views separately from the activity's fields, so unbind() can
   * detach listeners after those fields are nulled.
   */
  private View viewTvCountryCode;

  private View viewButtonNext;

  private View viewBtnVerifyCode;

  private View viewBtnBack;

  @UiThread
  public VideoUserProfileModifyActivity_ViewBinding(final VideoUserProfileModifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // btnRight is bound without a listener here, unlike the back button below.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.layoutOldMobileNumber = Utils.findRequiredViewAsType(source, R.id.layoutOldMobileNumber, "field 'layoutOldMobileNumber'", LinearLayout.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
    // The three layoutModify containers are kept as plain View, so any view type under those ids
    // is accepted; only their inner EditTexts are type-checked.
    target.layoutModifyNickName = Utils.findRequiredView(source, R.id.layoutModifyNickName, "field 'layoutModifyNickName'");
    target.etModifyNickName = Utils.findRequiredViewAsType(source, R.id.etModifyNickName, "field 'etModifyNickName'", EditText.class);
    target.layoutModifyAge = Utils.findRequiredView(source, R.id.layoutModifyAge, "field 'layoutModifyAge'");
    target.etModifyAge = Utils.findRequiredViewAsType(source, R.id.etModifyAge, "field 'etModifyAge'", EditText.class);
    target.layoutModifyMobileNumber = Utils.findRequiredView(source, R.id.layoutModifyMobileNumber, "field 'layoutModifyMobileNumber'");
    // buttonNext is cast to TextView, so the layout may use a TextView or any subclass such as
    // Button under that id.
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'buttonNextOnClick'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", TextView.class);
    viewButtonNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonNextOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'tvCountryCodeOnClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    viewTvCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the country code handler receives the clicked view; the other three handlers take
        // no argument.
        target.tvCountryCodeOnClick(v);
      }
    });
    target.etModifyMobileNumber = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumber, "field 'etModifyMobileNumber'", EditText.class);
    // btnVerifyCode must be a Button, a narrower check than buttonNext above.
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
    viewBtnVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVerifyCodeOnClick();
      }
    });
    // This is the last lookup; a missing id here throws after all four listeners are already
    // attached.
    target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumberVerifyCode, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserProfileModifyActivity target = this.target;
    // The null check makes unbind() single-use: the first call clears target, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;
    target.layoutOldMobileNumber = null;
    target.tvMobileNumber = null;
    target.layoutModifyNickName = null;
    target.etModifyNickName = null;
    target.layoutModifyAge = null;
    target.etModifyAge = null;
    target.layoutModifyMobileNumber = null;
    target.buttonNext = null;
    target.tvCountryCode = null;
    target.etModifyMobileNumber = null;
    target.btnVerifyCode = null;
    target.etModifyMobileNumberVerifyCode = null;

    // Listeners are removed after the fields because these private references, not the activity's
    // fields, are what still point at the views.
    viewTvCountryCode.setOnClickListener(null);
    viewTvCountryCode = null;
    viewButtonNext.setOnClickListener(null);
    viewButtonNext = null;
    viewBtnVerifyCode.setOnClickListener(null);
    viewBtnVerifyCode = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
