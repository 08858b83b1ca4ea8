/*
 * Shows the signed-in user's coin VIP status and, for users without it, a list of normal VIP
 * packages to buy. newInstance stores env and tdUid as arguments, onCreate reads them back, and
 * onBuyClicked passes them to purchase tracking. Views are bound in onCreateView and filled by
 * refreshVipState, which the event bus handlers call again when user, status or pay events arrive.
 * A pay event of type 158 rebuilds the package list. Tapping a row, the status label or the buy
 * button buys selectedVip through the first pay channel.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.request2.PayChannel;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

public class VIPCenterCoinFragment extends VisibleFragmentBase {
    @BindView(R.id.ivHeader)
    CCCircleImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_vip_status)
    TextView tvVipStatus;
    @BindView(R.id.vip_list)
    LinearLayout vipList;
    @BindView(R.id.auto_cancel_desc)
    TextView auto_cancel_desc;
    @BindView(R.id.tv_vip_tips)
    TextView tv_vip_tips;
    @BindView(R.id.btn_buy)
    TextView btn_buy;
    /**
     * Empty by default, but onCreate overwrites both with whatever the bundle holds, which is null
     * for a missing key.
     */
    private String env = "";
    private String tdUid = "";

    /**
     * Values travel in the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static VIPCenterCoinFragment newInstance(String env, String tdUid) {
        VIPCenterCoinFragment fragment = new VIPCenterCoinFragment();
        Bundle args = new Bundle();
        args.putString("env", env);
        args.putString("tdUid", tdUid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            env = args.getString("env");
            tdUid = args.getString("tdUid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_center_coin, container, false);
        // Binding must come before refreshVipState, which writes to the bound fields.
        ButterKnife.bind(this, view);
        refreshVipState();
        // The placeholder in the cancel description string is filled with a fixed support address.
        auto_cancel_desc.setText(String.format(getString(R.string.vip_cancel_desc), "support@app.example"));
        return view;
    }

    /**
     * Does nothing when there is no current user, leaving the layout as inflated. A VIP sees the
     * profile's description, with the package list and buy button hidden. Anyone else sees the
     * generic tips, with the list and button shown. A profile that turns VIP therefore flips the
     * screen on the next call.
     */
    private void refreshVipState() {
        AnchorProfile profile = UserManager.getInstance().getCurrentUser();
        if (profile != null) {
            tvNickname.setText(profile.getNickName());
            ImageLoader.getInstance().loadAvatar(ivHeader, profile.getHeadImg());
            if (profile.isVip()) {
                tv_vip_tips.setText(profile.getVipDesc());
                tvVipStatus.setBackgroundResource(R.drawable.vip_actived);
                tvVipStatus.setText(R.string.is_vip);
                btn_buy.setBackgroundResource(R.drawable.bg_btn_vip_actived);
                btn_buy.setTextColor(ResourceUtils.getColor(R.color.font_color_3));
                vipList.setVisibility(View.GONE);
                btn_buy.setVisibility(View.GONE);
            } else {
                tv_vip_tips.setText(R.string.coin_vip_tips);
                tvVipStatus.setBackgroundResource(R.drawable.vip_unactive);
                tvVipStatus.setText(R.string.is_not_vip);
                btn_buy.setBackgroundResource(R.drawable.bg_btn_vip_buy);
                btn_buy.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
                vipList.setVisibility(View.VISIBLE);
                btn_buy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void notifyVisible() {

    }

    /**
     * The product the buy action will purchase. It stays null until the package list is built, so
     * onBuyClicked returns early before then.
     */
    private VipProduct selectedVip;

    @Subscribe
    public void onRecvVIP(VipPaymentManager.PayResultEvent event) {
        if (event.getEventType() == 158) {
            refreshVipState();
            // Clearing first keeps rows from doubling when event 158 arrives more than once.
            vipList.removeAllViews();
            final VipProduct vipArray[] = VipPaymentManager.getInstance().getNormalPackages();
            if (vipArray != null && vipArray.length > 0) {
                for (int i = 0; i < vipArray.length; i++) {
                    final VipProduct product = vipArray[i];
                    View vipView = getLayoutInflater().inflate(R.layout.vip_item, null);
                    RelativeLayout contentLayout = (RelativeLayout) vipView.findViewById(R.id.content_layout);
                    TextView vipName = (TextView) vipView.findViewById(R.id.vip_name);
                    TextView vipPrice = (TextView) vipView.findViewById(R.id.tv_buy);
                    vipName.setText(product.getName());
                    vipPrice.setText(product.getPrice());
                    contentLayout.setBackgroundResource(R.drawable.vip_item_bg);
                    // This runs on every pass, so after the loop the last package is the default
                    // selection. A row click replaces it with that row's product before buying.
                    selectedVip = product;
                    vipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedVip = product;
                            onBuyClicked();
                        }
                    });
                    vipList.addView(vipView);
                }
                // Only the first package's id is prepared, turned into a string by concatenation.
                VipPaymentManager.getInstance().prepareProduct(vipArray[0].getId() + "");
            }
        } else if (event.getEventType() == 103) {

        } else if (event.getEventType() == 80) {
            // This only reloads user info. The header is redrawn when a UserInfoEvent of type 81
            // reaches onRecvUserInfo.
            UserManager.getInstance().refreshUserInfo();
        } else {

        }
    }

    @Subscribe
    public void onRecvUserInfo(UserManager.UserInfoEvent event) {
        if (event.getEventType() == 81) {
            refreshVipState();
        }
    }

    @Subscribe
    public void onRecvStatus(VideoGameManager.ResultEvent event) {
        if (event.getEventType() == 105) {
            refreshVipState();
        }
    }

    @Subscribe
    public void onRecvGooglePayResult(EnabledTextModel text) {
        if (!"VIP_CENTER".equals(text.text)) {
            return;
        }
    }

    /**
     * Runs from the status label, the buy button and the package rows. It returns for an existing
     * VIP and when nothing is selected. Otherwise it records the product id and a tracking start
     * carrying env and tdUid, then buys through the first channel only. If the channel list is
     * empty or its first entry is null, no purchase starts, although tracking has already run.
     */
    @OnClick({R.id.tv_vip_status, R.id.btn_buy})
    public void onBuyClicked() {
        AnchorProfile profile = UserManager.getInstance().getCurrentUser();
        if (profile != null && profile.isVip()) {
            return;
        }
        if (selectedVip == null) {
            return;
        }
        VipPaymentManager.getInstance().setIosId(selectedVip.getProductId());
        GameStatsTracker.getInstance().trackBuyVipStart(tdUid, env, selectedVip.getName(), selectedVip.getPrice());
        final PayChannel.Channel[] channels = VipPaymentManager.getInstance().getChannels();
        if (channels.length > 0 && channels[0] != null) {
            VipPaymentManager.getInstance().purchase(selectedVip, channels[0].getType(), channels[0].geteType(), getActivity());
        }
    }
}
