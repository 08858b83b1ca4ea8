/*
 * Shows the chat list through MessageListAdapter above a notification row for message type 101.
 * onCreateView sets up the adapter and registers this fragment with ChatFriendManager and
 * UnreadMessageManager. It then fills the unread badge and the notification preview. Callbacks
 * from those managers, and one EventBus event, redraw the list or the row. onDestroyView removes
 * both registrations.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.videogame.ChatFriendManager;
import com.brarano.app.logic.videogame.UnreadMessageManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.MessageListAdapter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.DateUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class MessageFragment
        extends VisibleFragmentBase
        implements ChatFriendManager.ChangeListener, UnreadMessageManager.UnreadCallback {
    @BindView(R.id.tv_unReadCount)
    TextView tvNotifyUnReadCount;
    @BindView(R.id.tvDesc)
    TextView tvNotifyDesc;
    @BindView(R.id.tvDate)
    TextView tvNotifyDate;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MessageListAdapter adapter;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, v);

        // The adapter is created before the ChatFriendManager listener is set, so onChanged never
        // sees a null adapter.
        adapter = new MessageListAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ChatFriendManager.getInstance().setListener(this);

        updateUnreadCount();

        UnreadMessageManager.getInstance().setUnreadListener(this);
        // The unread listener is set before local messages load, so any callback raised by the
        // load reaches this fragment.
        UnreadMessageManager.getInstance().loadAllLocalMessages();

        updateNotifyPreview();

        return v;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChanged() {
        // Redraws only while this fragment's activity is the current one.
        if (PageRouter.getInstance().isCurrentActivity(getActivity())) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateNotifyPreview() {
        // Both fields are cleared first, so with no type 101 messages the row shows blank text
        // instead of stale content.
        tvNotifyDesc.setText("");
        tvNotifyDate.setText("");
        List<Message2> messages = UnreadMessageManager.getInstance().getLocalHistoryMessages(101);
        if (messages != null && messages.size() > 0) {
            // Uses the last element of the list for the preview.
            Message2 message2 = messages.get(messages.size() - 1);
            if (message2 != null) {
                tvNotifyDesc.setText(message2.getContent());
                // msgTime must be a decimal number string, because Long.parseLong throws
                // NumberFormatException on anything else.
                String time = DateUtils.getDateFormat("MM/dd HH:mm").format(Long.parseLong(message2.getMsgTime()));
                tvNotifyDate.setText(time);
            }
        }
    }

    @OnClick(R.id.rl_notify)
    void onClickNotify() {
        // The count is cleared and the badge redrawn before navigating, so the badge is already
        // gone on return.
        UnreadMessageManager.getInstance().clearCount(101);
        updateUnreadCount();
        PageRouter.openVideoMessage("101");
    }

    private void updateUnreadCount() {
        int count = UnreadMessageManager.getInstance().getCount(101);
        // A zero count hides the badge; the text is set either way.
        tvNotifyUnReadCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        tvNotifyUnReadCount.setText(String.valueOf(count));
    }

    @Subscribe
    public void onVgUserInfo(UserManager.UserInfoEvent event) {
        // Only type 190 with result 0 redraws the list. The adapter check covers an event that
        // arrives before onCreateView.
        if (event.getEventType() == 190
            && event.getResult() == 0) {
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {

        // Both listeners are unset before the view is destroyed, so the managers stop calling into
        // a fragment whose views are gone.
        UnreadMessageManager.getInstance().setUnreadListener(null);
        ChatFriendManager.getInstance().setListener(null);
        recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onCountChanged(int type) {
        updateUnreadCount();
        updateNotifyPreview();
    }

    /**
     * Refreshes the badge and always returns true.
     */
    @Override
    public boolean shouldNotify(int type) {
        updateUnreadCount();
        return true;
    }

    @Override
    public void onNoticeCleared(int type) {
        updateUnreadCount();
    }

    @Override
    public void onFeedUpdated(int type, String content) {

    }
}
