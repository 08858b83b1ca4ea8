/*
 * Wires RegisterActivity's layout to the activity. The constructor stores eleven views in the
 * activity's fields and attaches debounced listeners to five of them, each forwarding to a
 * no-argument handler on the activity. The five clickable views are also kept in private fields.
 * unbind() nulls the activity's fields and then detaches those listeners through the private
 * copies. A second unbind() throws, because the target reference is already cleared.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

/**
 * Binds the views of RegisterActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(). A null value here is what makes any later call throw.
   */
  private RegisterActivity target;

  /**
   * These five private copies let unbind() remove the listeners after the activity's fields are
   * gone.
   */
  private View viewButtonOK;

  private View viewCheckBoxMan;

  private View viewCheckBoxWoman;

  private View viewLlRule;

  private View viewIvUserHeader;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing, so a layout without any of these views fails
    // while binding.
    target.layoutContainer = Utils.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
    view = Utils.findRequiredView(source, R.id.llRule, "field 'llRule' and method 'tvRuleOnClick'");
    // llRule is stored as a plain View without a cast, so any view type in the layout fits the
    // field.
    target.llRule = view;
    viewLlRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvRuleOnClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUpLoadTip = Utils.findRequiredViewAsType(source, R.id.tvUpLoadTip, "field 'tvUpLoadTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader' and method 'ivUserHeaderOnClick'");
    target.ivUserHeader = Utils.castView(view, R.id.ivUserHeader, "field 'ivUserHeader'", CCCircleImageView.class);
    viewIvUserHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivUserHeaderOnClick();
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);
    target.replaceLayout = Utils.findRequiredViewAsType(source, R.id.replaceLayout, "field 'replaceLayout'", RelativeLayout.class);
    // The two gender boxes get click listeners, not checked-change listeners. Their handlers
    // therefore run only on taps, not when code calls setChecked.
    view = Utils.findRequiredView(source, R.id.checkBoxMan, "field 'checkBoxMan' and method 'checkBoxManOnClick'");
    target.checkBoxMan = Utils.castView(view, R.id.checkBoxMan, "field 'checkBoxMan'", CheckBox.class);
    viewCheckBoxMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxManOnClick();
      }
    });
    // The handler name is used exactly as declared on the activity. The description string only
    // shows up in the error thrown when the lookup fails.
    view = Utils.findRequiredView(source, R.id.checkBoxWoman, "field 'checkBoxWoman' and method 'checkBoxWomanManOnClick'");
    target.checkBoxWoman = Utils.castView(view, R.id.checkBoxWoman, "field 'checkBoxWoman'", CheckBox.class);
    viewCheckBoxWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxWomanManOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'buttonOKOnClick'");
    target.buttonOK = Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", Button.class);
    viewButtonOK = view;
    // Debouncing drops a second tap on OK that comes before the next frame, so buttonOKOnClick
    // runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOKOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The check comes first, so a repeated call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.llRule = null;
    target.tvTitle = null;
    target.tvUpLoadTip = null;
    target.ivUserHeader = null;
    target.etNickName = null;
    target.etAge = null;
    target.replaceLayout = null;
    target.checkBoxMan = null;
    target.checkBoxWoman = null;
    target.buttonOK = null;

    // Removal order differs from binding order. This is harmless, because each listener is removed
    // independently.
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
    viewCheckBoxMan.setOnClickListener(null);
    viewCheckBoxMan = null;
    viewCheckBoxWoman.setOnClickListener(null);
    viewCheckBoxWoman = null;
    viewLlRule.setOnClickListener(null);
    viewLlRule = null;
    viewIvUserHeader.setOnClickListener(null);
    viewIvUserHeader = null;
  }
}
