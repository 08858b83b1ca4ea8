/*
 * Fills seven view fields of VideoGamePriceDialog.Builder from a root view and attaches no
 * listeners, so unbind() only has to null those fields. The radio group and both of its buttons
 * are bound separately, so the builder can read either the group or a single button. Any missing
 * id or wrong view type makes the constructor throw.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoGamePriceDialog.Builder to its fields; unbind() clears them and may run only once.
 */
public class VideoGamePriceDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is detected.
   */
  private VideoGamePriceDialog.Builder target;

  @UiThread
  public VideoGamePriceDialog$Builder_ViewBinding(VideoGamePriceDialog.Builder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class than the one named.
    target.tvTargetPrice = Utils.findRequiredViewAsType(source, R.id.tvTargetPrice, "field 'tvTargetPrice'", TextView.class);
    target.tvMyPrice = Utils.findRequiredViewAsType(source, R.id.tvMyPrice, "field 'tvMyPrice'", TextView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.radio_yes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'radio_yes'", RadioButton.class);
    target.radio_no = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'radio_no'", RadioButton.class);
    // Here buttonOK must be an ImageButton in this dialog's layout; the same id is bound as a
    // TextView for PermissionDialog, so each layout has to match its own binding.
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.buttonOK, "field 'buttonOK'", ImageButton.class);
    target.tv_desc_1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_1, "field 'tv_desc_1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGamePriceDialog.Builder target = this.target;
    // A second call throws instead of clearing an already released builder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTargetPrice = null;
    target.tvMyPrice = null;
    target.radio_group = null;
    target.radio_yes = null;
    target.radio_no = null;
    target.buttonOK = null;
    target.tv_desc_1 = null;
  }
}
