/*
 * Wires ChatPrivateVideoActivity's layout to the activity. The constructor finds each required
 * view in source and stores it in the activity's fields. It also attaches debounced click
 * listeners that forward to onClickSave, onClickApplyOrWithdraw and onClickBack. The three
 * clickable views are also kept in private fields, so unbind() can detach their listeners after
 * the activity's fields are cleared.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGBaseGsyVideoView;

/**
 * Binds the views of ChatPrivateVideoActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class ChatPrivateVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(). A null value here is how a second
   * unbind() is detected.
   */
  private ChatPrivateVideoActivity target;

  /**
   * Held only for unbind(). The back view has no field on the activity, so this is the only
   * reference to it.
   */
  private View viewBack;

  private View viewTvWithDraw;

  private View viewTvSave;

  @UiThread
  public ChatPrivateVideoActivity_ViewBinding(final ChatPrivateVideoActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so one lookup serves both the
    // cast and setOnClickListener.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. A layout missing any of these ids therefore fails here, while binding, rather
    // than later at first use.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGBaseGsyVideoView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDiamondDesc = Utils.findRequiredViewAsType(source, R.id.tvDiamondDesc, "field 'tvDiamondDesc'", TextView.class);
    target.tvDimond = Utils.findRequiredViewAsType(source, R.id.tvDimond, "field 'tvDimond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClickSave'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the next
    // frame, so a double tap runs onClickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWithDraw, "field 'tvWithDraw' and method 'onClickApplyOrWithdraw'");
    target.tvWithDraw = Utils.castView(view, R.id.tvWithDraw, "field 'tvWithDraw'", TextView.class);
    viewTvWithDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickApplyOrWithdraw();
      }
    });
    target.rlSave = Utils.findRequiredViewAsType(source, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
    target.tvApplyDesc = Utils.findRequiredViewAsType(source, R.id.tvApplyDesc, "field 'tvApplyDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPrivateVideoActivity target = this.target;
    // Checked before anything is cleared, so a repeated call fails without touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvTitle = null;
    target.tvDiamondDesc = null;
    target.tvDimond = null;
    target.tvSave = null;
    target.tvWithDraw = null;
    target.rlSave = null;
    target.tvApplyDesc = null;

    // Listeners are removed through the private copies, because the activity's fields were nulled
    // above and back never had one.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvWithDraw.setOnClickListener(null);
    viewTvWithDraw = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
