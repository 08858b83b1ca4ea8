/*
 * Holds its own copy of one tab's earnings records. setData replaces the contents and setGiftMode
 * switches the duration column off or on, but neither notifies the adapter, so the caller must
 * refresh it. Binding fills the avatar, name and time, and the call duration outside gift mode.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of one daily-earnings tab: who, when and, for calls, how long; the gift tab shows
 * no duration.
 */
public class DailyHistroyAdpater extends RecyclerView.Adapter<DailyHistroyAdpater.RecordHolder> {

    /**
     * The records are copied in by setData, so later changes to the caller's list do not alter the
     * rows.
     */
    private final List<CallRecord> records = new ArrayList<>();
    /**
     * When true, the duration column is hidden for every row.
     */
    private boolean giftMode;

    public DailyHistroyAdpater() {
    }

    public void setData(List<CallRecord> data) {
        records.clear();
        // A null list just empties the adapter.
        if (data != null) {
            records.addAll(data);
        }
    }

    public void setGiftMode(boolean giftMode) {
        this.giftMode = giftMode;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        CallRecord record = records.get(position);
        // A null record leaves the recycled row showing what it held before.
        if (record == null) {
            return;
        }
        ImageLoader.getInstance().loadAvatar(holder.ivHeader, record.headUrl);
        holder.tvName.setText(record.nickName);
        holder.tvTime.setText(displayTime(record.startTime));
        // Visibility is set in both branches because holders are reused across rows and across
        // mode changes.
        if (giftMode) {
            holder.tvValue.setVisibility(View.GONE);
        } else {
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.tvValue.setText(DateUtils.formatDuration(record.playTime));
        }
    }

    /**
     * A stored time (seconds or milliseconds) as list text.
     */
    private static String displayTime(String raw) {
        // The first call's result, if it is all digits, is parsed and formatted by the long
        // overload; any other result is shown as it is.
        String millis = DateUtils.formatTime(raw);
        return StringUtils.isNumeric(millis) ? DateUtils.formatTime(Long.parseLong(millis)) : millis;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * item_daily_history must contain all four ids, because binding uses every field without a
     * null check.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        final ImageView ivHeader;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvValue;

        RecordHolder(View itemView) {
            super(itemView);
            ivHeader = (ImageView) itemView.findViewById(R.id.ivHeader);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
        }
    }
}
