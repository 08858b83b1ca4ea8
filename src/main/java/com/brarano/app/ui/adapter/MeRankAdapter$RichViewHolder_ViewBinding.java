/*
 * The constructor fills six view fields of MeRankAdapter.RichViewHolder and remembers the holder
 * in target. unbind() reads target, clears it and then nulls the same six fields, so a field added
 * to or removed from the holder needs a matching change in both places.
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
 * Binds the views of MeRankAdapter.RichViewHolder to its fields; unbind() clears them and may run only once.
 */
public class MeRankAdapter$RichViewHolder_ViewBinding implements Unbinder {
  private MeRankAdapter.RichViewHolder target;

  @UiThread
  public MeRankAdapter$RichViewHolder_ViewBinding(MeRankAdapter.RichViewHolder target, View source) {
    this.target = target;

    // ivHeader must be a CircleImageView in the layout; any other type makes the lookup fail with
    // the quoted field name.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CircleImageView.class);
    target.ivRankNumber = Utils.findRequiredViewAsType(source, R.id.ivRankNumber, "field 'ivRankNumber'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btnChat, "field 'btnChat'", TextView.class);
    target.tvRankNumber = Utils.findRequiredViewAsType(source, R.id.tvRankNumber, "field 'tvRankNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeRankAdapter.RichViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second call hit the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.ivHeader = null;
    target.ivRankNumber = null;
    target.tvNickname = null;
    target.tvDiamond = null;
    target.btnChat = null;
    target.tvRankNumber = null;
  }
}
