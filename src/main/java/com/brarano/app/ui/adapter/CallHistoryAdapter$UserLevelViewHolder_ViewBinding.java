/*
 * ButterKnife view binding for CallHistoryAdapter.UserLevelViewHolder. The constructor finds each
 * of the ten views by id in the source view and assigns them to the holder's fields, and unbind
 * clears those fields. findRequiredViewAsType fails when an id is missing from the layout or its
 * view has another type, so the layout and these ids must stay in step. Binding happens in the
 * constructor, and unbind may run only once per binding.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

public class CallHistoryAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CallHistoryAdapter.UserLevelViewHolder target;

  @UiThread
  public CallHistoryAdapter$UserLevelViewHolder_ViewBinding(
      CallHistoryAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvCallId = Utils.findRequiredViewAsType(source, R.id.tvCallId, "field 'tvCallId'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.llUnCall = Utils.findRequiredViewAsType(source, R.id.llUnCall, "field 'llUnCall'", LinearLayout.class);
    target.ivUnCall = Utils.findRequiredViewAsType(source, R.id.ivUnCall, "field 'ivUnCall'", ImageView.class);
    // The layout id btn_delete differs from the field name btnDelete; the description string uses
    // the field name in error messages.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    target.slidLayout = Utils.findRequiredViewAsType(source, R.id.slidLayout, "field 'slidLayout'", SlideLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryAdapter.UserLevelViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the holder as well as
    // the holder's view references.
    this.target = null;

    target.tvName = null;
    target.tvCallTime = null;
    target.tvDate = null;
    target.tvCallId = null;
    target.ivHeader = null;
    target.checkBox = null;
    target.llUnCall = null;
    target.ivUnCall = null;
    target.btnDelete = null;
    target.slidLayout = null;
  }
}
