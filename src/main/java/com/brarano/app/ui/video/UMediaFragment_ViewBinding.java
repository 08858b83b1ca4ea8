/*
 * Looks up six required views in the source view, casts each to its expected type and stores it in
 * the matching field of the fragment. unbind() nulls those fields. It clears its own target first,
 * so a second call finds null and throws.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of UMediaFragment to its fields; unbind() clears them and may run only once.
 */
public class UMediaFragment_ViewBinding implements Unbinder {
  private UMediaFragment target;

  @UiThread
  public UMediaFragment_ViewBinding(UMediaFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this throw with the quoted field name in the
    // message, so the layout must contain all six ids.
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'rlImage'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlImage = null;
    target.ivImg = null;
    target.rlVideo = null;
    target.surfaceView = null;
    target.ivCover = null;
    target.ivPlay = null;
  }
}
