/*
 * Butter Knife binding for FindHotHolder: the constructor looks up each annotated view in the item
 * view by id and assigns it to the holder's field, and unbind clears those fields again.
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

public class FindHotHolder_ViewBinding implements Unbinder {
  private FindHotHolder target;

  @UiThread
  public FindHotHolder_ViewBinding(FindHotHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must contain all six views with these types.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserSignure = Utils.findRequiredViewAsType(source, R.id.tvUserSignure, "field 'tvUserSignure'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.ivFree, "field 'ivFree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindHotHolder target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.tvUserSignure = null;
    target.tvAge = null;
    target.ivFlag = null;
    target.ivFree = null;
  }
}
