/*
 * Binds VideoSearchActivity's header icon and title, search box pieces, no-data panel, title bar,
 * scroll container and number list to views under a source view. Taps on the search row and the
 * back icon go to onRlSearchClick() and onIbBackClick(). The constructor performs every lookup
 * before returning. unbind() clears the nine fields and both listeners, and may be called once.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoSearchActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoSearchActivity_ViewBinding implements Unbinder {
  private VideoSearchActivity target;

  /**
   * The back icon has no activity field, so this is the only handle unbind() has on it.
   */
  private View viewIbBack;

  private View viewRlSearch;

  @UiThread
  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // rlSearch is fetched, cast and given a listener from the same instance, so the field and the
    // click target are one view.
    view = Utils.findRequiredView(source, R.id.rlSearch, "field 'rlSearch' and method 'onRlSearchClick'");
    target.rlSearch = Utils.castView(view, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlSearchClick();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    // The view with id scroll must be a RelativeLayout or this lookup throws.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", RelativeLayout.class);
    target.rvNums = Utils.findRequiredViewAsType(source, R.id.rvNums, "field 'rvNums'", RecyclerView.class);
    // ibBack is bound last, so a missing ibBack id fails only after the search row's listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onIbBackClick'");
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIbBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.rlNoData = null;
    target.rlTitle = null;
    target.scroll = null;
    target.rvNums = null;

    // Both listeners capture target, so both are cleared even though only rlSearch appears among
    // the activity's fields.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
  }
}
