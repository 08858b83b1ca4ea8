/*
 * Wires a PermissionDialog.Builder to views under a given root view. The constructor fills six
 * view fields and attaches debounced click listeners to the cancel and OK buttons, which call back
 * into the builder; unbind() undoes both. The binding keeps its own references to the two
 * clickable views, so it can still remove their listeners after the builder's fields have been set
 * to null. It must be built after the layout is inflated, because every lookup requires its id to
 * be present.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of PermissionDialog.Builder to its fields and click handlers; unbind() clears them and may run only once.
 */
public class PermissionDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a later unbind() sees null here and throws.
   */
  private PermissionDialog.Builder target;

  /**
   * Kept apart from target.buttonOK so unbind() can still reach the view after that field has been
   * cleared.
   */
  private View viewButtonOK;

  private View viewButtonCancel;

  @UiThread
  public PermissionDialog$Builder_ViewBinding(final PermissionDialog.Builder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text only names the field in that error.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // btnClose gets a field but no listener here, so any close handling is set up elsewhere.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
    // Found once because it serves both as a field and as a click target; the view is then cast
    // for the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onClickCancel'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", TextView.class);
    viewButtonCancel = view;
    // The debouncing listener drops a repeat click that arrives before the next frame, so one tap
    // cannot run onClickCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'onClickOk'");
    target.buttonOK = Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", TextView.class);
    viewButtonOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnClose = null;
    target.buttonCancel = null;
    target.buttonOK = null;

    // Uses the saved view references, because target.buttonOK and target.buttonCancel were already
    // set to null above.
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
