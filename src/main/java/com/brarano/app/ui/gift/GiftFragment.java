/*
 * Shows the gift catalogue as swipeable pages of six gifts in three-column grids, together with
 * the user's card count and a purchase button. inflateView builds the layout and calls loadGifts.
 * If GiftManager has no cached gifts it requests them, and an EventBus event of type 146 triggers
 * the page build. A tap maps page and position to an absolute index in GiftManager's list and
 * sends that gift to targetUserId. It sends either as a quick send with game id "0" or under the
 * current call's game id. The card count is refreshed on resume and on event types 147 and 81.
 */
package com.brarano.app.ui.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.util.ListUtils;
import com.brarano.app.logic.request2.VideoCallApi;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.ui.event.CallGiftSentEvent;
import com.brarano.app.ui.event.ShowCardEvent;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.widget.CircleFlowIndicator;
import com.brarano.app.ui.widget.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftFragment extends VisibleFragmentBase implements GiftGridAdapter.GiftGridCallback {

    /**
     * Marker interface; onAttach stores the activity as host only when it implements it.
     */
    public interface GiftFragmentHost {
    }
    public GiftFragment() {
    }

    GiftFragmentHost host;
    String targetUserId;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * The receiver id is stored under "send2UserID", which onCreate copies into targetUserId. A
     * setTargetUserId call made before onCreate is therefore overwritten by the argument.
     */
    public static GiftFragment newInstance(String send2UserID){
        Bundle args = new Bundle();
        args.putString("send2UserID",send2UserID);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    //发送礼物  true: 不需要通话信息
    boolean quickSend = false;
    public void setQuickSend(boolean quickSend) {
        this.quickSend = quickSend;
    }
    /**
     * When true a call gift goes through sendCallGift and a CallGiftSentEvent is posted
     * afterwards.
     */
    boolean postSendEvent = false;
    /**
     * Only consulted when quickSend is false and a call is active.
     */
    public void setPostSendEvent(boolean postClick){
        this.postSendEvent  = postClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetUserId = getArguments().getString("send2UserID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(activity instanceof GiftFragmentHost)
            this.host = (GiftFragmentHost) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
        refreshCardValue();
    }

    /**
     * Does nothing when there is no active profile; cardValueText must already be inflated.
     */
    private void refreshCardValue(){
        AnchorProfile anchorProfile = VideoGameManager.getInstance().getActiveProfile();
        if(anchorProfile != null){
            // Concatenating with an empty string turns the count into text.
            cardValueText.setText(anchorProfile.getCardCount()+"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    /**
     * Requests the list only while the cache is still empty; the result comes back as event type
     * 146, which onRecvList handles.
     */
    private void requestGiftList() {
        gifts = GiftManager.getInstance().getGifts();
        if (ListUtils.isEmpty(gifts)) {
            GiftManager.getInstance().requestGiftList();
        }
    }

    private void loadGifts() {
        gifts = GiftManager.getInstance().getGifts();
        if (ListUtils.isEmpty(gifts)) {
            requestGiftList();
        } else {
            buildPages();
        }
    }

    private List<GiftItem> gifts = null;

    ViewFlow viewFlow;
    View rootView;
    GridView gridView = null;
    PagerViewAdapter viewAdapter;
    /**
     * With three columns, six gifts make two rows per page; calcGiftIndex and GiftGridAdapter use
     * the same size.
     */
    final int pageSize = 6;

    @Subscribe
    public void onRecvList(GiftManager.GiftEvent event) {
        // Only event type 146 triggers a reload. loadGifts then builds the pages, or requests
        // again if the list is still empty.
        if (event.getEventType() == 146) {
            loadGifts();
        }
    }

    ArrayList<GiftGridAdapter> gridAdapters = new ArrayList<>();

    // 计算出gift numbers  page count
    private void buildPages() {
        refreshCardValue();
        // Old pages are removed so that a rebuild after a later event does not append duplicates.
        if (viewFlow.getChildCount() > 0) {
            viewFlow.removeAllViews();
        }

        // The gift list is static and shared by every GiftGridAdapter, so it must be set before
        // the page adapters below are constructed.
        GiftGridAdapter.setGifts(gifts);
        // Ceiling division gives a partial last page: 13 gifts give (13 + 5) / 6 = 3 pages, while
        // 12 give 17 / 6 = 2.
        int pageCount = (gifts.size() + pageSize - 1) / pageSize;
        viewAdapter = new PagerViewAdapter();

        CircleFlowIndicator indic = (CircleFlowIndicator) rootView.findViewById(R.id.circleFlowIndicator);
        indic.setRadius(2.5f);
        indic.setSelfSeparation(2);
        viewFlow.setFlowIndicator(indic);
        for (int page = 0; page < pageCount; page++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.include_gridview, null);
            final GridView gridView = (GridView) view.findViewById(R.id.gridView);
            gridView.setNumColumns(3);
            gridView.setLongClickable(true);
            gridAdapters = new ArrayList<>();
            GiftGridAdapter giftGridAdapter = new GiftGridAdapter(getActivity(), page, pageSize, this);
            gridView.setAdapter(giftGridAdapter);
            gridAdapters.add(giftGridAdapter);
            // A final copy of the loop index is needed for the anonymous listener to capture the
            // page number.
            final int pageIndex = page;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GiftItem gift = null;
                    int index = calcGiftIndex(pageIndex, position);

                    // The list is re-read from GiftManager at tap time and the index is
                    // bounds-checked against it, so a position past the end is ignored.
                    List<GiftItem> gifts = GiftManager.getInstance().getGifts();
                    if (gifts != null && gifts.size() > 0) {
                        if (index < gifts.size()) {
                            gift = gifts.get(index);
                            // A quick send needs no call and passes "0" as the game id.
                            if (quickSend) {
                                GiftManager.getInstance().sendGift("0", gift.giftId, targetUserId,"1");
                            }else {
                                VideoCallApi.CallInfo callInfo = VideoGameManager.getInstance().getGameInfo();
                                // Without an active call, a non-quick tap sends nothing.
                                if (null != callInfo) {
                                    if(postSendEvent){
                                        // CallGiftSentEvent is posted as soon as sendCallGift
                                        // returns.
                                        GiftManager.getInstance().sendCallGift(callInfo.getGameId(), gift.giftId, targetUserId);
                                        EventBus.getDefault().post(new CallGiftSentEvent());
                                    }else {
                                        GiftManager.getInstance().sendGift(callInfo.getGameId(), gift.giftId, targetUserId,"1");
                                    }
                                }
                            }
                        }
                    }
                }
            });
            viewAdapter.addView(view);
        }

        // The adapter is attached only after every page is added, and the flow starts on the first
        // page.
        viewFlow.setAdapter(viewAdapter);
        viewFlow.setSelection(0);
        viewFlow.postInvalidate();
    }

    //友币
    TextView cardValueText;
    //购买
    RelativeLayout purchaseLayout;

    /**
     * rootView, viewFlow and cardValueText are assigned before loadGifts, because buildPages and
     * refreshCardValue use them.
     */
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_flowview, container, false);
        viewFlow = (ViewFlow) rootView.findViewById(R.id.uviewflow);
        cardValueText = (TextView) rootView.findViewById(R.id.tvCardValue);
        purchaseLayout = (RelativeLayout) rootView.findViewById(R.id.rl_purchase);
        purchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase area only posts ShowCardEvent; showing the card screen is left to
                // its subscribers.
                EventBus.getDefault().post(new ShowCardEvent());
            }
        });

        loadGifts();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Do not recycle.
        gifts = null;

        // release() on any adapter also clears the static gift list shared by all of them.
        if(gridAdapters != null && gridAdapters.size() > 0){
            for (GiftGridAdapter adpter : gridAdapters){
                adpter.release();
            }
        }

        super.onDestroy();
    }

    /**
     * 刷新友币显示
     */
    @Subscribe
    public void onSendGift(GiftManager.GiftEvent event) {
        // Only event type 147 refreshes the card count here.
        if (event.getEventType() == 147) {
            refreshCardValue();
        }
    }

    @Subscribe
    public void onUserInfo(UserManager.UserInfoEvent event){
        // Only user-info event type 81 refreshes the card count.
        if(event.getEventType() == 81){
            refreshCardValue();
        }
    }

    //礼物位置
    private int calcGiftIndex(int indexInPager, int indexInPage) {
        // Page 2, position 1 with pageSize 6 gives 1 + 6 * 2 = 13.
        return indexInPage + pageSize * indexInPager;
    }

}
