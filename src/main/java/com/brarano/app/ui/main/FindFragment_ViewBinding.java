/*
 * Looks up the four views that FindFragment declares with @BindView and assigns them to its
 * fields, throwing if an id is missing or has the wrong type. unbind sets the fields back to null
 * and throws if it is called twice.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // rlBar is needed right after binding, since onCreateView passes it to adjustForStatusBar.
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rlBar, "field 'rlBar'", RelativeLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rlBar = null;
    target.flContainer = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
