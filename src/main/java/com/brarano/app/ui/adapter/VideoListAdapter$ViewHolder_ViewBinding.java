/*
 * Fills four view fields of VideoListAdapter.ViewHolder from one row view in the constructor and
 * stores the holder in target. unbind() checks that reference, clears it and then uses it to null
 * those same fields.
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
 * Binds the views of VideoListAdapter.ViewHolder to its fields; unbind() clears them and may run only once.
 */
public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // image, btnPlay and ivSelect are read as ImageView and tvTime as TextView; the layout's views
    // must match these types.
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing target first means the binding stops referencing the holder.
    this.target = null;

    target.image = null;
    target.btnPlay = null;
    target.ivSelect = null;
    target.tvTime = null;
  }
}
