/*
 * Base screen for a pull-to-refresh list of records. Subclasses provide the adapter, the title,
 * data loading and the emptiness check, and this class wires them into a RecyclerView inside a
 * BGARefreshLayout. initRefreshLayout makes this activity the layout's delegate and starts a
 * refresh, which calls loadData; pulling up calls loadMore. Subclasses call refreshData once their
 * data has changed. It ends both animations, redraws the adapter, and switches between the list
 * and the empty view.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.ResourceUtils;

public abstract class VGRecordListBaseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;

    /**
     * Created once in onCreate by createAdapter. refreshData relies on it being set.
     */
    VGRecordListBaseAdapter listAdapter;

    protected abstract VGRecordListBaseAdapter createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        tvTitle.setText(getTitleResId());

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        listAdapter = createAdapter();
        recyclerView.setAdapter(listAdapter);
        // Hidden until the first refreshData decides whether the list is empty.
        rlEmpty.setVisibility(View.GONE);
        // Runs last because it begins a refresh, which calls loadData while the adapter is already
        // attached.
        initRefreshLayout();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {

    }

    protected abstract int getTitleResId();

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * hasMore is asked only after loadMore has been started, so its answer reflects the loader's
     * state at that point, and that answer is what the refresh layout receives.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadMore();
        return hasMore();
    }

    protected abstract boolean isListEmpty();

    protected abstract void loadData();

    protected abstract void loadMore();

    protected abstract boolean hasMore();

    private void updateEmptyView() {
        if(isListEmpty()) {
            // 显示缺省页
            rlEmpty.setVisibility(View.VISIBLE);
        }
        // The final visibility is set here for both cases. When the list is empty the empty view
        // shows and the refresh layout, with its list, is hidden; otherwise it is the reverse.
        boolean empty = isListEmpty();
        rlEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    protected void refreshData() {
        // Both animations are stopped because the same call closes a pull-down refresh and a
        // pull-up load.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        listAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        // The header shows a fixed first frame while pulling, and the refresh_anim drawable both
        // while refreshing and once pulled far enough to release.
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
        refreshViewHolder.setSpringDistanceScale(0.0F);
        // 设置下拉刷新和上拉加载更多的风格
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Starts the first load as soon as the screen is built, through
        // onBGARefreshLayoutBeginRefreshing and then loadData.
        refreshLayout.beginRefreshing();
    }
}
