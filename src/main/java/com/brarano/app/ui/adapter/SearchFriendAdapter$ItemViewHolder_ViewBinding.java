/*
 * Binds the six views of a SearchFriendAdapter.ItemViewHolder. The constructor looks up each view
 * by id in the source view and casts it to the field's type. unbind sets the fields back to null
 * and can run only once.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

public class SearchFriendAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchFriendAdapter.ItemViewHolder target;

  @UiThread
  public SearchFriendAdapter$ItemViewHolder_ViewBinding(SearchFriendAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from the source
    // or the view has a different type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.btnUnfollow = Utils.findRequiredViewAsType(source, R.id.btn_unfollow, "field 'btnUnfollow'", TextView.class);
    target.slidLayout = Utils.findRequiredViewAsType(source, R.id.slidLayout, "field 'slidLayout'", SlideLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendAdapter.ItemViewHolder target = this.target;
    // The first unbind sets target to null, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivStatus = null;
    target.tvName = null;
    target.btnUnfollow = null;
    target.slidLayout = null;
    target.checkBox = null;
  }
}
