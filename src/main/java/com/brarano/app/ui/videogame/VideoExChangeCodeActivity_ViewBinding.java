/*
 * Binds VideoExChangeCodeActivity's header, code display, copy and share icons, code entry box,
 * confirm button and mobile number label to views in a source tree. Four views (back, copy, share
 * and confirm) send their clicks to the single method onViewClicked. That method receives the
 * clicked view and must branch on it. The constructor must complete before the fields are used.
 * unbind() nulls every field, then detaches the four listeners.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoExChangeCodeActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoExChangeCodeActivity_ViewBinding implements Unbinder {
  private VideoExChangeCodeActivity target;

  private View viewBtnBack;

  private View viewIvCopy;

  private View viewIvShare;

  private View viewBtnOk;

  @UiThread
  public VideoExChangeCodeActivity_ViewBinding(final VideoExChangeCodeActivity target, View source) {
    this.target = target;

    View view;
    // Unlike the right-hand button, the back button is looked up under the id btn_back, so the
    // layout must define that id or construction throws here.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v rather than calling a per-view method is what lets one handler serve all four
        // clickable views.
        target.onViewClicked(v);
      }
    });
    // btnRight and tvRight are bound as fields only; no click handler is attached to them here.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // titleLine is kept as a plain View with no cast, so any widget type under that id is
    // accepted.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvCodeTitle, "field 'tvCodeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCopy, "field 'ivCopy' and method 'onViewClicked'");
    target.ivCopy = Utils.castView(view, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    viewIvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvMobileNumber is found last, after the listeners are attached. If its id is missing, the
    // exception leaves those listeners in place and no Unbinder is returned.
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoExChangeCodeActivity target = this.target;
    // Calling unbind() twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnRight = null;
    target.tvRight = null;
    target.titleText = null;
    target.titleLine = null;
    target.tvCode = null;
    target.tvCodeTitle = null;
    target.ivCopy = null;
    target.ivShare = null;
    target.etCode = null;
    target.btnOk = null;
    target.tvMobileNumber = null;

    // All four listeners share one handler and capture target, so each must be detached or a
    // surviving view keeps the activity alive.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewIvCopy.setOnClickListener(null);
    viewIvCopy = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
