/*
 * The constructor finds six views of RecommendUserAdapter.ViewHolder by id in source, checks each
 * one's type and writes it into the holder. target keeps the holder for unbind(), which throws on
 * a second call and otherwise nulls those six fields.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of RecommendUserAdapter.ViewHolder to its fields; unbind() clears them and may run only once.
 */
public class RecommendUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendUserAdapter.ViewHolder target;

  @UiThread
  public RecommendUserAdapter$ViewHolder_ViewBinding(RecommendUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.headerImage = Utils.findRequiredViewAsType(source, R.id.headerImage, "field 'headerImage'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    // status is looked up as an ImageButton, so a plain ImageView with this id would fail the
    // typed lookup.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageButton.class);
    // btn_send is read as an ImageView and btn_oprate as a TextView; the quoted strings keep the
    // field names exactly as declared.
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageView.class);
    target.btn_oprate = Utils.findRequiredViewAsType(source, R.id.btn_oprate, "field 'btn_oprate'", TextView.class);
    target.tvContactname = Utils.findRequiredViewAsType(source, R.id.tvContactname, "field 'tvContactname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImage = null;
    target.tvUsername = null;
    target.status = null;
    target.btn_send = null;
    target.btn_oprate = null;
    target.tvContactname = null;
  }
}
