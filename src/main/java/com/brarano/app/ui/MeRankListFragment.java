/*
 * Shows one ranking list in a pull-to-refresh RecyclerView, selected by the rank type and type
 * given to newInstance. Loading is delegated to VideoGameListManager: rank type 0 uses its reset,
 * next-page and has-more calls, and any other rank type uses the alternate ones. The fragment
 * listens on the event bus, and list result events end the refresh and load-more indicators and
 * redraw the adapter.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoGameListManager;
import com.brarano.app.ui.adapter.MeRankAdapter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

public class MeRankListFragment extends VisibleFragmentBase implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * 0 selects the first set of VideoGameListManager paging calls and any other value selects the
     * alternate set; it stays 0 when no arguments were supplied.
     */
    private int rankType;
    private int type;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    private MeRankAdapter adapter;

    /**
     * Both values travel as fragment arguments, which the framework keeps across recreation;
     * onCreate reads them back under the same keys.
     */
    public static MeRankListFragment newInstance(int rankType, int type) {

        MeRankListFragment fragment = new MeRankListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("rank_type", rankType);
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            rankType = args.getInt("rank_type");
            type = args.getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_rank_fragment, container, false);
        ButterKnife.bind(this, view);
        adapter = new MeRankAdapter(rankType, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        // The first page is requested as soon as the view is built; the data is shown only when
        // onRecvList handles a result event.
        loadData();
        return view;
    }

    private void loadData() {
        if (rankType == 0) {
            VideoGameListManager.getInstance().resetPage(type);
        } else {
            VideoGameListManager.getInstance().resetAltPage(type);
        }
    }

    private void loadMoreData() {
        if (rankType == 0) {
            VideoGameListManager.getInstance().nextPage(type);
        } else {
            VideoGameListManager.getInstance().nextAltPage(type);
        }
    }

    @Subscribe
    public void onRecvList(final VideoGameListManager.ResultEvent event) {
        // Types 202 and 203 are handled identically, and neither checks which type or rank type
        // produced the event, so this fragment ends its indicators and redraws on either one.
        if (event.getEventType() == 202) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            adapter.notifyDataSetChanged();

        } else if (event.getEventType() == 203) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            adapter.notifyDataSetChanged();

        }
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
        refreshViewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * When the manager reports more for this type, the next page is requested and true is
     * returned. Returning false tells the layout there is nothing to load, and no request is sent.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (rankType == 0) {
            if (VideoGameListManager.getInstance().isFirstTypeHasMore(type)) {
                loadMoreData();
                return true;
            } else {
                return false;
            }
        } else {
            if (VideoGameListManager.getInstance().isSecondTypeHasMore(type)) {
                loadMoreData();
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
