/*
 * Finds the six child views of a MeItemHolder row by id and stores them in the holder's fields;
 * unbind sets those fields back to null. No click listeners are attached here. A second unbind
 * throws IllegalStateException because the first one cleared the holder reference.
 */
package com.brarano.app.ui.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class MeItemHolder_ViewBinding implements Unbinder {
    private MeItemHolder holder;

    @UiThread
    public MeItemHolder_ViewBinding(MeItemHolder holder, View source) {
        this.holder = holder;
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
        holder.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        holder.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
        // ivEm is a plain View, so no type check is made for it.
        holder.ivEm = Utils.findRequiredView(source, R.id.ivEm, "field 'ivEm'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MeItemHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing this first marks the binding as released for the check above.
        this.holder = null;
        holder.tvTitle = null;
        holder.ivIcon = null;
        holder.tvValue = null;
        holder.ivArrow = null;
        holder.ivNew = null;
        holder.ivEm = null;
    }
}
