/*
 * Looks up seven views of a VideoCommentAdapter.ViewHolder row by id, casts each to its declared
 * type and keeps the holder in target. unbind() checks that reference, clears it and nulls the
 * same seven fields. A field added to the holder therefore needs a lookup here and a matching null
 * below.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of VideoCommentAdapter.ViewHolder to its fields; unbind() clears them and may run only once.
 */
public class VideoCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoCommentAdapter.ViewHolder target;

  @UiThread
  public VideoCommentAdapter$ViewHolder_ViewBinding(VideoCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // userHead must be a CircleImageView; a plain ImageView with this id fails the typed lookup.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", CircleImageView.class);
    target.tvSourceContent = Utils.findRequiredViewAsType(source, R.id.tvSourceContent, "field 'tvSourceContent'", TextView.class);
    // sourceLayout is typed as RelativeLayout, so changing that container's type in the layout
    // needs a matching change here.
    target.sourceLayout = Utils.findRequiredViewAsType(source, R.id.sourceLayout, "field 'sourceLayout'", RelativeLayout.class);
    target.tvSourceNickName = Utils.findRequiredViewAsType(source, R.id.tvSourceNickName, "field 'tvSourceNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentAdapter.ViewHolder target = this.target;
    // A second unbind() finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvNickname = null;
    target.tvContent = null;
    target.userHead = null;
    target.tvSourceContent = null;
    target.sourceLayout = null;
    target.tvSourceNickName = null;
  }
}
