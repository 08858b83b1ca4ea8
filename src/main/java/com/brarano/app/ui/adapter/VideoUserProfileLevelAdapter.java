/*
 * Shows a table with one row per LevelInfo: "LV." plus the level number, the diamond description,
 * the max card and the reward percent, in four columns. The row for the user's level uses
 * font_color_2 and every other row uses font_color_1. The user comes from the constructor or from
 * setUser. setUser does not refresh, so rows already shown keep their colours until they are bound
 * again, while setLevels refreshes every row.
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
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request2.LevelInfoApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.util.ArrayUtils;

public class VideoUserProfileLevelAdapter extends RecyclerView.Adapter {

    /**
     * Null until setLevels is called; a null or empty array gives no rows.
     */
    private LevelInfoApi.LevelInfo[] levels = null;
    private AnchorProfile user;
    public void setUser(AnchorProfile user) {
        // Without a refresh, the highlight moves only as rows are bound again.
        this.user = user;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLevel((UserLevelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setLevels(LevelInfoApi.LevelInfo[] levels) {
        this.levels = levels;
        notifyDataSetChanged();
    }

    public UserLevelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_video_userprofile_level2, parent, false
        );
        return new UserLevelViewHolder(view);
    }

    public void bindLevel(UserLevelViewHolder holder, int position) {
        // Skips positions outside the array, which also covers a null array.
        if (position < 0 || levels == null || position >= levels.length) {
            return;
        }

        LevelInfoApi.LevelInfo level = levels[position];
        if (level == null) {
            return;
        }

        // A level number of 3 shows as "LV.3".
        holder.tvC1.setText("LV." + level.getLvNum());
        holder.tvC2.setText(level.getDiamondDesc());
        holder.tvC3.setText(level.getMaxCard());
        holder.tvC4.setText(level.getRewardPercent());

        // highlight the user's current level
        if (user != null && position == user.getLvNum() - 1) {
            // The row index is the level minus one, which assumes index 0 holds level 1. A user at
            // level 3 highlights position 2, and a level of 0 or one past the array's length
            // highlights no row.
            holder.tvC1.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_2));
            holder.tvC2.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_2));
            holder.tvC3.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_2));
            holder.tvC4.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_2));
        } else {
            // The normal colour is set again on every other row because a recycled holder may have
            // been the highlighted one.
            holder.tvC1.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_1));
            holder.tvC2.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_1));
            holder.tvC3.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_1));
            holder.tvC4.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_1));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty array gives zero rows.
        return ArrayUtils.isEmpty(levels) ? 0 : levels.length;
    }

    /**
     * The user may be null, and in that case no row is highlighted.
     */
    public VideoUserProfileLevelAdapter(AnchorProfile user){
        this.user =user;
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvC1)
        TextView tvC1;
        @BindView(R.id.tvC2)
        TextView tvC2;
        @BindView(R.id.tvC3)
        TextView tvC3;
        @BindView(R.id.tvC4)
        TextView tvC4;

        public UserLevelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
