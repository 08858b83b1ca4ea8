/*
 * Butter Knife binding for FindNewHolder: the constructor fills each of the eight annotated fields
 * from the item view by id, checking the view's class, and unbind sets them back to null.
 */
package com.brarano.app.ui.adapter.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.rclayout.RCImageView;

public class FindNewHolder_ViewBinding implements Unbinder {
  private FindNewHolder target;

  @UiThread
  public FindNewHolder_ViewBinding(FindNewHolder target, View source) {
    this.target = target;

    // The avatar and the mask are looked up as RCImageView, so the layout must use that class for
    // both ids or the lookup throws.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RCImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserSignure = Utils.findRequiredViewAsType(source, R.id.tvUserSignure, "field 'tvUserSignure'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    // Each lookup throws when the id is absent, so the shared item layout must hold all eight
    // views.
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", ImageView.class);
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.ivFree, "field 'ivFree'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", RCImageView.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.tvUserSignure = null;
    target.ivFlag = null;
    target.tvVerify = null;
    target.ivFree = null;
    target.ivMask = null;
    target.btnCall = null;
  }
}
