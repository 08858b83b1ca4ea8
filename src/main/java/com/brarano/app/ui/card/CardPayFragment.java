/*
 * Shows purchasable card and VIP products as swipeable pages of three-column grids and buys the
 * one the user taps. When the view is built, loadCards reads the cached packages from
 * VipPaymentManager; if any are missing it requests them and waits for a PayResultEvent to call it
 * again. buildPages puts one chosen product ahead of the VIP packages, hands the array to
 * CardPageAdapter's static store and adds one grid page per six cards. A tap records selectedCard,
 * logs a tracking event and clicks the pay button, which buys through the channel picked in the
 * channel list. A UserInfoEvent refreshes the card count and the target user header.
 */
package com.brarano.app.ui.card;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.request2.PayChannel;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.widget.CircleFlowIndicator;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.ViewFlow;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardPayFragment extends VisibleFragmentBase implements CardPageAdapter.PageCallback {
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    public interface CardHostActivity {
    }

    View rootView;
    ViewFlow viewFlow;
    RelativeLayout payDialog;
    TextView valueText;
    RecyclerView channelList;
    Button payButton;
    TextView cardNumText;

    LinearLayout targetUserLayout;
    RoundedImageView headerImage;
    TextView nameText;
    TextView priceText;

    VideoCardPayChannelAdapter channelAdapter;
    private String userId = null;
    CardHostActivity host;
    GridView gridView = null;

    CardFlowAdapter flowAdapter;
    /**
     * Cards per grid page; CardPageAdapter and toCardIndex both use this value, so a grid position
     * maps to the same card in each.
     */
    final int pageSize = 6;
    /**
     * Set by a grid tap and passed to purchase in pay; stays null until the first tap.
     */
    VipProduct selectedCard = null;
    ArrayList<CardPageAdapter> pageAdapters = new ArrayList<>();

    public static CardPayFragment newInstance(String id, String from) {
        return newInstance(id, from, false);
    }

    /**
     * These arguments are read later: send2UserID and from decide the target user header and the
     * tracking data, and match decides which product leads the first page.
     */
    public static CardPayFragment newInstance(String id, String from, boolean matchFirst) {
        Bundle args = new Bundle();
        args.putString("send2UserID", id);
        args.putString("from", from);
        args.putBoolean("match", matchFirst);
        CardPayFragment fragment = new CardPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CardPayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // host is set only when the activity implements CardHostActivity, so it can stay null.
        if (activity instanceof CardHostActivity) {
            host = (CardHostActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    private void refreshTargetUser() {
        String userid = getArguments().getString("send2UserID");
        // The header is shown only when from is "0" and a user id is given; otherwise it is
        // hidden.
        if (!"0".equals(getArguments().getString("from")) || StringUtils.isEmpty(userid)) {
            targetUserLayout.setVisibility(View.GONE);
        } else {
            AnchorProfile tgtUser = UserManager.getInstance().getProfile(userid);
            // If the profile is not cached yet, it is requested, and the header stays as it is
            // until onUserInfo runs this method again.
            if (tgtUser == null) {
                UserManager.getInstance().requestUserInfo(userid);
            } else {
                targetUserLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(headerImage, tgtUser.getHeadImg());
                nameText.setText(tgtUser.getNickName());
                priceText.setText(tgtUser.getPriceWithUnit());
            }
        }
    }

    private void refreshCardNum() {
        AnchorProfile user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            cardNumText.setText(user.getCardCount() + "");
        }
    }

    /**
     * Requests only what is missing: VIP packages through requestPackages and normal packages
     * through requestCheckIn.
     */
    private void requestCards() {
        //请求会员卡片
        VipProduct[] vip = VipPaymentManager.getInstance().getVipPackages();
        if (vip == null || vip.length == 0) {
            VipPaymentManager.getInstance().requestPackages();
        }
        VipProduct[] cards = VipPaymentManager.getInstance().getNormalPackages();
        if (cards == null || cards.length == 0) {
            VipPaymentManager.getInstance().requestCheckIn();
        }
    }

    private void loadCards() {
        VipProduct[] vip = VipPaymentManager.getInstance().getVipPackages();
        VipProduct[] cards = VipPaymentManager.getInstance().getNormalPackages();
        VipProduct[] match = VipPaymentManager.getInstance().getSubscriptionPackages();
        AnchorProfile profile = UserManager.getInstance().getCurrentUser();
        // Without a current user nothing is built; a later call from an event tries again.
        if (profile == null)
            return;
        // Both lists are needed; if either is empty they are requested, and building waits for a
        // later event to call this method again.
        if (ArrayUtils.isEmpty(vip) || ArrayUtils.isEmpty(cards)) {
            requestCards();
            return;
        }
        VipProduct matchFirst = null;
        //当点击匹配的时候，根据vip优先级，首先显示一个没有购买的卡片
        if (getArguments().getBoolean("match")) {
            // With the match flag, an unowned match subscription comes first, and the first normal
            // card is the fallback if the user is not VIP; without the flag the two checks run in
            // reverse order. Example: a VIP user who lacks match VIP gets match[0] either way,
            // provided match is non-empty.
            if (!profile.isMatchVip() && !ArrayUtils.isEmpty(match))
                matchFirst = match[0];
            else if (!profile.isVip() && !ArrayUtils.isEmpty(cards))
                matchFirst = cards[0];
        } else {//非匹配
            if (!profile.isVip() && !ArrayUtils.isEmpty(cards))
                matchFirst = cards[0];
            else if (!profile.isMatchVip() && !ArrayUtils.isEmpty(match))
                matchFirst = match[0];
        }
        //开始加载卡片了
        buildPages(vip, matchFirst);
        // vip is non-empty here because of the earlier check, so vip[0] exists; its id is reported
        // only when no pay channels are cached.
        if(VipPaymentManager.getInstance().getChannels() == null) {
            VipPaymentManager.getInstance().onOrderNoReported(""+vip[0].getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(VipPaymentManager.PayResultEvent event) {
        // Null or negative events are ignored. Types 158 and 102 rebuild the pages from the cached
        // packages; type 103 reloads the channel list.
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {
            case 158:
            case 102:
                loadCards();
                break;
            case 103:
                channelAdapter.setChannels(VipPaymentManager.getInstance().getChannels());
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds every page from scratch: old pages are removed, the combined array replaces
     * CardPageAdapter's static one, and a new flow adapter gets one grid per page.
     */
    private void buildPages(VipProduct[] pkgs, VipProduct matchFirst) {
        int i;
        if (viewFlow.getChildCount() > 0) {
            viewFlow.removeAllViews();
        }
        VipProduct[] cards = null;
        //根据dating加入优先级
        cards = new VipProduct[pkgs.length + (matchFirst == null ? 0 : 1)];
        int start = 0;
        if (matchFirst != null) {
            cards[0] = matchFirst;
            ++start;
        }
        for (i = 0; i < pkgs.length; ++i) {
            cards[i + start] = pkgs[i];
        }
        //现在总的卡片条件完成
        CardPageAdapter.setCards(cards);
        // setCards above must run before the adapters are built, because each one reads the static
        // array in its constructor. The page count is a ceiling division: 7 cards with pageSize 6
        // give (7 + 5) / 6 = 2 pages, the second holding one card.
        int pageCount = (cards.length + pageSize - 1) / pageSize;
        flowAdapter = new CardFlowAdapter();
        CircleFlowIndicator indic = (CircleFlowIndicator) rootView.findViewById(R.id.circleFlowIndicator);
        indic.setRadius(2.5f);
        indic.setSelfSeparation(2.0f);
        viewFlow.setFlowIndicator(indic);
        for (i = 0; i < pageCount; ++i) {
            View page = getActivity().getLayoutInflater().inflate(R.layout.include_gridview, null);
            GridView gv = (GridView) page.findViewById(R.id.gridView);
            gv.setNumColumns(3);
            gv.setHorizontalSpacing(DensityUtils.dp2px(3.0F));
            gv.setVerticalSpacing(DensityUtils.dp2px(6.0F));
            gv.setLongClickable(true);
            pageAdapters=new ArrayList<>();
            // Copied to a final local so each page's click listener keeps its own page number.
            final int pageIndex = i;
            CardPageAdapter adapter = new CardPageAdapter(getActivity(), pageIndex, pageSize, this);
            gv.setAdapter(adapter);
            pageAdapters.add(adapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
                    // Reads the same static array as the adapters, so the absolute index matches
                    // the tapped tile; the bounds check drops taps past the end of the array.
                    int itemIndex = toCardIndex(pageIndex, position);
                    VipProduct[] cards = CardPageAdapter.getCards();
                    if (cards != null && cards.length > 0 && itemIndex < cards.length) {
                        final VipProduct card = cards[itemIndex];
                        selectedCard = card;
                        VipPaymentManager.getInstance().setIosId(selectedCard.getIosId());
                        String userId = CardPayFragment.this.getArguments().getString("send2UserID");
                        String from = CardPayFragment.this.getArguments().getString("from");
                        // Recommended products are tracked as the start of a VIP purchase, all
                        // others as the start of a card purchase.
                        if (card.isRecommended()) {
                            GameStatsTracker.getInstance().trackBuyVipStart(userId,
                                    GameStatsTracker.mapSceneCode(from),
                                    CardPayFragment.this.selectedCard.getName(),
                                    CardPayFragment.this.selectedCard.getPrice());
                        } else {
                            GameStatsTracker.getInstance().trackBuyCardStart(userId,
                                    GameStatsTracker.mapSceneCode(from),
                                    CardPayFragment.this.selectedCard.getName(),
                                    CardPayFragment.this.selectedCard.getPrice());
                        }
                        // Clicking the pay button runs pay with the card just stored in
                        // selectedCard.
                        payButton.performClick();
                    }
                }
            });
            flowAdapter.addPage(page);
        }

        // The adapter is set only after all pages are added, and selecting 0 shows the first page.
        viewFlow.setAdapter(flowAdapter);
        viewFlow.setSelection(0);
        viewFlow.postInvalidate();
    }

    /**
     * Views are looked up before loadCards runs, because buildPages uses rootView and viewFlow;
     * the channel adapter is filled right away if channels are already cached.
     */
    public View initViews(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card_flowview, container, false);
        viewFlow = (ViewFlow) rootView.findViewById(R.id.uviewflow);
        payDialog = (RelativeLayout) rootView.findViewById(R.id.layoutPayDialog);
        valueText = (TextView) rootView.findViewById(R.id.tvValue);
        channelList = (RecyclerView) rootView.findViewById(R.id.recyclerView1);
        payButton = (Button) rootView.findViewById(R.id.buttonPay);
        cardNumText = (TextView) rootView.findViewById(R.id.tvCardNum);

        targetUserLayout = (LinearLayout) rootView.findViewById(R.id.target_user_layout);
        headerImage = (RoundedImageView) rootView.findViewById(R.id.iv_header);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);

        channelList.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        channelAdapter = new VideoCardPayChannelAdapter();
        if (VipPaymentManager.getInstance().getChannels() != null)
            channelAdapter.setChannels(VipPaymentManager.getInstance().getChannels());
        channelList.setAdapter(channelAdapter);

        loadCards();

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // Tapping the dialog area hides it.
        payDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.setVisibility(View.GONE);
            }
        });
        refreshCardNum();
        refreshTargetUser();
        return rootView;
    }

    private void pay() {
        // Nothing is bought without a selected channel; selectedCard is passed as stored, and it
        // is null if no tile was tapped.
        payDialog.setVisibility(View.GONE);
        PayChannel.Channel chn = channelAdapter.getSelectedChannel();
        if (chn != null) {
            VipPaymentManager.getInstance().purchase(selectedCard,
                    chn.getType(), chn.geteType(), getActivity());
        }
    }

    @Subscribe
    public void onUserInfo(UserManager.UserInfoEvent event) {
        // Only event type 81 refreshes the card count and the target header.
        if (event.getEventType() != 81)
            return;
        refreshCardNum();
        refreshTargetUser();
    }

    private int toCardIndex(int pageIndx, int itemIndx) {
        // Same mapping as CardPageAdapter.toAbsoluteIndex; for example, page 2, item 4 gives 16.
        return itemIndx + pageIndx * pageSize;
    }
}
