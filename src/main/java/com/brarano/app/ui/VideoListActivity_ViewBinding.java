/*
 * At construction it finds each required view in source by id, casts it to its field's type and
 * stores it on the activity. The upload and back buttons also get debounced listeners that both
 * call onViewClicked. unbind reverses this: it nulls every field, detaches both listeners and
 * marks the binding as cleared. The constructor runs once per source view, and unbind may follow
 * only once.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.brarano.app.R;

/**
 * Binds the views of VideoListActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value means the bindings are cleared.
   */
  private VideoListActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View viewBtnBack;

  private View viewBtnUpload;

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails with the quoted field description instead of leaving
    // a null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.notificationBar = Utils.findRequiredView(source, R.id.notificationBar, "field 'notificationBar'");
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.inreviewVideoGrid = Utils.findRequiredViewAsType(source, R.id.inreviewVideoGrid, "field 'inreviewVideoGrid'", GridLayout.class);
    target.approvedVideoGrid = Utils.findRequiredViewAsType(source, R.id.approvedVideoGrid, "field 'approvedVideoGrid'", GridLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", LinearLayout.class);
    viewBtnUpload = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both buttons call the same method with the clicked view, so onViewClicked has to tell them
    // apart by view.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.notificationBar = null;
    target.titleLine = null;
    target.tvTips = null;
    target.inreviewVideoGrid = null;
    target.approvedVideoGrid = null;
    target.titleText = null;
    target.btnUpload = null;
    target.btnBack = null;
    target.tvUpload = null;

    // Detaching the listeners drops their references to the activity held through the captured
    // target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
  }
}
