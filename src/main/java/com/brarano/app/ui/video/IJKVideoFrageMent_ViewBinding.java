/*
 * Fills the single SurfaceView field of IJKVideoFrageMent from a root view, and unbind() clears it
 * once. There are no listeners to remove.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of IJKVideoFrageMent to its fields; unbind() clears them and may run only once.
 */
public class IJKVideoFrageMent_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call is detected.
   */
  private IJKVideoFrageMent target;

  @UiThread
  public IJKVideoFrageMent_ViewBinding(IJKVideoFrageMent target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a SurfaceView.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IJKVideoFrageMent target = this.target;
    // A repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
  }
}
