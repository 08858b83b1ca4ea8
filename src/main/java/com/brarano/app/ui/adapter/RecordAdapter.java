/*
 * Lists game records from the GameRecordManager singleton in 64dp rows. Each row shows the
 * record's start date and time, its signed diamond count, a money amount derived from the
 * diamonds, and a paid or in-progress status badge. Count and binding both call getRecords each
 * time, so the manager's list is the only data source.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.videogame.GameRecordManager;
import com.brarano.app.logic.videogame.model.GameRecord;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the application context and no parent, so the XML root's
        // layout params are not applied. The next line sets full width and a fixed 64dp height
        // instead.
        View view = LayoutInflater.from(MeowApp.getAppContext()).inflate(R.layout.records_item, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(64f)));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            List<GameRecord> list = GameRecordManager.getInstance().getRecords();
            // A null list or an out-of-range position leaves the row as it was instead of
            // throwing.
            if (position < 0 || list == null || position >= list.size()) {
                return;
            }

            GameRecord item = list.get(position);
            if (item == null) {
                return;
            }

            viewHolder.tvDate.setText(DateUtils.format(item.startTime, "yy-MM-dd"));
            viewHolder.tvTime.setText(DateUtils.format(item.startTime, "HH:mm:ss"));
            // The raw, possibly negative diamond count is shown here. The amount below uses its
            // absolute value, so -500 and 500 give the same amount.
            viewHolder.tvDiamond.setText(item.diamond+"");
            viewHolder.tvDoller.setText(formatAmount(Math.abs(item.diamond)));
            // Status 1 gets the paid text, color and background; every other value is shown as
            // still in progress. Both branches set all three because holders are recycled.
            if(item.getStatus() == 1){
                viewHolder.tvStatus.setText(R.string.withdraw_status_paid);
                viewHolder.tvStatus.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
                viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_corner_withdraw_status_font6);
            }else{
                viewHolder.tvStatus.setText(R.string.withdraw_status_doing);
                viewHolder.tvStatus.setTextColor(ResourceUtils.getColor(R.color.font_color_1));
                viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_corner_withdraw_status_font3);
            }
        }
    }

    // Converts diamonds to a money amount at the rate of the current build
    private String formatAmount(int amount) {
        // Worked example for 500 diamonds: a supported build shows the googel_exchange_text_1
        // prefix with 500 * 0.0016 = 0.8. Any other build shows the exchange_text_1 prefix with
        // 500 * 0.01 = 5. StringUtils.formatDecimal formats both to 2 decimal places.
        String amountString = "";
        if(AppUtils.isSupported()) {
            amountString =  ResourceUtils.getString(R.string.googel_exchange_text_1) + StringUtils.formatDecimal(amount * 0.0016, 2);
        }
        else {
            amountString =  ResourceUtils.getString(R.string.exchange_text_1) + StringUtils.formatDecimal(amount * 0.01, 2);
        }
        return amountString;
    }

    @Override
    public int getItemCount() {
        List<GameRecord> list = GameRecordManager.getInstance().getRecords();
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvDiamond)
        TextView tvDiamond;
        @BindView(R.id.tvDoller)
        TextView tvDoller;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
