/*
 * Shows wallet products in a RecyclerView. refreshCards builds the list from the cached VIP and
 * normal packages and the current user. Each tile shows a price and, for cards, a count with a
 * coin image chosen by that count; a tap posts a CardSelectEvent on the default EventBus. Only the
 * first position can use the VIP layout; every later position uses the card layout whatever the
 * product.
 */
package com.brarano.app.ui.card;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VipProduct;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 Meow猫粮（钱包页面）
 */
public class MeowCardWalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    public MeowCardWalletAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View type 1 gets the VIP layout; any other type gets the card layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_vip_gridview_wallet, null);
        } else {
            view = inflater.inflate(R.layout.item_card_gridview_wallet, null);
        }
        // Tiles are a third of the screen width less 46 dp and are 170 dp tall; the params are set
        // here because the view is inflated without a parent.
        int width = (DensityUtils.getScreenWidth(MeowApp.getInstance()) - DensityUtils.dp2px(46.0F)) / 3;
        view.setLayoutParams(new LinearLayout.LayoutParams(width, DensityUtils.dp2px(170.0F)));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ViewHolder))
            return;
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Positions outside the list leave the holder unchanged.
        if (ListUtils.isEmpty(cards) || position < 0 || position >= cards.size())
            return;
        final VipProduct product = cards.get(position);
        viewHolder.price.setText(product.getPrice());
        // VIP tiles have no card count; in the card layout their count text and coin image go back
        // to the layout's defaults.
        if (!product.isVip()) {
            int number = product.getCardCount();
            viewHolder.cardNum.setText(number + "");
            // The coin image depends on the count: up to 500 gets coin_big_wallet, 501 to 2000
            // gets coin_big2, and anything above gets coin_big3; a count of 1200 gets coin_big2.
            if (number <= 500) {
                viewHolder.iv_coin.setImageResource(R.drawable.coin_big_wallet);
            } else if (number <= 2000) {
                viewHolder.iv_coin.setImageResource(R.drawable.coin_big2);
            } else {
                viewHolder.iv_coin.setImageResource(R.drawable.coin_big3);
            }
        } else if (viewHolder.getItemViewType() != 1) {
            viewHolder.cardNum.setText("");
            viewHolder.iv_coin.setImageResource(R.drawable.coin_big_wallet);
        }
        // A new listener is set on every bind, so a recycled tile posts its current product.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardSelectEvent extra = new CardSelectEvent();
                extra.card = product;
                EventBus.getDefault().post(extra);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Any position after 0 returns 2, so a VIP product there is drawn with the card layout and
        // handled by the VIP branch in onBindViewHolder.
        if (ListUtils.isEmpty(cards) || position >= cards.size() || position > 0)
            return 2;
        return cards.get(position).isVip() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Zero until refreshCards has built the list.
        return cards == null ? 0 : cards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_coin)
        ImageView iv_coin;
        @BindView(R.id.tv_card_num)
        TextView cardNum;
        @BindView(R.id.tv_point)
        TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries the tapped product to subscribers; the adapter keeps no selection of its own.
     */
    public static class CardSelectEvent extends BaseEvent {
        public VipProduct card;
    }

    /**
     * Starts a new list each time: the VIP packages in their given order, then, for a user without
     * any VIP, the first recommended normal card inserted at index 0. membership is shown only
     * when such a card was added and hidden otherwise; a null view is skipped.
     */
    public void refreshCards(View membership) {
        cards = new ArrayList<>();
        //add vip in cards
        VipProduct[] vips = VipPaymentManager.getInstance().getVipPackages();
        if (!ArrayUtils.isEmpty(vips)) {
            cards.addAll(Arrays.asList(vips));
        }

        VipProduct[] normalCards = VipPaymentManager.getInstance().getNormalPackages();
        AnchorProfile profile = UserManager.getInstance().getCurrentUser();
        //是否有会员高亮显示
        boolean bVipView=false;
        if (normalCards != null && normalCards.length > 0 && !profile.isAnyVip()) {
            for (VipProduct product : normalCards) {
                if (product.isRecommended()) {
                    bVipView=true;
                    cards.add(0, product);
                    break;
                }
            }
        }

        if (null != membership) {
            membership.setVisibility(bVipView ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }
    /**
     * Null until refreshCards runs; getItemCount, onBindViewHolder and getItemViewType all treat
     * null as an empty list.
     */
    private ArrayList<VipProduct> cards = null;
}
