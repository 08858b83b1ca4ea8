/*
 * Lists the users in FriendManager's category 0, drawn from that manager's cached list. onCreate
 * shows the cached list at once and asks for a refresh. Later pages load when scrolling stops at
 * the last item and the manager reports more. Each relation event of the three handled types
 * redraws the list from the cache, and the empty view shows whenever that list is empty.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.ui.adapter.FriendListAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.ListUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The users who follow me (relation list type 0), paged in as the list is scrolled to its end.
 */
public class MyFollowsActivity extends BaseActivity {

    /**
     * Passed both to the adapter and to every FriendManager call, so the list, paging and refresh
     * all use the same category.
     */
    private static final int TYPE_FOLLOWERS = 0;

    private FriendListAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follows;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.emptyView);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FriendListAdapter();
        adapter.setCategory(TYPE_FOLLOWERS);
        recyclerView.setAdapter(adapter);
        // Paging waits for scrolling to stop. With 20 items, stopping with position 19 visible
        // gives 19 >= 19 and loads more; stopping at 18 does not.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                        && FriendManager.getInstance().hasMore(TYPE_FOLLOWERS)) {
                    FriendManager.getInstance().loadMore(TYPE_FOLLOWERS);
                }
            }
        });
        // Draws whatever the manager already holds before the refresh is requested, so the screen
        // is not blank while it loads.
        refreshView();
        FriendManager.getInstance().refresh(TYPE_FOLLOWERS);
    }

    private void refreshView() {
        // The adapter gets the manager's list as returned. refreshView is the only place where
        // data reaches the adapter.
        List<FeedListApi.UserBrief> list = FriendManager.getInstance().getList(TYPE_FOLLOWERS);
        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(ListUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvList(FriendManager.RelationChangedEvent event) {
        // Only these three event types trigger a redraw; any other relation event is ignored.
        if (event.getEventType() == 138 || event.getEventType() == 135 || event.getEventType() == 137) {
            refreshView();
        }
    }
}
