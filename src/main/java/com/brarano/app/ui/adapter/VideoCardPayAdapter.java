/*
 * Shows VIP card products as item_game_card rows with a card count and a price label. Tapping a
 * row posts that VipProduct on the default EventBus. Whichever subscriber receives it handles the
 * product; this adapter does not.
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
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.logic.videogame.model.VipProduct;

import org.greenrobot.eventbus.EventBus;

public class VideoCardPayAdapter extends RecyclerView.Adapter {
    /**
     * The products are shown in array order; a null or empty array shows no rows.
     */
    private VipProduct[] cards;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UserLevelViewHolder) holder, position);
    }

    public UserLevelViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_card, parent, false);
        return new UserLevelViewHolder(view);
    }

    public void bindItem(UserLevelViewHolder holder, int position) {
        // A null array or an out-of-range position leaves the holder untouched instead of
        // throwing.
        if (position < 0 || cards == null || position >= cards.length) { return; }
        final VipProduct card = cards[position];
        if (card == null) {
            return;
        }

        // Concatenating with "" turns the card count into its text form.
        holder.tvNum.setText("" + card.getCardCount());
        holder.btn.setText(card.getPriceLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row posts the card captured when it was bound, so a tap sends the product
                // that row shows.
                EventBus.getDefault().post(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is zero whenever ArrayUtils.isEmpty reports the array empty; otherwise it is
        // the array length.
        return ArrayUtils.isEmpty(cards) ? 0 : cards.length;
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.btn)
        TextView btn;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
