/*
 * Attaches the title and content TextViews of a section-title row to a MeTitleHolder, and unbind()
 * nulls them. The holder reference is dropped, so a second unbind() throws.
 */
package com.brarano.app.ui.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of MeTitleHolder to its fields; unbind() clears them and may run only once.
 */
public class MeTitleHolder_ViewBinding implements Unbinder {
  private MeTitleHolder target;

  @UiThread
  public MeTitleHolder_ViewBinding(MeTitleHolder target, View source) {
    this.target = target;

    // Both ids must resolve to TextViews under source; otherwise IllegalStateException names the
    // quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeTitleHolder target = this.target;
    // The null check turns a second unbind() into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
