/*
 * Lists payment channels, each with its name, logo and a checkbox, and keeps one selected index
 * that the caller reads back with getSelectedChannel. setChannels swaps in a new array and
 * redraws. The selection starts at 0, so the first channel is checked by default. Tapping either
 * the row or its checkbox stores that row's current adapter position and redraws every row, so
 * only the chosen row shows as checked.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request2.PayChannel;
import com.brarano.app.util.ArrayUtils;

public class VideoCardPayChannelAdapter extends RecyclerView.Adapter {

    private PayChannel.Channel[] channels;
    /**
     * This index is not reset by setChannels. If the new array is shorter than the old index, no
     * row is checked and getSelectedChannel returns null.
     */
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UserLevelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public UserLevelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_game_card_pay_channel, parent, false
        );
        return new UserLevelViewHolder(view);
    }

    public void bindItem(final UserLevelViewHolder holder, final int position) {
        // Skips positions that fall outside the current array, which also covers a null array.
        if (position < 0 || channels == null || position >= channels.length) {
            return;
        }

        final PayChannel.Channel channel = channels[position];
        if (channel == null) {
            return;
        }

        // The empty-string concatenation turns the name into a String; a null name shows as the
        // text "null".
        holder.tvTitle.setText("" + channel.getName());
        ImageLoader.getInstance().loadImage(holder.iv, channel.getLogo());

        // The checked state is set on every bind because holders are recycled and would otherwise
        // keep another row's state.
        if (position == selectedPosition) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from bind time, so
                // it is correct after the list shifts. It can be RecyclerView.NO_POSITION, and
                // getSelectedChannel then returns null.
                selectedPosition = holder.getAdapterPosition();
                // Tapping an already-checked CheckBox toggles it off, so the box is forced back
                // on. notifyDataSetChanged then rebinds every row and clears all the other boxes.
                holder.checkBox.setChecked(true);
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty array gives zero rows.
        return ArrayUtils.isEmpty(channels) ? 0 : channels.length;
    }

    public void setChannels(PayChannel.Channel[] channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public PayChannel.Channel getSelectedChannel() {
        if (ArrayUtils.isEmpty(channels)) {
            return null;
        }
        // Example: with 3 channels, index 2 returns the last channel, while index 3 or -1 returns
        // null.
        if (channels.length > selectedPosition && selectedPosition >= 0) {
            return channels[selectedPosition];
        }
        return null;
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.checkBox)
        CheckBox checkBox;

        public UserLevelViewHolder(View view) {
            super(view);
            // ButterKnife fills the annotated fields by id from the item_game_card_pay_channel
            // view.
            ButterKnife.bind(this, view);
        }
    }
}
