/*
 * Finds the fragment's recycler view, refresh layout and two frame layouts under the given root
 * and assigns them to the fragment's fields. Debounced taps on the card content go to
 * onClickCardContent. The fields stay non-null from construction until unbind(), which also
 * detaches the click listener.
 */
package com.brarano.app.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of BaseVideoRecyclerFragment to its fields and click handlers; unbind() clears them and may run only once.
 */
public class BaseVideoRecyclerFragment_ViewBinding implements Unbinder {
  private BaseVideoRecyclerFragment target;

  /**
   * Held only so unbind() can remove the click listener from the card content view.
   */
  private View viewCardContent;

  @UiThread
  public BaseVideoRecyclerFragment_ViewBinding(final BaseVideoRecyclerFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
    // Looked up once as a plain View, so the same instance gets the typed field after a cast and
    // also the click listener.
    view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onClickCardContent'");
    target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    viewCardContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCardContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVideoRecyclerFragment target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.flVip = null;
    target.cardContent = null;

    viewCardContent.setOnClickListener(null);
    viewCardContent = null;
  }
}
