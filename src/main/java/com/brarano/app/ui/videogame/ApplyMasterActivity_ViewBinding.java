/*
 * View binding for ApplyMasterActivity in ButterKnife's usual form. The constructor finds each
 * required view by id, assigns the target's fields and wraps its click methods in debouncing
 * listeners. It keeps the clicked views so that unbind can detach their listeners and null every
 * field. Unbinding a second time throws.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;

public class ApplyMasterActivity_ViewBinding implements Unbinder {
  private ApplyMasterActivity target;

  /**
   * Kept only so that unbind can remove the listeners it attached.
   */
  private View ibBottomClickView;
  private View buttonFirstClickView;
  private View googleRuleView;
  private View helpView;

  @UiThread
  public ApplyMasterActivity_ViewBinding(ApplyMasterActivity target, View source) {
    this.target = target;

    // Throws with this description when the id is absent from the layout.
    View view = Utils.findRequiredView(source, R.id.ibBottom, "field 'ibBottom' and method 'ibBottomOnClick'");
    target.ibBottom = Utils.castView(view, R.id.ibBottom, "field 'ibBottom'", RoundedImageView.class);
    ibBottomClickView = view;
    // The debouncing listener drops repeated rapid clicks, so ibBottomOnClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibBottomOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFirst, "field 'buttonFirst' and method 'buttonFirstOnClick'");
    target.buttonFirst = Utils.castView(view, R.id.buttonFirst, "field 'buttonFirst'", Button.class);
    buttonFirstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonFirstOnClick();
      }
    });
    // Bound as a field only, with no click handler.
    target.llGooglePoxy = Utils.findRequiredViewAsType(source, R.id.llGooglePoxy, "field 'llGooglePoxy'", LinearLayout.class);
    // The rule and help views get click handlers but no fields.
    view = Utils.findRequiredView(source, R.id.tvGoogleRule, "method 'tvGoogleRuleOnClick'");
    googleRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGoogleRuleOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'layoutHelpOnClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHelpOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMasterActivity target = this.target;
    // The target is cleared first, so a second call takes this branch and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBottom = null;
    target.buttonFirst = null;
    target.llGooglePoxy = null;

    ibBottomClickView.setOnClickListener(null);
    ibBottomClickView = null;
    buttonFirstClickView.setOnClickListener(null);
    buttonFirstClickView = null;
    googleRuleView.setOnClickListener(null);
    googleRuleView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
