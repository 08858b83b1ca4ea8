/*
 * Shows the recent dice results held by the VideoGameManager singleton as rows of a RecyclerView,
 * each with an avatar plus a count text, a result image, or both. It keeps no list of its own:
 * getItemCount and bindHolder both fetch getRecentItems() on every call, so rows follow whatever
 * that list holds at that moment. The mode set through setMode picks which of three row layouts
 * bindHolder fills, and a value other than 0, 4 or 5 leaves only the avatar.
 */
package com.brarano.app.ui.videogame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.widget.CCCircleImageView;

import java.util.List;

public class DiceHistoryAdapter extends RecyclerView.Adapter {


    /**
     * Caches the row's child views once at inflation so that binding does no view lookups.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView numberImage;
        public ImageView valueImage;
        public TextView descText;
        public CCCircleImageView headerAvatar;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            numberImage = (ImageView) itemView.findViewById(R.id.ivNum);
            valueImage = (ImageView) itemView.findViewById(R.id.ivValue);
            descText = (TextView) itemView.findViewById(R.id.tvDesc);
            headerAvatar = (CCCircleImageView) itemView.findViewById(R.id.header);
        }
    }
    Context context;

    public DiceHistoryAdapter(Context context) {
        this.context = context;
    }

    // game mode that decides how each history entry is shown
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HistoryViewHolder) holder, position);
    }

    public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params from the row's root are not applied
        // against the RecyclerView.
        View itemHotView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videogame_touzi_history_view, null);
        HistoryViewHolder hvh = new HistoryViewHolder(itemHotView);
        return hvh;
    }


    public void bindHolder(HistoryViewHolder holder, int position) {
        List<VideoGameManager.SignalInfo> recentItems = VideoGameManager.getInstance().getRecentItems();
        // Rejects any position outside the list as it is fetched right now, because the list is
        // read again here rather than kept from getItemCount.
        if (position < 0 || ListUtils.isEmpty(recentItems) || position >= recentItems.size()) {
            return;
        }
        VideoGameManager.SignalInfo infos = recentItems.get(position);

        if (infos == null || holder == null) {
            return;
        }

        ImageLoader.getInstance().loadImage(holder.headerAvatar, infos.getTag());
        // Text and both optional views are cleared first because holders are recycled, and each
        // mode then turns on only the views it fills.
        holder.descText.setText("");
        holder.descText.setVisibility(View.GONE);
        holder.valueImage.setVisibility(View.GONE);
        if (this.mode == 0) {
            holder.descText.setText("" + infos.getCount());
            holder.descText.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
            int temp = infos.getLimit();
            int id = 0;
            try {
                // Resolves the drawable by name from the limit, so limit 3 looks up
                // icon_dice_count_big_3. If the lookup throws, id stays 0 and setImageResource(0)
                // shows no image.
                id = ResourceUtils.getDrawableId("icon_dice_count_big_" + temp);
            } catch (Exception e) {
            }
            holder.valueImage.setImageResource(id);
            holder.valueImage.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.VISIBLE);
        } else if (this.mode == 5) {
            // Counts 1, 2 and 3 each pick their own drawable, and the image is made visible
            // whatever the count.
            if (infos.getCount() == 1) {
                holder.valueImage.setImageResource(R.drawable.game_dia_03);
            } else if (infos.getCount() == 2) {
                holder.valueImage.setImageResource(R.drawable.game_dia_01);
            } else if (infos.getCount() == 3) {
                holder.valueImage.setImageResource(R.drawable.game_dia_02);
            }
            holder.valueImage.setVisibility(View.VISIBLE);
        } else if (this.mode == 4) {
            holder.descText.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
            // Shows the touzi_count string followed by the count, so count 4 gives that string
            // plus "4".
            holder.descText.setText(ResourceUtils.getString(R.string.touzi_count) + infos.getCount());
            holder.descText.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        List<VideoGameManager.SignalInfo> infos = VideoGameManager.getInstance().getRecentItems();
        // A null list counts as zero rows.
        return (infos == null) ? 0 : infos.size();
    }
}
