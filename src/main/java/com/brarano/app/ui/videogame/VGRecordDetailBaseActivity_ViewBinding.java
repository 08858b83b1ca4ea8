/*
 * Looks up the record-detail screen's title, back button, image, text fields and right-hand button
 * in a view tree and stores them in VGRecordDetailBaseActivity's fields. Clicks on the two buttons
 * go to onBack() and btnRightOnClick(). The constructor must run first and does all the lookups.
 * unbind() then nulls the fields and detaches both listeners. The private view fields hold the
 * clicked views only so unbind() can still reach them after the target's own fields are cleared.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VGRecordDetailBaseActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VGRecordDetailBaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); null afterwards marks the binding as spent.
   */
  private VGRecordDetailBaseActivity target;

  private View viewBtnBack;

  private View viewBtnRight;

  @UiThread
  public VGRecordDetailBaseActivity_ViewBinding(final VGRecordDetailBaseActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The view is fetched once and then cast, so the same instance serves both the field and the
    // click listener. The quoted text only appears in the error thrown when btnBack is missing.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
    target.tvRecordDesc = Utils.findRequiredViewAsType(source, R.id.tvRecordDesc, "field 'tvRecordDesc'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRightOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VGRecordDetailBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.ivRecord = null;
    target.tvRecordDesc = null;
    target.tvDiamond = null;
    target.tvDate = null;
    target.tvType = null;
    target.tvNum = null;
    target.tvRemark = null;
    target.tvRight = null;
    target.btnRight = null;

    // Removing the listeners matters because each anonymous listener holds the activity through
    // the captured target. A view that outlives the binding would otherwise keep the activity
    // reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
