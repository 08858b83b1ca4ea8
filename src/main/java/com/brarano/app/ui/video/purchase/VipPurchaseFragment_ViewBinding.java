/*
 * Fills the fragment's purchase-type sheet and VIP view fields from its root view. Each lookup
 * throws if the id is absent or the view has another type. There are no click bindings, so
 * unbind() only nulls the two fields.
 */
package com.brarano.app.ui.video.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VipPurchaseFragment to its fields; unbind() clears them and may run only once.
 */
public class VipPurchaseFragment_ViewBinding implements Unbinder {
  private VipPurchaseFragment target;

  @UiThread
  public VipPurchaseFragment_ViewBinding(VipPurchaseFragment target, View source) {
    this.target = target;

    target.sptView = Utils.findRequiredViewAsType(source, R.id.sptView, "field 'sptView'", VGSelectPurchaseTypeView.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.vipView, "field 'vipView'", VGVideoVipPurchaseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPurchaseFragment target = this.target;
    // Throws on a second unbind, once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sptView = null;
    target.vipView = null;
  }
}
