/*
 * Binds six views of VideoMessageListAdapter.UserLevelViewHolder by id, each cast to its field's
 * type, and keeps the holder in target. unbind() is the only other user of target; it clears it
 * and then nulls the same six fields.
 */
package com.brarano.app.ui.adapter;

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
 * Binds the views of VideoMessageListAdapter.UserLevelViewHolder to its fields; unbind() clears them and may run only once.
 */
public class VideoMessageListAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VideoMessageListAdapter.UserLevelViewHolder target;

  @UiThread
  public VideoMessageListAdapter$UserLevelViewHolder_ViewBinding(VideoMessageListAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // header must be a CCCircleImageView, the app widget class imported above; other types fail
    // the lookup.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CCCircleImageView.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
    // ivImage must be a RoundedImageView, or the typed lookup fails with the quoted name.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMessageListAdapter.UserLevelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated call throw at the check above.
    this.target = null;

    target.tvDesc = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.header = null;
    target.tvDate2 = null;
    target.ivImage = null;
  }
}
