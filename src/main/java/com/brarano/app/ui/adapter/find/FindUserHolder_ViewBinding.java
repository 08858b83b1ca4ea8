/*
 * Attaches the six views of a found-user row to a FindUserHolder and detaches them again. The
 * constructor looks each view up by id under the row's root and writes it straight into the
 * holder's fields. unbind() nulls those same fields and drops its own reference to the holder, so
 * a second call throws.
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
import com.brarano.app.ui.widget.CCCircleImageView;

/**
 * Binds the views of FindUserHolder to its fields; unbind() clears them and may run only once.
 */
public class FindUserHolder_ViewBinding implements Unbinder {
  private FindUserHolder target;

  @UiThread
  public FindUserHolder_ViewBinding(FindUserHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class, and the quoted field name goes into that message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindUserHolder target = this.target;
    // Clearing target first makes this the one-shot guard: a second unbind() finds null and throws
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvCall = null;
    target.ivFlag = null;
    target.ivChat = null;
  }
}
