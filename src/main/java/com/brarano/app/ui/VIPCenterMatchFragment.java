/*
 * Shows the signed-in user's match VIP status and, when the user lacks it, the subscription
 * packages to buy. env and tdUid are set in newInstance, read in onCreate and sent with purchase
 * tracking. refreshVipState fills the header after binding and again on user and status events. A
 * pay event of type 158 rebuilds the package list and sets selectedVip. onBuyClicked buys
 * selectedVip through the first pay channel unless the user already holds match VIP.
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
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

public class VIPCenterMatchFragment extends VisibleFragmentBase {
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
     * Empty by default. onCreate replaces them with the bundle's values, including null for a
     * missing key.
     */
    private String env = "";
    private String tdUid = "";

    public static VIPCenterMatchFragment newInstance(String env, String tdUid) {
        VIPCenterMatchFragment fragment = new VIPCenterMatchFragment();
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
        View view = inflater.inflate(R.layout.fragment_vip_center_match, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind because refreshVipState writes to the bound fields.
        refreshVipState();
        // The placeholder in the cancel description string is filled with a fixed support address.
        auto_cancel_desc.setText(String.format(getString(R.string.vip_cancel_desc), "support@app.example"));
        return view;
    }

    /**
     * Works like the coin screen's refresh but checks isMatchVip and uses the match description. A
     * null current user leaves the views untouched.
     */
    private void refreshVipState() {
        AnchorProfile profile = UserManager.getInstance().getCurrentUser();
        if (profile != null) {
            tvNickname.setText(profile.getNickName());
            ImageLoader.getInstance().loadAvatar(ivHeader, profile.getHeadImg());
            if (profile.isMatchVip()) {
                tv_vip_tips.setText(profile.getMatchVipDesc());
                tvVipStatus.setBackgroundResource(R.drawable.vip_actived);
                tvVipStatus.setText(R.string.is_vip);
                btn_buy.setBackgroundResource(R.drawable.bg_btn_vip_actived);
                btn_buy.setTextColor(ResourceUtils.getColor(R.color.font_color_3));
                vipList.setVisibility(View.GONE);
                btn_buy.setVisibility(View.GONE);
            } else {
                tv_vip_tips.setText(R.string.match_vip_tips);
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
     * Set while the list is built and by card clicks. It is not reset when the list is rebuilt, so
     * an earlier choice can carry over.
     */
    private VipProduct selectedVip;

    @Subscribe
    public void onRecvVIP(VipPaymentManager.PayResultEvent event) {
        if (event.getEventType() == 158) {
            refreshVipState();
            // Clearing first keeps cards from doubling when event 158 repeats.
            vipList.removeAllViews();
            final VipProduct vipArray[] = VipPaymentManager.getInstance().getSubscriptionPackages();
            if (vipArray != null && vipArray.length > 0) {
                // A single package uses the plain vip_item row and becomes the selection at once.
                // Two or more packages use match_vip_item cards that share the row width by
                // weight.
                if(vipArray.length == 1){
                    final VipProduct product = vipArray[0];
                    View vipView = getLayoutInflater().inflate(R.layout.vip_item, null);
                    RelativeLayout contentLayout = (RelativeLayout) vipView.findViewById(R.id.content_layout);
                    TextView vipName = (TextView) vipView.findViewById(R.id.vip_name);
                    TextView vipPrice = (TextView) vipView.findViewById(R.id.tv_buy);
                    vipName.setText(product.getName());
                    vipPrice.setText(product.getPrice());
                    contentLayout.setBackgroundResource(R.drawable.vip_item_bg);
                    selectedVip = product;
                    vipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The single product is already selected, so the click goes straight
                            // to buying.
                            onBuyClicked();
                        }
                    });
                    vipList.addView(vipView);
                }else {
                    for (int i = 0; i < vipArray.length; i++) {
                        final VipProduct product = vipArray[i];
                        // Null entries are skipped, but i still advances, so margins follow array
                        // positions rather than the number of cards shown.
                        if (product != null) {
                            final View vipView = getLayoutInflater().inflate(R.layout.match_vip_item, null);
                            TextView vipName = (TextView) vipView.findViewById(R.id.vip_name);
                            TextView vipPrice = (TextView) vipView.findViewById(R.id.tv_price);
                            TextView vipAutoRenew = (TextView) vipView.findViewById(R.id.tv_auto_renew);
                            TextView vipDiscount = (TextView) vipView.findViewById(R.id.tv_discount);
                            vipName.setText(product.getName());
                            vipPrice.setText(product.getPrice());
                            // INVISIBLE keeps the label's space, so cards line up whether or not
                            // they renew.
                            vipAutoRenew.setVisibility(product.isAutoRenew() ? View.VISIBLE : View.INVISIBLE);
                            vipView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Every card is reset to the plain background before the
                                    // tapped one is highlighted, so only one card looks selected.
                                    for (int j = 0; j < vipList.getChildCount(); j++) {
                                        vipList.getChildAt(j).findViewById(R.id.match_vip_content).setBackgroundResource(R.drawable.match_vip_item_bg);
                                    }
                                    vipView.findViewById(R.id.match_vip_content).setBackgroundResource(R.drawable.match_vip_item_selected_bg);
                                    selectedVip = product;
                                    onBuyClicked();
                                }
                            });
                            // This product shows the discount badge and is preselected
                            if ("com.vipal.me.autovip.003".equals(product.getProductId())) {
                                vipDiscount.setVisibility(View.VISIBLE);
                                selectedVip = product;
                                vipView.findViewById(R.id.match_vip_content).setBackgroundResource(R.drawable.match_vip_item_selected_bg);
                            } else {
                                // Other cards hide the badge but keep its space. If no product has
                                // that id, no card starts highlighted and selectedVip keeps its
                                // earlier value.
                                vipDiscount.setVisibility(View.INVISIBLE);
                            }
                            // Width 0 with weight 1 gives each card an equal share of the row,
                            // with a height of 112 dp. With two cards, card 0 gets a 10 dp right
                            // margin and card 1 a 10 dp left margin, leaving a 20 dp gap. A card
                            // at index 2 would get a right margin again.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DensityUtils.dp2px(112.0F), 1.0F);
                            if (i % 2 == 0) {
                                params.rightMargin = DensityUtils.dp2px(10.0F);
                            } else {
                                params.leftMargin = DensityUtils.dp2px(10.0F);
                            }
                            vipView.setLayoutParams(params);
                            vipList.addView(vipView);
                        }
                    }
                }
                // The first package's id is prepared regardless of which card is selected, turned
                // into a string by concatenation.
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
            // Type 81 redraws the header and decides whether the list and buy button show.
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
     * Uses the same gate as the coin screen, but on isMatchVip. Existing members and an empty
     * selection return early. Otherwise the product id and tracking start are recorded, then the
     * purchase goes through the first channel. That step is skipped when the channel list is empty
     * or starts with null.
     */
    @OnClick({R.id.tv_vip_status, R.id.btn_buy})
    public void onBuyClicked() {
        AnchorProfile profile = UserManager.getInstance().getCurrentUser();
        if (profile != null && profile.isMatchVip()) {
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
