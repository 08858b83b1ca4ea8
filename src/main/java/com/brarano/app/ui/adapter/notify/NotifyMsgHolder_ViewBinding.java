/*
 * Attaches the seven views of a notification row to a NotifyMsgHolder: an image, title,
 * description, two date texts, an avatar and a divider. The constructor fills each holder field
 * from source by id. unbind() nulls the same fields and drops the holder, so it works once and a
 * repeat call throws.
 */
package com.brarano.app.ui.adapter.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of NotifyMsgHolder to its fields; unbind() clears them and may run only once.
 */
public class NotifyMsgHolder_ViewBinding implements Unbinder {
  private NotifyMsgHolder target;

  @UiThread
  public NotifyMsgHolder_ViewBinding(NotifyMsgHolder target, View source) {
    this.target = target;

    // ivImage must be a RoundedImageView and header a CCCircleImageView; a plain ImageView under
    // either id throws IllegalStateException.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // tvDate and tvDate2 are separate TextViews; both ids must exist in the layout.
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CCCircleImageView.class);
    // The divider is the one view bound without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyMsgHolder target = this.target;
    // target is read and cleared before the fields are nulled, which makes unbind() one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvDate2 = null;
    target.header = null;
    target.vLine = null;
  }
}
