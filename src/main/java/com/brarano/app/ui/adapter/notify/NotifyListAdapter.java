/*
 * Shows notification messages as a single row type and marks only the final row through its
 * holder. Binding defers to NotifyAdapter first, then sets the last-row flag.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

/**
 * Notification rows (follows, likes, comments, system): one NotifyMsgHolder each, the last row
 * without a divider.
 */
public class NotifyListAdapter extends NotifyAdapter<NotifyMsgHolder> {

    public NotifyListAdapter() {
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // super fills the row first. The flag passed is true only when position equals
        // getItemCount() - 1; with 5 rows, only position 4.
        super.bindViewHolder(holder, position);
        ((NotifyMsgHolder) holder).setLineVisible(position == getItemCount() - 1);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_notify_msg;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        // Every view type gets a NotifyMsgHolder, matching the single layout above.
        return new NotifyMsgHolder(itemView);
    }
}
