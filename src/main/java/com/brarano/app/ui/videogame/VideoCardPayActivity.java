/*
 * Shows the user's card count and a three-column grid of packages, and starts a purchase when a
 * package is picked. onCreate requests level, tag, profile, package and check-in data from
 * VideoGameManager and VipPaymentManager. Their results come back as bus events that redraw the
 * grid and the card count. A CardSelectEvent from the grid adapter records the choice, logs a
 * buy-start through GameStatsTracker, and buys through the first payment channel. Results coming
 * back from the payment screen are routed to the payment helper in onActivityResult.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.request2.PayChannel;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.card.MeowCardWalletAdapter;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.util.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardPayActivity extends BaseActivity {

    @BindView(R.id.tvCardNum)
    TextView tvCardNum;
    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.tv_coin_vip)
    TextView tv_coin_vip;
    @BindView(R.id.rc_pay_items)
    RecyclerView rc_pay_items;
    @BindView(R.id.btnRight)
    ImageButton btnRight;

    MeowCardWalletAdapter walletAdapter;
    /**
     * Latest active profile. It is set in onCreate and replaced whenever a profile or card result
     * of type 81 or 101 arrives with result 0.
     */
    AnchorProfile userCard;
    /**
     * Scene code after mapSceneCode has run on it. It is passed, together with forUserId, to both
     * buy-start tracking calls.
     */
    private String sceneType;
    private String forUserId;

    private void refreshCardCount() {
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
        // With no active profile yet, the count keeps its current text, and a later result event
        // calls this again.
        if (profile == null) return;
        // Concatenating with "" makes a String, so the text overload of setText is used.
        tvCardNum.setText(profile.getCardCount() + "");
    }

    private VipProduct selectedCard;

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {
        PageRouter.openCardTransaction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVgCardPackageEvent(MeowCardWalletAdapter.CardSelectEvent cardSelectEvent) {
        if (cardSelectEvent == null || cardSelectEvent.card == null) return;
        selectedCard = cardSelectEvent.card;

        VipPaymentManager.getInstance().setIosId(selectedCard.getIosId());
        // VIP packages and card packages are logged under separate buy-start events, and both
        // carry the product id and price.
        if (selectedCard.isVip()) {
            GameStatsTracker.getInstance().trackBuyVipStart(forUserId, sceneType, selectedCard.getId(), selectedCard.getPrice());
        } else {
            GameStatsTracker.getInstance().trackBuyCardStart(forUserId, sceneType, selectedCard.getId(), selectedCard.getPrice());
        }

        // Only the first channel is used. With an empty array or a null first entry, nothing is
        // bought.
        PayChannel.Channel[] channels = VipPaymentManager.getInstance().getChannels();
        if(channels.length > 0 && channels[0]!= null){
            VipPaymentManager.getInstance().purchase(selectedCard, channels[0].getType(), channels[0].geteType(), this);
        }

    }


    @Subscribe
    public void onRecvGooglePayResult(EnabledTextModel event) {
        if (!"CARD_PAY".equals(event.text)) return;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(VipPaymentManager.PayResultEvent event) {
        if (event == null) return;
        if (event.getEventType() < 0) return;
        switch (event.getEventType()) {
            // Types 102 and 158 both redraw the grid. Type 102 also reports the first package's
            // product id when no channels are loaded yet.
            case 102:
                VipProduct[] products = VipPaymentManager.getInstance().getVipPackages();
                walletAdapter.refreshCards(tv_coin_vip);
                if (products != null && products.length > 0) {
                    if (VipPaymentManager.getInstance().getChannels() == null) {
                        VipPaymentManager.getInstance().onOrderNoReported("" + products[0].getProductId());
                    }

                }
                break;
            case 158:
                walletAdapter.refreshCards(tv_coin_vip);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (event == null) return;
        if (event.getEventType() < 0) return;
        switch (event.getEventType()) {
            // Types 81 and 101 both reload the profile and card count when the result is 0; only
            // 81 also redraws the grid.
            case 81:
                walletAdapter.refreshCards(tv_coin_vip);
                if (event.getResult() == 0) {
                    userCard = VideoGameManager.getInstance().getActiveProfile();
                    refreshCardCount();
                }
                break;
            case 101:
                if (event.getResult() == 0) {
                    userCard = VideoGameManager.getInstance().getActiveProfile();
                    refreshCardCount();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For payment requests the result goes to the pay helper first, and the base class sees it
        // only when the helper returns true. With no helper, the base class does not see it at
        // all. Every other request code goes straight to the base class.
        if (requestCode == VipPaymentManager.PAY_REQUEST_CODE) {
            if (VipPaymentManager.getInstance().getPayHelper() != null && VipPaymentManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.my_coin);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.mc_icon_bill);

        // Read before the grid is built, so the card count can be shown at once if a profile is
        // already loaded.
        this.userCard = VideoGameManager.getInstance().getActiveProfile();

        rc_pay_items.setLayoutManager(new CustomGridLayoutManager(this, 3));
        walletAdapter = new MeowCardWalletAdapter(this);
        // Adds a 4 dp gap below each grid cell.
        rc_pay_items.addItemDecoration(new SpacingItemDecoration());
        rc_pay_items.setAdapter(walletAdapter);

        VideoGameManager.getInstance().requestLevelInfo();
        VideoGameManager.getInstance().requestTagList();

        if (userCard != null) {
            refreshCardCount();
        } else {
            // No profile yet, so load one; a later result event fills in userCard and the count.
            VideoGameManager.getInstance().loadProfile();
        }
        VipPaymentManager.getInstance().requestPackages();
        VipPaymentManager.getInstance().requestCheckIn();
        // Packages cached from an earlier request are shown at once instead of waiting for
        // requestPackages to reply.
        if (VipPaymentManager.getInstance().getVipPackages() != null) {
            walletAdapter.refreshCards(tv_coin_vip);
        }
        // Same rule as event type 102: when packages exist but channels do not, the first
        // package's product id is reported.
        if (VipPaymentManager.getInstance().getChannels() == null) {
            VipProduct[] products = VipPaymentManager.getInstance().getVipPackages();
            if (products != null && products.length > 0) {
                VipPaymentManager.getInstance().onOrderNoReported("" + products[0].getProductId());
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is redrawn and card info requested again each time the screen resumes.
        if (walletAdapter != null) walletAdapter.refreshCards(tv_coin_vip);
        VideoGameManager.getInstance().requestCardInfo();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void getExtra() {
        // Both extras are optional. mapSceneCode runs whenever a bundle exists, even if sceneType
        // was never given and is still null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sceneType")) {
                sceneType = bundle.getString("sceneType");
            }
            if (bundle.containsKey("forUserId")) {
                forUserId = bundle.getString("forUserId");
            }
            sceneType = GameStatsTracker.mapSceneCode(sceneType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_card;
    }

    /**
     * Item decoration that only sets the bottom offset; the other sides keep whatever the
     * superclass sets.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing = 0;

        public SpacingItemDecoration() {
            // Converted from 4 dp once, when the decoration is built.
            spacing = DensityUtils.dp2px(4.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
        }
    }
}
