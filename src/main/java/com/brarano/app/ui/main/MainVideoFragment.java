/*
 * Shows videos as a swipeable stack of cards, with the top card (adapter index 0) playing. Cards
 * are requested from VideoGameManager3 under the key "0", and the manager answers with an EventBus
 * ResultEvent. refreshCards then turns the manager's list into CardItems and appends them to the
 * adapter. Each swipe releases and removes the top card, starts the next one, and asks for more
 * once fewer than three remain. Lifecycle and visibility callbacks pause, resume or release the
 * top card, and both buttons act on that same card.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.widget.stackcardsview.CardItem;
import com.brarano.app.ui.widget.stackcardsview.StackCardsView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainVideoFragment extends VisibleFragmentBase implements StackCardsView.SwipeListener {

    @BindView(R.id.stack_layout)
    StackCardsView stackLayout;

    CardStackAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater , container , savedInstanceState);
        View view = inflater.inflate(R.layout.main_video_fragment, container, false);
        // Binding comes before setupStack, which reads stackLayout, and the adapter exists before
        // loadCards, so a result event has somewhere to add cards.
        ButterKnife.bind(this, view);
        setupStack();
        loadCards();
        return view;
    }

    /**
     *加载卡片
     */
    private void loadCards() {
        VideoGameManager3.getInstance().loadFirstPage("0");
    }

    /**
     *加载更多卡片
     */
    private void clearCards() {
        // Requests the next page for key "0"; its results come back through the same ResultEvent
        // path as the first page.
        VideoGameManager3.getInstance().loadMore("0");
    }

    /**
     *卡片适配器
     */
    private void setupStack() {
        adapter = new CardStackAdapter();
        stackLayout.setAdapter(adapter);
        stackLayout.setSwipeListener(this);
    }
    /**
     *刷新卡片
     */
    private void refreshCards() {
        // Appends a card for every entry in the manager's list for key "0"; a null or empty list
        // leaves the stack unchanged.
        List<VideoItem> list = VideoGameManager3.getInstance().getList("0");
        if (list == null || list.size() == 0) return;
        List<CardItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(new CardItem(getActivity(), list.get(i)));
        }
        adapter.addCards(items);
    }
    /**
     *聊天按钮响应
     */
    @OnClick(R.id.btn_chat)
    public void onChatClicked() {
        // With no adapter or no cards the tap is ignored; otherwise it opens a chat with the top
        // card's anchor.
        if (adapter == null || adapter.cards == null || adapter.cards.size() <= 0)
            return;
        CardItem item = adapter.cards.get(0);
        PageRouter.openChatByUid(item.getVideo().getAnchor().getUId());
    }

    /**
     *视频按钮响应
     */
    @OnClick(R.id.btn_call)
    public void onCallClicked() {
        if (adapter == null || adapter.cards == null || adapter.cards.size() <= 0)
            return;
        CardItem item = adapter.cards.get(0);
        PageRouter.openCallChatWithUser("scan", item.getVideo().getAnchor().getUId() , 3);
    }
    
    /**
     *视频列表更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvPhoto(VideoGameManager3.ResultEvent event) {
        // Only event type 168 adds cards; any other ResultEvent type is ignored here.
        if (event.getEventType() == 168) {
            refreshCards();
        }
    }

    @Override
    public void onCardScrolled(View view, float progress, int position) {
        // 卡片左右移动时调用
    }

    /**
     *卡片移动完成时调用
     */
    @Override
    public void onCardSwiped(int direction) {
        if(adapter.cards != null && adapter.cards.size() > 0) {
            // The old top card is released and removed first, so the card that was second becomes
            // index 0 and starts playing. Example: with 4 cards, a swipe leaves 3 and starts the
            // former second card.
            CardItem lastCard = adapter.cards.get(0);
            lastCard.releasePlayback();
            adapter.removeCard(0);
            if(adapter.getCount() > 0) {
                CardItem nextCard = adapter.cards.get(0);
                nextCard.startPlayback();
            }
        }
        // Runs after the removal, so the count is the cards left. Example: with 2 left and hasMore
        // true, the next page is requested.
        if(adapter.getCount() < 3 && VideoGameManager3.getInstance()
                .hasMore("0")) {
            // 剩余卡片少于3张时加载更多数据
            clearCards();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses, keeping the player so notifyVisible can resume it later.
        if(adapter != null && adapter.cards != null && adapter.cards.size() > 0) {
            CardItem topCard = adapter.cards.get(0);
            topCard.pausePlayback();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(adapter != null && adapter.cards != null && adapter.cards.size() > 0) {
            CardItem topCard = adapter.cards.get(0);
            topCard.releasePlayback();
        }
    }

    @Override
    protected boolean registerEventBus() {
        // True, so this fragment takes EventBus events; onRecvPhoto receives ResultEvent only
        // while the fragment is registered.
        return true;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        // Resumes the top card on every return to visibility, matching the pause in
        // onVisibilityLost.
        if(adapter != null && adapter.cards != null && adapter.cards.size() > 0) {
            // 起播第一张卡片的视频
            CardItem topCard = adapter.cards.get(0);
            topCard.resumePlayback();
        }
        // The block flag works as a one-shot request: blocked anchors' cards are dropped, then the
        // flag is cleared so later visibility changes skip the scan.
        if (BlockListManager.getInstance().isEnabled()) {
            if (adapter != null)
                adapter.removeBlockedCards();
            BlockListManager.getInstance().setEnabled(false);
        }
    }

    @Override
    protected void onVisibilityLost() {
        super.onVisibilityLost();
        if (adapter != null && adapter.cards != null && adapter.cards.size() > 0) {
            // 暂停播页面不可见时播放的卡片的视频
            CardItem topCard = adapter.cards.get(0);
            topCard.pausePlayback();
        }
    }

    /**
     * Keeps cards in display order, index 0 on top. cards stays null until the first non-empty
     * batch, so getCount gives 0 and the per-position getters expect 0 <= position < getCount().
     */
    public class CardStackAdapter extends StackCardsView.BaseAdapter {

        private List<CardItem> cards;

        public void addCards(List<CardItem> cards) {
            int size = cards == null ? 0 : cards.size();
            if (size == 0) return;
            if (this.cards == null)
                this.cards = new ArrayList<>(size);
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }

        public void removeBlockedCards() {
            if (cards == null || cards.size() <= 0)
                return;
            // Blocked cards are collected first and removed with one removeAll after the loop, so
            // the list is not changed while it is indexed. Cards with no video or anchor are kept.
            ArrayList<CardItem> blockedCards = new ArrayList<>();
            for (int i = 0; i < cards.size(); ++i) {
                CardItem card = cards.get(i);
                if (card == null)
                    continue;
                if (card.getVideo() == null || card.getVideo().getAnchor() == null)
                    continue;
                if (BlockListManager.getInstance().isBlocked(card.getVideo()
                        .getAnchor().getUId()))
                    blockedCards.add(card);
            }
            cards.removeAll(blockedCards);
            notifyDataSetChanged();
        }

        public void removeCard(int position) {
            // Expects a non-null list and a valid position, or get throws. notifyCardRemoved
            // reports a single removed position rather than a full data change.
            CardItem cardItem = cards.get(position);
            cardItem.releasePlayback();
            cards.remove(position);
            notifyCardRemoved(position);
        }

        @Override
        public int getCount() {
            return cards == null ? 0 : cards.size();
        }

        @Override
        public int getItemType(int position) {
            return cards.get(position).type;
        }

        @Override
        public int getLayoutId(int position) {
            return cards.get(position).layoutId;
        }

        @Override
        public boolean isCardVisible(int position) {
            return cards.get(position).visible;
        }

        @Override
        public int getCardHeight(int position) {
            return cards.get(position).height;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.e("IndexFragment","position="+position+",convertView="+convertView+",SHOWTYPE="+ GSYVideoType.getShowType());
            // Each CardItem builds its own view, just as type, layout, visibility and height come
            // from the card at that position.
            return cards.get(position).buildView(position, convertView, parent);
        }
    }

}
