/*
 * Finds each required view of the web screen by id, casts it and stores it on the activity. The
 * back button gets a debounced listener calling onBack, and the web-back button gets one calling
 * buttonWebBackOnClick. unbind nulls every field, detaches both listeners and marks the binding
 * cleared, so it may run only once.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of WebActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class WebActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as cleared.
   */
  private WebActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewBtnBack;

  private View viewBtnWebBack;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", WebView.class);
    // Unlike list screens, these handlers take no view argument, so each button has its own
    // method.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // btnRight and tvRight are bound only as fields; no click handler is attached here.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnWebBack, "field 'btnWebBack' and method 'buttonWebBackOnClick'");
    target.btnWebBack = Utils.castView(view, R.id.btnWebBack, "field 'btnWebBack'", ImageButton.class);
    viewBtnWebBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonWebBackOnClick();
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.btnBack = null;
    target.btnRight = null;
    target.btnWebBack = null;
    target.titleLayout = null;
    target.vStatusBar = null;
    target.tvTitle = null;
    target.tvRight = null;

    // Removing the listeners drops their references to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnWebBack.setOnClickListener(null);
    viewBtnWebBack = null;
  }
}
