/*
 * Shows the gifts passed to setGifts as square cells, each with a gift image and its count.
 * setGifts replaces the list and refreshes every cell; until it is called, the count is zero.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.logic.videogame.model.GiftItem;

import java.util.ArrayList;

public class RecvGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<GiftItem> gifts;

    /**
     * Only the reference is stored, so later edits the caller makes to the same list show up only
     * after another notify call.
     */
    public void setGifts(ArrayList<GiftItem> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recv_gift_item, null);
        // 收到的礼物每行展示3个，3等分
        int width = DensityUtils.getScreenWidth(MeowApp.getAppContext()) / 3;
        view.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // gifts is null only when setGifts was never called or was given null, and then the
            // count is zero anyway.
            if (gifts == null) {
                return;
            }

            GiftItem item = gifts.get(position);
            if (item == null) {
                return;
            }

            viewHolder.tvCount.setText(item.sum);
            ImageLoader.getInstance().loadImage(viewHolder.ivGift, item.imageUrl, 0);
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivGift)
        ImageView ivGift;
        @BindView(R.id.tvCount)
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
