/*
 * Overlay view that offers an auto-renewing VIP product. It inflates its own layout into itself
 * and shows a four-page feature banner, the product's name and price, and a cancellation note. It
 * reports close and buy taps to an OnVipPurchaseListener. The buy tap carries whatever product
 * setAutoRenewVipData last stored, which is null until then. Without a listener, close hides the
 * view and buy does nothing. The view consumes touches that reach it, so views underneath do not
 * react.
 */
package com.brarano.app.ui.video.purchase;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class VGVideoVipPurchaseView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private TextView tvBuy, tvTime, tvPrice, autoCancelDesc;
    private ImageView ivClose;
    private BGABanner bannerView;

    private OnVipPurchaseListener listener;
    private boolean isVirtualCall;

    /**
     * The product shown in the price texts and handed to the listener on buy; null until
     * setAutoRenewVipData supplies one.
     */
    private VipProduct autoRenewVip = null;

    public OnVipPurchaseListener getListener() {
        return this.listener;
    }

    public void setListener(OnVipPurchaseListener listener) {
        this.listener = listener;
    }

    public VGVideoVipPurchaseView(Context context) {
        super(context);
        initView(context);
    }


    public VGVideoVipPurchaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGVideoVipPurchaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VGVideoVipPurchaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor ends here, so the layout, lookups and listeners are set up however the
     * view is created.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_vg_video_vip_purchase, this);
        bannerView = (BGABanner) findViewById(R.id.bvBanner);
        tvBuy = (TextView) findViewById(R.id.tvBuy);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        autoCancelDesc = (TextView) findViewById(R.id.auto_cancel_desc);
        // Touches that reach the view itself are consumed in onTouch, which keeps them from
        // passing to views behind this overlay.
        setOnTouchListener(this);
        ivClose.setOnClickListener(this);
        tvBuy.setOnClickListener(this);

        // The cancellation note is filled in with a support address and can scroll within its own
        // bounds.
        autoCancelDesc.setText(String.format(ResourceUtils.getString(R.string.vip_cancel_desc), "support@mail.example"));
        autoCancelDesc.setMovementMethod(ScrollingMovementMethod.getInstance());


        initBanner();
    }

    /**
     * Builds the four banner pages. ids and descIds are read by the same index, so each needs at
     * least four entries for the fixed loop count. It runs again whenever setIsVirtualCall is
     * called.
     */
    private void initBanner() {
        List<VipPackage> vipPackages = new ArrayList<>();
        List<View> listBanners = new ArrayList<>();
        int[] ids = new int[]{
                R.string.get_1050_coins_month,
                R.string.vip_pop_free_private_videos,
                R.string.star_online_alert,
                R.string.instant_translation
        };

        int[] descIds = new int[]{
                R.string.get_more_coins,
                R.string.watch_private_free,
                R.string.note_miss_excitement,
                R.string.no_barriers_to_communication
        };

        for (int i = 0; i < 4; i++) {
            VipPackage vipPackage = new VipPackage();
            // The image is found by name, giving vip_pop_banner_1 to vip_pop_banner_4 for i = 0 to
            // 3. type carries that drawable id, price the headline and name the subtitle.
            vipPackage.setType(ResourceUtils.getDrawableId("vip_pop_banner_" + (i + 1)));
            vipPackage.setPrice(getContext().getString(ids[i]));
            vipPackage.setName(getContext().getString(descIds[i]));
            vipPackages.add(vipPackage);

            // One view per page; setData pairs views with models by position.
            listBanners.add(View.inflate(getContext(), R.layout.item_vip_banner, null));
        }

        bannerView.setAdapter(new BGABanner.Adapter<View, VipPackage>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable VipPackage model, int position) {
                ImageView ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
                TextView tvPrivilege = (TextView) itemView.findViewById(R.id.tvPrivilege);
                TextView tvSubPrivilege = (TextView) itemView.findViewById(R.id.tvSubPrivilege);
                tvPrivilege.setText(model.getPrice());
                tvSubPrivilege.setText(model.getName());
                ImageLoader.getInstance().loadImage(ivImg, null, model.getType());
            }
        });
        bannerView.setPageChangeDuration(1200);
        bannerView.setData(listBanners, vipPackages, null);
    }

    public void setAutoRenewVipData(VipProduct vip) {
        this.autoRenewVip = vip;
        // A null product is stored, but the name and price texts keep whatever they showed before.
        if (vip == null) return;
        tvTime.setText(vip.getName());

        String strPrice = vip.getPrice();

        tvPrice.setText(strPrice);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close goes to the listener when one is set, so the owner decides how to hide the
            // view; otherwise the view hides itself.
            case R.id.ivClose: {
                if (getListener() != null) {
                    getListener().onCloseClicked();
                } else {
                    hide();
                }
                break;
            }
            case R.id.tvBuy: {
                if (getListener() != null) {
                    // Buy passes the stored product, which may be null.
                    getListener().onBuyClicked(autoRenewVip);
                }
                break;
            }
        }
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void setIsVirtualCall(boolean isVirtualCall) {
        this.isVirtualCall = isVirtualCall;
        // Setting the flag rebuilds the banner pages with newly inflated views.
        initBanner();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every touch on this view itself; child views such as the buttons
        // still receive their touches first through normal dispatch.
        return true;
    }

    public interface OnVipPurchaseListener {
        void onCloseClicked();

        void onBuyClicked(VipProduct guide);
    }

}
