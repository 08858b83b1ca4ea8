/*
 * The constructor looks up seven views of one MeRankAdapter.ViewHolder row by id, casts each to
 * its field's type and stores the holder in target. That reference is the only state; unbind()
 * shares it and uses it to null the same seven fields.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of MeRankAdapter.ViewHolder to its fields; unbind() clears them and may run only once.
 */
public class MeRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeRankAdapter.ViewHolder target;

  @UiThread
  public MeRankAdapter$ViewHolder_ViewBinding(MeRankAdapter.ViewHolder target, View source) {
    // If any lookup below throws, the constructor never returns, so no caller can get a binding
    // for a half-filled holder.
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CircleImageView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    // btnCall is declared as a TextView, so the layout's btnCall view must be a TextView or a
    // subclass of it.
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btnCall, "field 'btnCall'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.ivRankNumber = Utils.findRequiredViewAsType(source, R.id.ivRankNumber, "field 'ivRankNumber'", ImageView.class);
    target.tvRankNumber = Utils.findRequiredViewAsType(source, R.id.tvRankNumber, "field 'tvRankNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeRankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivFlag = null;
    target.tvNickname = null;
    target.btnCall = null;
    target.tvAge = null;
    target.ivRankNumber = null;
    target.tvRankNumber = null;
  }
}
