/*
 * Binds CountryCodeActivity's back button, right-hand text button, title container, country
 * RecyclerView and QuickIndexBar from its root view. Back-button clicks go to onClick along with
 * the clicked view. The lookups are required, so they throw at bind time if an id is missing or
 * its view has another type.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.QuickIndexBar;

/**
 * Binds the views of CountryCodeActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class CountryCodeActivity_ViewBinding implements Unbinder {
  private CountryCodeActivity target;

  private View viewBtnBack;

  @UiThread
  public CountryCodeActivity_ViewBinding(final CountryCodeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method; it appears only in the exception
    // text when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rightTextButton gets a field here but no click listener in this binding.
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.common_title_child = Utils.findRequiredViewAsType(source, R.id.common_title_child, "field 'common_title_child'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and then nulling it makes unbind single-use; a second call throws
    // IllegalStateException.
    CountryCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.rightTextButton = null;
    target.common_title_child = null;
    target.recyclerview = null;
    target.quickIndexBar = null;

    // Only the back button was given a listener, so it is the only one detached.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
