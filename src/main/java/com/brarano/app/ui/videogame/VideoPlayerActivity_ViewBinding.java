/*
 * Binds VideoPlayerActivity's list and card container, and sends clicks on the area outside the
 * card to onClickCardOutSide(). unbind() runs once, nulling both fields and removing that
 * listener.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoPlayerActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  private View viewCardOutSide;

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cardContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    // cardOutSide has no field on the activity; viewCardOutSide is kept only so unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.cardOutSide, "method 'onClickCardOutSide'");
    viewCardOutSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCardOutSide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cardContent = null;

    // Without this, the outside view's listener would keep a reference to the activity through the
    // captured target.
    viewCardOutSide.setOnClickListener(null);
    viewCardOutSide = null;
  }
}
