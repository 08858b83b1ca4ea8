/*
 * Finds the six views of a message list row in the given row view and stores them in a
 * MessageListAdapter.ViewHolder, and unbind clears them. The holder is kept in target until
 * unbind, which may run once.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the quoted field name.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_unReadCount, "field 'tvUnReadCount'", TextView.class);
    target.tvHumanAuth = Utils.findRequiredViewAsType(source, R.id.tv_human_auth, "field 'tvHumanAuth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // Calling unbind twice finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvUnReadCount = null;
    target.tvHumanAuth = null;
  }
}
