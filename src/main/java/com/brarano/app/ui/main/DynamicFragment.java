package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.logic.ChatManager;
import com.brarano.app.logic.videogame.UnreadMessageManager;
import com.brarano.app.ui.adapter.DynamicAdapter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.DividerItemDecoration;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Feed list filled by UnreadMessageManager through MessageCallback; pull-to-refresh and load-more
 * are both disabled.
 */
public class DynamicFragment extends VisibleFragmentBase
        implements BGARefreshLayout.BGARefreshLayoutDelegate, UnreadMessageManager.MessageCallback {

    private DynamicAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment, container, false);
        ButterKnife.bind(this, view);
        adapter = new DynamicAdapter(getActivity());
        // Transparent 1-unit divider spaced 5dp, so items are only separated by a gap.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getColor(getActivity(), R.color.transparent),
                1,
                DensityUtils.dp2px(5.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        initRefreshLayout();
        // Registers this fragment as the single listener before loading, so the load result
        // reaches onListChanged.
        UnreadMessageManager.getInstance().setMessageListener(this);
        UnreadMessageManager.getInstance().loadFeedMessages();
        updateEmptyView();
        return view;
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Pull-down refresh is turned off, which is why the delegate methods do nothing.
        refreshLayout.setPullDownRefreshEnable(false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Reports that no more pages exist, so load-more never continues.
        return false;
    }

    @Override
    public void onListChanged(int error) {
        // Ends any refresh or load-more animation before redrawing the list.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        adapter.notifyDataSetChanged();

        // Feed ids are uploaded after each list change, once the adapter shows them.
        UnreadMessageManager.getInstance().uploadFeedIds();
        updateEmptyView();
    }

    @Subscribe
    public void onRecvCount(ChatManager.DynamicEvent evt) {
        // Event types 169, 161 and 164 all redraw the list; the empty view is updated for every
        // type.
        if (evt.getEventType() == 169) {
            adapter.notifyDataSetChanged();
        } else if (evt.getEventType() == 161 ||
                evt.getEventType() == 164) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void updateEmptyView() {
        // Bus events can arrive after onDestroyView has cleared these fields.
        if (adapter == null || emptyView == null) {
            return;
        }

        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared first so no callback reaches the nulled views.
        UnreadMessageManager.getInstance().setMessageListener((UnreadMessageManager.MessageCallback) null);
        emptyView = null;
        refreshLayout.setDelegate(null);
        refreshLayout = null;
        adapter = null;
        recyclerView = null;
    }
}
