/*
 * Binds PopUpdatePhoneFragment's phone-entry and code-entry views to its fields. Only the
 * country-code view gets a click listener, forwarded to onClick(View). unbind() nulls all fifteen
 * fragment fields, detaches that single listener and clears target. A second call therefore throws
 * IllegalStateException.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of PopUpdatePhoneFragment to its fields and click handlers; unbind() clears them and may run only once.
 */
public class PopUpdatePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private PopUpdatePhoneFragment target;

  /**
   * The only clickable view, so it is the only one whose reference must be kept for unbind().
   */
  private View viewCcCode;

  @UiThread
  public PopUpdatePhoneFragment_ViewBinding(final PopUpdatePhoneFragment target, View source) {
    this.target = target;

    View view;
    // rlPhone and rlPhoneCode are the two containers for number entry and code entry; both must
    // exist in the layout or the lookup throws.
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlPhoneCode = Utils.findRequiredViewAsType(source, R.id.rl_phone_code, "field 'rlPhoneCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cc_code, "field 'ccCode' and method 'onClick'");
    target.ccCode = Utils.castView(view, R.id.cc_code, "field 'ccCode'", TextView.class);
    viewCcCode = view;
    // Clicks on cc_code are debounced and passed with the view to onClick(v).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
    // The field lodingView is bound from the id loding_view, which must stay spelled that way in
    // the layout.
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    // Six separate fields, et_code1 to et_code6, each bound from its own id; all six ids must
    // exist or binding fails at the first one missing.
    target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'etCode1'", EditText.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'etCode2'", EditText.class);
    target.etCode3 = Utils.findRequiredViewAsType(source, R.id.et_code3, "field 'etCode3'", EditText.class);
    target.etCode4 = Utils.findRequiredViewAsType(source, R.id.et_code4, "field 'etCode4'", EditText.class);
    target.etCode5 = Utils.findRequiredViewAsType(source, R.id.et_code5, "field 'etCode5'", EditText.class);
    target.etCode6 = Utils.findRequiredViewAsType(source, R.id.et_code6, "field 'etCode6'", EditText.class);
    target.tvTitlePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_phone_number, "field 'tvTitlePhoneNumber'", TextView.class);
    target.tvTitlePhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_title_phone_code, "field 'tvTitlePhoneCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUpdatePhoneFragment target = this.target;
    // After the first unbind() target is null, so a second call throws before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPhone = null;
    target.rlPhoneCode = null;
    target.ccCode = null;
    target.etPhoneNumber = null;
    target.tvErrorInfo = null;
    target.contentView = null;
    target.lodingView = null;
    target.etCode1 = null;
    target.etCode2 = null;
    target.etCode3 = null;
    target.etCode4 = null;
    target.etCode5 = null;
    target.etCode6 = null;
    target.tvTitlePhoneNumber = null;
    target.tvTitlePhoneCode = null;

    // Removing the listener drops its captured reference to the fragment, so the view no longer
    // keeps it reachable.
    viewCcCode.setOnClickListener(null);
    viewCcCode = null;
  }
}
