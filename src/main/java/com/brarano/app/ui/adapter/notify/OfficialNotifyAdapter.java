/*
 * Shows official messages as one row type built from item_official_msg. Binding defers to
 * NotifyAdapter, then tells the holder whether the row is last.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

/**
 * Official activity messages: one OfficalMsgHolder each, the last row without a divider.
 */
public class OfficialNotifyAdapter extends NotifyAdapter<OfficalMsgHolder> {

    public OfficialNotifyAdapter() {
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The flag is true only for position getItemCount() - 1; with 3 rows, position 2.
        super.bindViewHolder(holder, position);
        ((OfficalMsgHolder) holder).setLineVisible(position == getItemCount() - 1);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_official_msg;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new OfficalMsgHolder(itemView);
    }
}
