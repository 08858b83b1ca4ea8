/*
 * Binds the profile activity's view fields to views in the layout and routes taps on the header,
 * the save text and the back button to the matching activity methods. The constructor looks up
 * each required view by id and keeps the three clickable views so that unbind can detach their
 * listeners. unbind clears the activity's fields and may run only once.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class VideoUserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private VideoUserProfileActivity target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View headerView;
  private View confirmView;
  private View backView;

  @UiThread
  public VideoUserProfileActivity_ViewBinding(VideoUserProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader' and method 'layoutHeaderOnClick'");
    target.ivHeader = Utils.castView(view, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    headerView = view;
    // The debouncing listener drops repeated taps until the main thread runs its posted reset, so
    // a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutHeaderOnClick();
      }
    });
    target.etModifyNickName = Utils.findRequiredViewAsType(source, R.id.etModifyNickName, "field 'etModifyNickName'", EditText.class);
    target.etModifyAge = Utils.findRequiredViewAsType(source, R.id.etModifyAge, "field 'etModifyAge'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text_button, "field 'tvRight' and method 'btnConfirmOnClick'");
    target.tvRight = Utils.castView(view, R.id.right_text_button, "field 'tvRight'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnConfirmOnClick();
      }
    });
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.ivHeader = null;
    target.etModifyNickName = null;
    target.etModifyAge = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;

    headerView.setOnClickListener(null);
    headerView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
