/*
 * Shows a full-width dialog at the bottom of the screen that sells VIP subscriptions. It has a
 * four-page feature banner and a list of subscription packages taken from VipPaymentManager; the
 * user selects one before the buy button starts a purchase. When the manager has no packages yet,
 * it is asked to check in, and the list is redrawn whenever a PayResultEvent of type 158 reaches
 * onRecvVip. The fragment stays registered on the default EventBus from onCreate until onDestroy.
 * Closing dismisses the dialog and posts a MatchVipCancelEvent only when the host is
 * RandomMatchActivity.
 */
package com.brarano.app.ui.video.purchase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.request2.PayChannel;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.event.MatchVipCancelEvent;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MatchVipFragment extends AppCompatDialogFragment {
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.bvBanner)
    BGABanner bvBanner;
    @BindView(R.id.vip_layotu)
    LinearLayout vip_layotu;
    /**
     * The package the buy button will purchase; while it is null, the buy click does nothing.
     */
    VipProduct selectedVip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This pairs with the unregister in onDestroy, so onRecvVip receives events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_vip_dialog, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBanner();

        // A missing or empty package list triggers a check-in instead of drawing, and the rows
        // appear only once onRecvVip calls showVipItems.
        VipProduct[] vips = VipPaymentManager.getInstance().getSubscriptionPackages();
        if (vips == null || vips.length <= 0) {
            VipPaymentManager.getInstance().requestCheckIn();
        } else {
            showVipItems();
        }

    }

    /**
     * Redraws the package rows from the manager's current packages. It clears the container first,
     * so repeated calls replace the rows rather than append to them. A missing or empty list
     * returns early and leaves the existing rows.
     */
    private void showVipItems() {
        VipProduct[] packages = VipPaymentManager.getInstance().getSubscriptionPackages();
        if (packages == null || packages.length == 0) {
            return;
        }

        vip_layotu.removeAllViews();

        // A single package uses the simpler vip_item row, gets no click handler and is selected at
        // once.
        if (packages.length == 1) {
            VipProduct vip = packages[0];
            View item = getLayoutInflater().inflate(R.layout.vip_item, null);
            RelativeLayout content_layout = (RelativeLayout) item.findViewById(R.id.content_layout);
            TextView vip_name = (TextView) item.findViewById(R.id.vip_name);
            TextView tv_buy = (TextView) item.findViewById(R.id.tv_buy);
            vip_name.setText(vip.getName());
            tv_buy.setText(vip.getPrice());

            content_layout.setBackgroundResource(R.drawable.vip_item_bg);
            selectedVip = vip;
            vip_layotu.addView(item);
        } else {
            // With several packages, each non-null one gets its own match_vip_item cell and null
            // entries are skipped.
            for (int i = 0; i < packages.length; i++) {
                final VipProduct vip = packages[i];
                if (vip == null) {
                    continue;
                }

                final View item = getLayoutInflater().inflate(R.layout.match_vip_item, null);
                TextView vip_name = (TextView) item.findViewById(R.id.vip_name);
                TextView tv_price = (TextView) item.findViewById(R.id.tv_price);
                TextView tv_auto_renew = (TextView) item.findViewById(R.id.tv_auto_renew);
                TextView tv_discount = (TextView) item.findViewById(R.id.tv_discount);
                vip_name.setText(vip.getName());
                tv_price.setText(vip.getPrice());
                if (vip.isAutoRenew()) {
                    tv_auto_renew.setVisibility(View.VISIBLE);
                } else {
                    tv_auto_renew.setVisibility(View.INVISIBLE);
                }

                // A click resets the background of every cell already in the container, then
                // highlights this one and records its package, so only the clicked cell looks
                // selected.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < vip_layotu.getChildCount(); i++) {
                            vip_layotu.getChildAt(i).findViewById(R.id.match_vip_content).setBackgroundResource(R.drawable.match_vip_item_bg);
                        }
                        item.findViewById(R.id.match_vip_content).setBackgroundResource(R.drawable.match_vip_item_selected_bg);
                        selectedVip = vip;
                    }
                });

                // This product id gets the discount badge and is preselected by a programmatic
                // click. The click runs before the cell is added, so it resets only earlier cells;
                // later cells keep their layout background.
                if ("com.vipal.me.autovip.003".equals(vip.getProductId())) {
                    tv_discount.setVisibility(View.VISIBLE);
                    item.performClick();
                } else {
                    tv_discount.setVisibility(View.INVISIBLE);
                }

                // Cells share the row width equally (width 0, weight 1) and are 112dp tall. Even
                // indexes get a 10dp right margin and odd ones a 10dp left margin, so a pair sits
                // 20dp apart. The index also counts skipped nulls: for packages [A, null, B], A
                // has index 0 and B index 2, so both get right margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DensityUtils.dp2px(112.0F), 1.0F);
                if (i % 2 == 0) {
                    params.rightMargin = DensityUtils.dp2px(10.0F);
                } else {
                    params.leftMargin = DensityUtils.dp2px(10.0F);
                }
                item.setLayoutParams(params);

                vip_layotu.addView(item);
            }
        }

    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tvBuy)
    public void onBtnBuyClick() {
        if (selectedVip == null) {
            return;
        }

        // The product id is stored and the start is tracked before the channel check, so tracking
        // happens even when there is no channel and no purchase starts.
        VipPaymentManager.getInstance().setIosId(selectedVip.getProductId());
        GameStatsTracker.getInstance().trackBuyVipStart(null, "Match", selectedVip.getName(), selectedVip.getPrice());

        PayChannel.Channel[] channels = VipPaymentManager.getInstance().getChannels();
        // Only the first payment channel is used, passing its type and eType to the purchase.
        if (channels != null && channels.length > 0) {
            VipPaymentManager.getInstance().purchase(selectedVip, channels[0].getType(), channels[0].geteType(), getActivity());
        }
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        // The dialog is dismissed first, and the cancel event is posted only when the host
        // activity is a RandomMatchActivity.
        dismiss();

        if (getActivity() instanceof RandomMatchActivity) {
            EventBus.getDefault().post(new MatchVipCancelEvent());
        }
    }

    @Subscribe
    public void onRecvVip(VipPaymentManager.PayResultEvent event) {
        // Only events of type 158 refresh the rows; any other type is ignored.
        if (event.getEventType() == 158) {
            showVipItems();
        }
    }

    /**
     * 轮播初始化
     */
    private void initBanner() {
        // Builds four banner pages from VipPackage objects whose fields are reused. price holds
        // the headline, name the subtitle, type the icon drawable id and months the background
        // drawable id.
        List<VipPackage> vipPackages = new ArrayList<>();
        List<View> listBanners = new ArrayList<>();
        VipPackage vipPackage = new VipPackage();
        vipPackage.setPrice(getString(R.string.unlimited_matches));
        vipPackage.setName(getString(R.string.unlimited_match_tips));
        vipPackage.setType(0);          //0:不使用新图片
        vipPackage.setMonths(R.drawable.match_vip_banner_bg_1);
        VipPackage vipPackage2 = new VipPackage();
        vipPackage2.setPrice(getString(R.string.free_choice_for_gender));
        vipPackage2.setName(getString(R.string.free_choice_for_gender_tips));
        vipPackage2.setType(R.drawable.match_vip_gender);
        vipPackage2.setMonths(R.drawable.match_vip_banner_bg);
        VipPackage vipPackage3 = new VipPackage();
        vipPackage3.setPrice(getString(R.string.instant_translation));
        vipPackage3.setName(getString(R.string.no_barriers_to_communication));
        vipPackage3.setType(R.drawable.match_vip_translation);
        vipPackage3.setMonths(R.drawable.match_vip_banner_bg);
        VipPackage vipPackage4 = new VipPackage();
        vipPackage4.setPrice(getString(R.string.moew_super_stars));
        vipPackage4.setName(getString(R.string.no_barriers_to_communication));
        vipPackage4.setType(R.drawable.match_vip_stars);
        vipPackage4.setMonths(R.drawable.match_vip_banner_bg);

        vipPackages.add(vipPackage);
        vipPackages.add(vipPackage2);
        vipPackages.add(vipPackage3);
        vipPackages.add(vipPackage4);
        // There is one inflated view per model, and setData pairs views with models by position,
        // so both lists must be the same length.
        listBanners.add(View.inflate(getContext(), R.layout.item_match_vip_banner, null));
        listBanners.add(View.inflate(getContext(), R.layout.item_match_vip_banner, null));
        listBanners.add(View.inflate(getContext(), R.layout.item_match_vip_banner, null));
        listBanners.add(View.inflate(getContext(), R.layout.item_match_vip_banner, null));

        bvBanner.setAdapter(new BGABanner.Adapter<View, VipPackage>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable VipPackage model, int position) {

                ImageView ivBg = (ImageView) itemView.findViewById(R.id.ivbg);
                ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                TextView bigText = (TextView) itemView.findViewById(R.id.tv_big_text);
                TextView smallText = (TextView) itemView.findViewById(R.id.tv_small_text);

                // A type of 0 or less hides the icon with INVISIBLE, which keeps its space so the
                // texts beside it do not shift.
                if (model.getType() <= 0) {
                    ivIcon.setVisibility(View.INVISIBLE);
                } else {
                    ivIcon.setVisibility(View.VISIBLE);
                }
                bigText.setText(model.getPrice());
                smallText.setText(model.getName());
                //如果是本地数据使用以下加载
                ImageLoader.getInstance().loadImage(ivBg, null, model.getMonths());
                ImageLoader.getInstance().loadImage(ivIcon, null, model.getType());
            }
        });
        bvBanner.setPageChangeDuration(1200);
        bvBanner.setData(listBanners, vipPackages, null);
    }
}
