/*
 * Attaches the diamond row's text and icon views to a MeDiamondHolder and routes taps on two areas
 * to its onClick(View). The constructor keeps its own references to those two clickable views, so
 * unbind() can remove their listeners after it nulls the holder's fields. A second unbind()
 * throws.
 */
package com.brarano.app.ui.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of MeDiamondHolder to its fields and click handlers; unbind() clears them and may run only once.
 */
public class MeDiamondHolder_ViewBinding implements Unbinder {
  private MeDiamondHolder target;

  /**
   * Kept only for unbind(): rlWithDraw has a click handler but no holder field, so this is the
   * only reference left to clear.
   */
  private View viewRlWithDraw;

  private View viewRlDaily;

  @UiThread
  public MeDiamondHolder_ViewBinding(final MeDiamondHolder target, View source) {
    this.target = target;

    View view;
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The single lookup serves two bindings, the rlDaily field and its click handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.rlDaily, "field 'rlDaily' and method 'onClick'");
    target.rlDaily = Utils.castView(view, R.id.rlDaily, "field 'rlDaily'", RelativeLayout.class);
    viewRlDaily = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-loop pass, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // Both areas call the same onClick(View), so the holder must tell them apart by the id of the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.rlWithDraw, "method 'onClick'");
    viewRlWithDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeDiamondHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExchange = null;
    target.tvValue = null;
    target.tvCurrency = null;
    target.tvTitle = null;
    target.rlDaily = null;
    target.ivIcon = null;

    // Listeners are removed here because the anonymous classes hold the holder; leaving them on
    // the views would keep it reachable after unbinding.
    viewRlWithDraw.setOnClickListener(null);
    viewRlWithDraw = null;
    viewRlDaily.setOnClickListener(null);
    viewRlDaily = null;
  }
}
