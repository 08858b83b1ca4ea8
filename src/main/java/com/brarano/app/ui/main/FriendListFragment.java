/*
 * Shows friend list type 1 from FriendManager in a linear list with sticky letter headers and a
 * side index bar that jumps to a letter's section. FriendManager holds the list. loadData copies
 * it into the adapter and picks one of three states: updating, empty or list. Relation events from
 * the manager trigger loadData or a further sync. The view is filled from the cache when it is
 * created and on every show, and a sync is requested when it is created.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.brarano.app.R;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.ui.adapter.FriendListAdapter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FriendListFragment extends VisibleFragmentBase {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;

    @BindView(R.id.empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private FriendListAdapter adapter;
    Unbinder unbinder;
    LinearLayoutManager layoutManager;
    /**
     * Fixed at 1 and passed to every FriendManager call and to the adapter, so all reads and syncs
     * address the same list.
     */
    private int listType = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.firend_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new FriendListAdapter();
        adapter.setCategory(listType);
        layoutManager = new CustomLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The sticky header decoration reads its headers from the same adapter that fills the
        // rows.
        StickyHeaderDecoration hd = new StickyHeaderDecoration(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(hd);

        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Finds the first entry whose pinyin starts with the chosen letter and asks the
                // adapter for that letter's row. Entries with empty pinyin are skipped, and if no
                // entry matches, nothing scrolls.
                List<FeedListApi.UserBrief> list = FriendManager.getInstance().getList(listType);
                if (list == null || list.size() <= 0) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtils.isEmpty(list.get(i).pinyin)) {
                        continue;
                    }
                    // The comparison is exact and case-sensitive between the letter and the first
                    // pinyin character.
                    if (letter.equals(String.valueOf(list.get(i).pinyin.charAt(0)))) {
                        int position = adapter.getPositionForLetter(list.get(i).pinyin.charAt(0));
                        if (position != -1) {
                            // Offset 0 puts the section's first row at the top of the list,
                            // instead of only bringing it into view.
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onLetterChangeFinished() {

            }
        });

        loadData();
        syncFriendList();
        return view;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        loadData();
    }

    private void loadData() {
        List<FeedListApi.UserBrief> list = FriendManager.getInstance().getList(listType);
        // The adapter receives the list before the state is chosen, so it holds current data even
        // while hidden.
        adapter.setDataList(list);

        FriendManager.UserListHolder holder = FriendManager.getInstance().getOrCreateList(listType, false);
        // A missing holder counts as not loading.
        boolean isLoading = holder != null ? holder.isLoading() : false;

        // Loading takes priority over empty: while a sync runs, the updating text shows even if an
        // older list is cached.
        if (isLoading) {
            rlEmpty.setVisibility(View.VISIBLE);
            quickIndexBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setText(R.string.data_updating);
        } else if (ListUtils.isEmpty(list)) {
            rlEmpty.setVisibility(View.VISIBLE);
            quickIndexBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setText(R.string.histoty_empty);
        } else {
            rlEmpty.setVisibility(View.GONE);
            quickIndexBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, so this relies on onCreateView having run for this
        // view.
        unbinder.unbind();
    }

    private void syncFriendList() {
        FriendManager.getInstance().loadMore(listType);
    }

    @Subscribe
    public void onRecvList(FriendManager.RelationChangedEvent event) {
        // Event type 138 reloads from the cache and syncs again only if the manager reports the
        // list as not loaded. Type 135 only reloads. Type 137 starts a sync first and then shows
        // the cached state.
        if (event.getEventType() == 138) {
            loadData();
            if (!FriendManager.getInstance().isLoaded()) {
                syncFriendList();
            }
        } else if (event.getEventType() == 135) {
            loadData();
        } else if (event.getEventType() == 137) {
            syncFriendList();
            loadData();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
