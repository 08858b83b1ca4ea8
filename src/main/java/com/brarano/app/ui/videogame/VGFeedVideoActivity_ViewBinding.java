/*
 * Connects VGFeedVideoActivity's recyclerView field to the RecyclerView found in a given view
 * tree, and clears that field later; the constructor does the lookup and unbind() undoes it once.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VGFeedVideoActivity to its fields; unbind() clears them and may run only once.
 */
public class VGFeedVideoActivity_ViewBinding implements Unbinder {
  private VGFeedVideoActivity target;

  @UiThread
  public VGFeedVideoActivity_ViewBinding(VGFeedVideoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VGFeedVideoActivity target = this.target;
    // A second unbind() finds target already null and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
