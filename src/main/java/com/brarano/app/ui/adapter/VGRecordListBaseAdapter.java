/*
 * Base class for lists of GameRecord2 rows. Subclasses supply the records, each row's title and
 * the click action. This class inflates item_record_list, fills in the number, title and date, and
 * shows a month header on records that carry one. getRecords is called on every count, bind and
 * click, so it must return the current list each time.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.model.GameRecord2;

import java.util.List;

public abstract class VGRecordListBaseAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast holds unless a subclass overrides
        // createHolder to return another holder type.
        bindItem((UserLevelViewHolder) holder, position);
    }

    public UserLevelViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list, parent, false);
        return new UserLevelViewHolder(view);
    }

    public void bindItem(UserLevelViewHolder holder, final int position) {
        List<GameRecord2> records = getRecords();
        if (position < 0 || records == null || position >= records.size()) { return; }
        final GameRecord2 item = records.get(position);
        if (item == null) {
            return;
        }
        // A record with a non-empty monthLabel shows the header with that label. Other records
        // hide it with GONE so the row shrinks, and this also resets recycled holders.
        if (!StringUtils.isEmpty(item.monthLabel)) {
            holder.tvDateSeparator.setVisibility(View.VISIBLE);
            holder.tvDateSeparator.setText(item.monthLabel);
        } else {
            holder.tvDateSeparator.setVisibility(View.GONE);
        }

        holder.tvNum.setText(item.offset);
        holder.tvTitle.setText(getTitle(item));
        // Example: a start time of 5 March at 14:07:09 shows as 03-05 14:07:09, with no year.
        holder.tvDate.setText(DateUtils.format(item.startTime, "MM-dd HH:mm:ss"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's live adapter position, not the position from bind time,
                // against the current records list; a stale or missing position is ignored.
                int pos = holder.getAdapterPosition();
                List<GameRecord2> current = getRecords();
                if (pos == RecyclerView.NO_POSITION || current == null || pos >= current.size()) {
                    return;
                }
                GameRecord2 record = current.get(pos);
                // Only the record's hId is passed to the subclass.
                onRecordClick(record.hId);
            }
        });
    }

    /**
     * Returns the text for the title line of one record.
     */
    protected abstract String getTitle(GameRecord2 item);

    /**
     * Called with the hId of the clicked record.
     */
    protected abstract void onRecordClick(String id);

    /**
     * Returns the current records; null is treated as an empty list.
     */
    protected abstract List<GameRecord2> getRecords();

    @Override
    public int getItemCount() {
        List<GameRecord2> records = getRecords();
        return records == null ? 0 : records.size();
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDateSeparator)
        TextView tvDateSeparator;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
