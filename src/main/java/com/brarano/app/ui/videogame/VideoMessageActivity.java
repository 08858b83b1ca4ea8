/*
 * Lists the locally stored notification messages of one type, given as the "type" extra, newest
 * first. onCreate chooses the title and empty-state text for that type. It uses the
 * official-activity adapter for type 111 and the generic list adapter for every other type, and
 * fills it from UnreadMessageManager's local history. When a TextHolder event with text
 * "EVENT_TYPE_UPDATE_NOTICE_MESSAGE" arrives, the list is rebuilt from the same store and the
 * empty view and background switch to match. Pull-down is disabled and both refresh delegate
 * callbacks do nothing, so new content only arrives through that event.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.videogame.UnreadMessageManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.event.TextHolder;
import com.brarano.app.ui.adapter.notify.NotifyAdapter;
import com.brarano.app.ui.adapter.notify.NotifyListAdapter;
import com.brarano.app.ui.adapter.notify.OfficialNotifyAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.common.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMessageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.btnRight)
    ImageButton btnRight;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvEmptyText)
    TextView tvEmptyText;

    @BindView(R.id.tvRight)
    TextView tvRight;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_message;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @BindView(R.id.rlContent)
    View rlContent;

    AnchorProfile anchorProfile;
    /**
     * Assigned in onCreate and used by the event handler without a null check, so events are
     * expected only after onCreate has run.
     */
    NotifyAdapter notifyAdapter;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(TextHolder event) {
        AppLog.logMessage("ChatMessageEvent");

        // Any TextHolder with other text is ignored. For a match, any running refresh indicator is
        // ended, the items are reloaded, and an empty list shows the empty view on bg_color_3,
        // while a non-empty one hides it on bg_color_5.
        if(event!=null&&event.text.equals("EVENT_TYPE_UPDATE_NOTICE_MESSAGE")){
            refreshLayout.endRefreshing();
            notifyAdapter.setItems(getMessageList());
            if (notifyAdapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                rlContent.setBackgroundColor(ResourceUtils.getColor(R.color.bg_color_3));
            } else {
                emptyView.setVisibility(View.GONE);
                rlContent.setBackgroundColor(ResourceUtils.getColor(R.color.bg_color_5));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * A null or empty history gives a new empty list. A one-element history is returned as that
     * same list object. Longer histories are reversed by inserting each item at index 0, so [a, b,
     * c] becomes c, b, a.
     */
    private List<Message2> getMessageList() {
        List<Message2> messageList = new ArrayList<>();
        // messageType must hold numeric text here; Integer.parseInt rejects null or non-numeric
        // text with a NumberFormatException.
        List<Message2> pMessageList = UnreadMessageManager.getInstance().getLocalHistoryMessages( Integer.parseInt(messageType));
        if (pMessageList == null || pMessageList.size() == 0) {
        } else {
            if (pMessageList.size() == 1) {

                messageList = pMessageList;
            } else {
                for (int i = 0; i < pMessageList.size(); i++) {
                    messageList.add(0, pMessageList.get(i));

                }
            }

        }
        return messageList;
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {
    }


    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        final RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, false);

        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
        // With a spring scale of 0 and pull-down turned off, the layout offers no pull-to-refresh
        // gesture; the holder only supplies the animations and loading text.
        refreshViewHolder.setSpringDistanceScale(0);
        refreshLayout.setPullDownRefreshEnable(false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private String messageType;

    /**
     * A missing bundle or "type" key leaves messageType null, which matches none of the title
     * branches in onCreate.
     */
    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageType = bundle.getString("type");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isOfficial = false;
        // Types are compared as strings, so the extra "108" gives the missed-call title. An
        // unlisted type keeps the layout's default title and empty text, and uses the generic
        // adapter.
        if (String.valueOf(105).equals(messageType)) {
            tvTitle.setText(R.string.follow);
            tvEmptyText.setText(R.string.follow_def_text);
        } else if (String.valueOf(108).equals(messageType)) {
            tvTitle.setText(R.string.miss_call);
            tvEmptyText.setText(R.string.missed_call_def_text);
        } else if (String.valueOf(106).equals(messageType)) {
            tvTitle.setText(R.string.add_tag_money_jl);
            tvEmptyText.setText(R.string.reward_def_text);
        } else if (String.valueOf(101).equals(messageType)) {
            tvTitle.setText(R.string.system_msg);
            tvEmptyText.setText(R.string.follow_def_text);
        } else if (String.valueOf(109).equals(messageType)) {
            tvTitle.setText(R.string.like);
            tvEmptyText.setText(R.string.notify_like_def_text);
        } else if (String.valueOf(110).equals(messageType)) {
            tvTitle.setText(R.string.comment);
            tvEmptyText.setText(R.string.notify_comment_def_text);
        } else if (String.valueOf(111).equals(messageType)) {
            tvTitle.setText(R.string.official_activity);
            tvEmptyText.setText(R.string.follow_def_text);
            isOfficial = true;

        }

        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);

        // Cached at creation; nothing in this screen reads it afterwards.
        anchorProfile = VideoGameManager.getInstance().getActiveProfile();


        initRefreshLayout();

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        if (isOfficial) {
            notifyAdapter = new OfficialNotifyAdapter();
        }else{
            notifyAdapter = new NotifyListAdapter();
        }

        recyclerView.setAdapter(notifyAdapter);

        // Initial fill uses the same list builder as the event handler. Here, though, the
        // background is bg_color_3 whatever the item count, and bg_color_5 only appears after an
        // update event.
        notifyAdapter.setItems(getMessageList());
        if (notifyAdapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        rlContent.setBackgroundColor(ResourceUtils.getColor(R.color.bg_color_3));
    }
}
