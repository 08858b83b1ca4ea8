/*
 * Looks up VideoCardPayActivity's views by id and wires its two click handlers, then undoes all of
 * it in unbind. Every lookup is required, so a layout missing one of these ids fails at bind time
 * with an error naming the field or method. btnRight is both stored in the activity and given a
 * listener. btn_back only gets a listener that calls onBack.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoCardPayActivity_ViewBinding implements Unbinder {
  private VideoCardPayActivity target;

  private View btnRightView;

  private View backView;

  @UiThread
  public VideoCardPayActivity_ViewBinding(final VideoCardPayActivity target, View source) {
    this.target = target;

    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'tvCardNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tv_coin_vip = Utils.findRequiredViewAsType(source, R.id.tv_coin_vip, "field 'tv_coin_vip'", TextView.class);
    target.rc_pay_items = Utils.findRequiredViewAsType(source, R.id.rc_pay_items, "field 'rc_pay_items'", RecyclerView.class);
    View view;
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // btnRightOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCardPayActivity target = this.target;
    // Calling unbind a second time is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNum = null;
    target.tvTitle = null;
    target.tv_coin_vip = null;
    target.rc_pay_items = null;
    target.btnRight = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
