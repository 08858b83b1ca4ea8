/*
 * Binds the three views of a MeowCardWalletAdapter.ViewHolder from an item view by resource id,
 * and clears them again on unbind.
 */
package com.brarano.app.ui.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class MeowCardWalletAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MeowCardWalletAdapter.ViewHolder holder;

    @UiThread
    public MeowCardWalletAdapter$ViewHolder_ViewBinding(MeowCardWalletAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // string names the field in that error.
        holder.iv_coin = Utils.findRequiredViewAsType(view, R.id.iv_coin, "field 'iv_coin'", ImageView.class);
        holder.cardNum = Utils.findRequiredViewAsType(view, R.id.tv_card_num, "field 'cardNum'", TextView.class);
        holder.price = Utils.findRequiredViewAsType(view, R.id.tv_point, "field 'price'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MeowCardWalletAdapter.ViewHolder holder = this.holder;
        // A second unbind throws, because the first one clears the holder reference.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.iv_coin = null;
        holder.cardNum = null;
        holder.price = null;
    }
}
