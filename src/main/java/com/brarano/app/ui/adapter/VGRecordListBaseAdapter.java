package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.e.DateUtils;
import com.brarano.app.e.StringUtils;
import com.brarano.app.logic.videogame.model.GameHistoryRecord;

import java.util.List;

/**
 * Base class for game history lists; subclasses supply the records, the titles and the click
 * action.
 */
public abstract class VGRecordListBaseAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UserLevelViewHolder) holder, position);
    }

    public UserLevelViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list, parent, false);
        return new UserLevelViewHolder(view);
    }

    public void bindItem(UserLevelViewHolder holder, final int position) {
        List<GameHistoryRecord> records = getRecords();
        // getRecords is called on each bind, so an out-of-range position after the data changes
        // draws nothing.
        if (position < 0 || records == null || position >= records.size()) { return; }
        final GameHistoryRecord item = records.get(position);
        if (item == null) {
            return;
        }
        // A record with a date label starts a new date group; otherwise the separator is GONE so
        // no gap is left.
        if (!StringUtils.isEmpty(item.dateLabel)) {
            holder.tvDateSeparator.setVisibility(View.VISIBLE);
            holder.tvDateSeparator.setText(item.dateLabel);
        } else {
            holder.tvDateSeparator.setVisibility(View.GONE);
        }

        // Passed straight to setText, so offset is used as text.
        holder.tvNum.setText(item.offset);
        holder.tvTitle.setText(getTitle(item));
        holder.tvDate.setText(DateUtils.formatDate(item.startTime, "MM-dd HH:mm:ss"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's live adapter position, not the position from bind time,
                // against the records list read at bind; NO_POSITION (-1) would throw here.
                GameHistoryRecord record = records.get(holder.getAdapterPosition());
                onRecordClick(record.hId);
            }
        });
    }

    protected abstract String getTitle(GameHistoryRecord item);

    protected abstract void onRecordClick(String id);

    protected abstract List<GameHistoryRecord> getRecords();

    @Override
    public int getItemCount() {
        List<GameHistoryRecord> records = getRecords();
        return records == null ? 0 : records.size();
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView tvNum;
        @BindView
        TextView tvTitle;
        @BindView
        TextView tvDate;
        @BindView
        TextView tvDateSeparator;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
