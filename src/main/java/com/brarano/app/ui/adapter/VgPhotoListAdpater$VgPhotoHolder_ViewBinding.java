/*
 * Finds three views of a VgPhotoListAdpater.VgPhotoHolder row by id and writes them into the
 * holder. It keeps the holder in target so unbind() can clear them once.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.github.mmin18.widget.RealtimeBlurView;

/**
 * Binds the views of VgPhotoListAdpater.VgPhotoHolder to its fields; unbind() clears them and may run only once.
 */
public class VgPhotoListAdpater$VgPhotoHolder_ViewBinding implements Unbinder {
  private VgPhotoListAdpater.VgPhotoHolder target;

  @UiThread
  public VgPhotoListAdpater$VgPhotoHolder_ViewBinding(VgPhotoListAdpater.VgPhotoHolder target, View source) {
    this.target = target;

    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
    // ibPlay is read as an ImageView, so the layout may use an ImageButton or any other ImageView
    // subclass for it.
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ibPlay, "field 'ibPlay'", ImageView.class);
    // ivMask must be a RealtimeBlurView; any other view type with this id fails the lookup.
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.ivMask, "field 'ivMask'", RealtimeBlurView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VgPhotoListAdpater.VgPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoThumb = null;
    target.ibPlay = null;
    target.ivMask = null;
  }
}
