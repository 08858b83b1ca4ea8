/*
 * Fills five view fields of UserCommentAdapter.UserCommentHolder when constructed and keeps the
 * holder in target. unbind() clears the fields through that same reference, so the constructor and
 * unbind() must cover the same set.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of UserCommentAdapter.UserCommentHolder to its fields; unbind() clears them and may run only once.
 */
public class UserCommentAdapter$UserCommentHolder_ViewBinding implements Unbinder {
  private UserCommentAdapter.UserCommentHolder target;

  @UiThread
  public UserCommentAdapter$UserCommentHolder_ViewBinding(UserCommentAdapter.UserCommentHolder target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    // vSplider is fetched with findRequiredView, which only requires the id to exist and returns a
    // plain View with no type cast.
    target.vSplider = Utils.findRequiredView(source, R.id.vSplider, "field 'vSplider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentAdapter.UserCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes a repeated unbind() throw at the
    // check above.
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvComment = null;
    target.vSplider = null;
  }
}
