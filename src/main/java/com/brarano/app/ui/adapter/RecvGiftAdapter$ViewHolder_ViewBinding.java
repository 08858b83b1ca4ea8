/*
 * Looks up the ivGift image and tvCount text of a RecvGiftAdapter.ViewHolder row by id and stores
 * them in the holder. It keeps the holder in target for unbind().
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
 * Binds the views of RecvGiftAdapter.ViewHolder to its fields; unbind() clears them and may run only once.
 */
public class RecvGiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecvGiftAdapter.ViewHolder target;

  @UiThread
  public RecvGiftAdapter$ViewHolder_ViewBinding(RecvGiftAdapter.ViewHolder target, View source) {
    this.target = target;

    // ivGift must be an ImageView or a subclass of it in the layout.
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind() already ran, so the call throws instead of returning quietly.
    RecvGiftAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.tvCount = null;
  }
}
