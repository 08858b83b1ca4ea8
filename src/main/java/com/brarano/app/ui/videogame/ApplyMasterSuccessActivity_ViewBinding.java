/*
 * Looks up the activity's seventeen view fields under the given root, including the title, step
 * texts, two step layouts and three text inputs. It also wires debounced taps on nine views to
 * their handlers. Five of the tapped views, namely two buttons, the bottom image button and two
 * id-card images, also fill fields; the rule, Google rule, help and skip views are kept only here.
 * unbind() reverses both parts, nulling every field and then detaching every listener.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of ApplyMasterSuccessActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class ApplyMasterSuccessActivity_ViewBinding implements Unbinder {
  private ApplyMasterSuccessActivity target;

  /**
   * Each of these nine views is kept so unbind() can clear its click listener; four of them have
   * no field in the activity.
   */
  private View viewIvIdcard0;

  private View viewIvIdcard1;

  private View viewButtonOk;

  private View viewButtonFirst;

  private View viewTvGoogleRule;

  private View viewTvRule;

  private View viewLayoutHelp;

  private View viewIbBottom;

  private View viewLayoutSkip;

  @UiThread
  public ApplyMasterSuccessActivity_ViewBinding(final ApplyMasterSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or, for the typed lookups, if the
    // view has another class; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    // step0 and step1 are kept as plain View, so any view class in the layout fits.
    target.layoutStep0 = Utils.findRequiredView(source, R.id.step0, "field 'layoutStep0'");
    target.ivBgHeader = Utils.findRequiredViewAsType(source, R.id.iv_bg_header, "field 'ivBgHeader'", ImageView.class);
    // The field and the handler share one lookup: the raw view is cast for the field, and the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.button_first, "field 'buttonFirst' and method 'buttonFirstOnClick'");
    target.buttonFirst = Utils.castView(view, R.id.button_first, "field 'buttonFirst'", Button.class);
    viewButtonFirst = view;
    // Debounced, so a quick double tap calls buttonFirstOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonFirstOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'ibBottomOnClick'");
    target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
    viewIbBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibBottomOnClick();
      }
    });
    target.layoutStep1 = Utils.findRequiredView(source, R.id.step1, "field 'layoutStep1'");
    target.etFullname = Utils.findRequiredViewAsType(source, R.id.et_fullname, "field 'etFullname'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdCard'", EditText.class);
    target.etWeixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'etWeixin'", EditText.class);
    target.tvStep0Desc = Utils.findRequiredViewAsType(source, R.id.tv_step0_desc, "field 'tvStep0Desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOK' and method 'buttonOKOnClick'");
    target.buttonOK = Utils.castView(view, R.id.button_ok, "field 'buttonOK'", Button.class);
    viewButtonOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOKOnClick();
      }
    });
    // The two id-card images bind the same way, each to its own handler.
    view = Utils.findRequiredView(source, R.id.iv_idcard0, "field 'ivIdCard0' and method 'ivIdCard0OnClick'");
    target.ivIdCard0 = Utils.castView(view, R.id.iv_idcard0, "field 'ivIdCard0'", ImageView.class);
    viewIvIdcard0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivIdCard0OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard1, "field 'ivIdCard1' and method 'ivIdCard1OnClick'");
    target.ivIdCard1 = Utils.castView(view, R.id.iv_idcard1, "field 'ivIdCard1'", ImageView.class);
    viewIvIdcard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivIdCard1OnClick();
      }
    });
    // These three containers are fields only; no handler is attached to them.
    target.rlApproved = Utils.findRequiredViewAsType(source, R.id.rl_approved, "field 'rlApproved'", RelativeLayout.class);
    target.llGooglePoxy = Utils.findRequiredViewAsType(source, R.id.ll_google_proxy, "field 'llGooglePoxy'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'scrollView'", ScrollView.class);
    // From here on the tapped views only get handlers, with no field, and are referenced only by
    // this binding.
    view = Utils.findRequiredView(source, R.id.tvGoogleRule, "method 'tvGoogleRuleOnClick'");
    viewTvGoogleRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvGoogleRuleOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "method 'tvRuleOnClick'");
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvRuleOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHelp, "method 'layoutHelpOnClick'");
    viewLayoutHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutHelpOnClick();
      }
    });
    // Last binding; after it all nine listener views are set.
    view = Utils.findRequiredView(source, R.id.layoutSkip, "method 'layoutSkipOnClick'");
    viewLayoutSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutSkipOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMasterSuccessActivity target = this.target;
    // The null check makes a second unbind throw instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first is what marks it as unbound for the check above.
    this.target = null;

    // Every field set in the constructor is nulled, including the five that also carry listeners.
    target.tvTitle = null;
    target.tvStep = null;
    target.layoutStep0 = null;
    target.ivBgHeader = null;
    target.buttonFirst = null;
    target.ibBottom = null;
    target.layoutStep1 = null;
    target.etFullname = null;
    target.etIdCard = null;
    target.etWeixin = null;
    target.tvStep0Desc = null;
    target.buttonOK = null;
    target.ivIdCard0 = null;
    target.ivIdCard1 = null;
    target.rlApproved = null;
    target.llGooglePoxy = null;
    target.scrollView = null;

    // Each stored view loses its listener and then its reference, so the anonymous handlers no
    // longer hold the activity.
    viewIvIdcard0.setOnClickListener(null);
    viewIvIdcard0 = null;
    viewIvIdcard1.setOnClickListener(null);
    viewIvIdcard1 = null;
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
    viewButtonFirst.setOnClickListener(null);
    viewButtonFirst = null;
    viewTvGoogleRule.setOnClickListener(null);
    viewTvGoogleRule = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
    viewLayoutHelp.setOnClickListener(null);
    viewLayoutHelp = null;
    viewIbBottom.setOnClickListener(null);
    viewIbBottom = null;
    viewLayoutSkip.setOnClickListener(null);
    viewLayoutSkip = null;
  }
}
