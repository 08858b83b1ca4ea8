/*
 * Shows one category's hosts from HostListManager in a grid with pull-to-refresh and paging, and
 * places a VIP mask and purchase panel over the list. Subclasses supply the category id and span
 * count, and every load goes through HostListManager keyed by that id. Results arrive as event-bus
 * events, which end the refresh and copy the manager's cached list into the adapter. onCreateView
 * must bind views before initRecyclerView and initRefreshLayout, since both use bound fields. VIP
 * state is re-read from UserManager on creation, on each show, on event type 81 and on purchase
 * results, and toggles the banner, the button and the adapter mask.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.videogame.HostListManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.find.FindGridAdapter;
import com.brarano.app.ui.adapter.find.FindItemDecoration;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.event.VipDialogEvent;
import com.brarano.app.ui.video.purchase.VipPurchaseCallback;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFindFragment extends VisibleFragmentBase implements BGARefreshLayout.BGARefreshLayoutDelegate, VipPurchaseCallback {

    public FindGridAdapter getAdapter() {
        return adapter;
    }

    /**
     * Created in initRecyclerView and null before then, which is why updateVipViews,
     * updateListData and the span lookup check it.
     */
    protected FindGridAdapter adapter;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    CCRecyclerView recyclerView;

    @BindView(R.id.tv_become_vip_tips)
    TextView tvBecomeVipTips;

    @BindView(R.id.btn_become_vip)
    TextView btnBecomeVip;

    @BindView(R.id.flVip)
    FrameLayout flVip;

    /**
     * Created on the first showVipPurchase and reused after that, with this fragment as its
     * callback so onClose can hide it.
     */
    private VipPurchaseFragment vipFragment;

    /**
     * Cleared after the first matching event type 81 for the current user, so that event starts an
     * automatic refresh at most once per fragment instance.
     */
    boolean needsAutoRefresh = true;

    private GridLayoutManager layoutManager;

    @OnClick(R.id.btn_become_vip)
    void onVipClick() {
        showVipPurchase();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        initRefreshLayout();
        // Runs after initRecyclerView so the adapter already exists and receives the mask setting.
        updateVipViews();

        return view;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        // The list is rebuilt from the manager's cached data on every show, and this step does not
        // start a network load.
        onFirstShow();
        updateListData();
        updateVipViews();

        // A set enabled flag on BlockListManager forces one refresh on the next show, and is reset
        // at once so later shows do not refresh again.
        if (BlockListManager.getInstance().isEnabled()) {
            startRefresh();
            BlockListManager.getInstance().setEnabled(false);
        }
    }

    private void updateVipViews() {
        // Event handlers can run before the views are bound or after they are unbound, when these
        // fields are null.
        if (btnBecomeVip == null || tvBecomeVipTips == null) {
            return;
        }

        AnchorProfile profile = UserManager.getInstance().getCurrentUser();
        // Category id -1 never shows the banner or the mask, even for non-VIP users. In any other
        // category a missing profile counts as non-VIP, so the mask is shown.
        if ((profile != null && profile.isVip()) || getCategoryId() == -1) {
            this.btnBecomeVip.setVisibility(View.GONE);
            this.tvBecomeVipTips.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setShowMask(false);
                adapter.notifyDataSetChanged();
            }
        } else {
            this.btnBecomeVip.setVisibility(View.VISIBLE);
            this.tvBecomeVipTips.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setShowMask(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showVipPurchase() {
        if (vipFragment == null) {
            vipFragment = VipPurchaseFragment.newInstance("", "7");
            vipFragment.setCallback(this);
        }

        // The container is made visible before the child fragment is added into it, and
        // hideVipPurchase undoes both steps.
        flVip.setVisibility(View.VISIBLE);
        FragmentUtils.addFragment(getChildFragmentManager(), R.id.flVip, vipFragment);
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    private void hideVipPurchase() {
        // Returns early when the panel is not showing, so repeated closes or payment results do
        // not remove the child fragment again.
        if (flVip.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getChildFragmentManager(), vipFragment);
        flVip.setVisibility(View.GONE);
    }

    @Subscribe
    public void onVipDialogEvent(VipDialogEvent msg) {
        // Every registered instance receives this event, so only the one visible to the user opens
        // the panel.
        if (visibleToUser) {
            showVipPurchase();
        }
    }

    @Subscribe
    public void onRecvGooglePayResult(EnabledTextModel result) {
        // Only results tagged MAIN_TAB are handled. The panel closes and the views refresh only
        // when the result is enabled and the payment manager holds a valid current package.
        if (!"MAIN_TAB".equals(result.text)) {
            return;
        }

        VipProduct vipProduct = VipPaymentManager.getInstance().getCurrentPackage();
        if (result.enabled && vipProduct != null && vipProduct.isValid()) {
            hideVipPurchase();
            updateVipViews();
            updateListData();
        }
    }

    @Override
    public void onClose() {
        hideVipPurchase();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadMoreData();
        // The load is requested first, and the returned flag then tells the refresh layout whether
        // more data exists; false means there is nothing further to load.
        return hasMoreData();
    }

    protected void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing, so the first load of this
        // category begins as soon as the view is created.
        refreshLayout.beginRefreshing();
    }

    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    protected void onListTop() {}

    protected void onListScrolled() {}

    protected void onFirstShow() {}

    abstract protected int getSpanCount();

    protected void initRecyclerView() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is false when the list cannot move further up, so each
                // scroll callback reports either onListTop or onListScrolled.
                if (!recyclerView.canScrollVertically(-1)) {
                    onListTop();
                } else {
                    onListScrolled();
                }
            }
        });

        // Called once before any scrolling, so subclasses start in the at-top state.
        onListTop();

        adapter = new FindGridAdapter(getContext(), getSpanCount());
        layoutManager = new CustomGridLayoutManager(getActivity(), getSpanCount());
        // Span sizes come from the adapter, so some positions can span several columns; 1 is used
        // only while no adapter exists.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    return adapter.getSpanSize(position);
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the adapter through getAdapter, so it must run after the adapter is assigned in
     * initRecyclerView.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new FindItemDecoration(getAdapter(), getSpanCount());
    }

    /**
     * Ends both the pull-down refresh and the load-more footer, whichever is active, and does
     * nothing while the views are unbound.
     */
    protected void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(HostListManager.HostListEvent event) {
        // Negative event types are ignored; 174 and 175 both end the refresh and reload the list, 206
        // (the free hosts) reloads it.
        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 174:
            case 175:
                stopRefreshing();
                updateListData();
                break;
            case 206:
                updateListData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }

        // For event type 81 the VIP views always refresh. The one-time auto refresh also needs the
        // event uid to match the app's uid and this fragment's activity to be the current one.
        if (event.getEventType() == 81) {
            if (needsAutoRefresh) {
                if (MeowApp.getInstance().getUid().equals(event.uid) &&
                        PageRouter.getInstance().isCurrentActivity(getActivity())) {
                    startRefresh();
                    needsAutoRefresh = false;
                }
            }
            updateVipViews();
        }
    }

    protected void startRefresh() {
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    abstract protected int getCategoryId();

    public void loadMoreData() {
        HostListManager.getInstance().loadMore(getCategoryId());
    }

    public void refreshData() {
        HostListManager.getInstance().refreshRegion(getCategoryId());
    }

    protected boolean hasMoreData() {
        return HostListManager.getInstance().hasMoreData(getCategoryId());
    }

    protected void updateListData() {
        // Both the list and the header count are read from the manager's cache for this category,
        // and nothing is fetched here.
        List<AnchorProfile> list = HostListManager.getInstance().getHostList(getCategoryId());
        int advCount = HostListManager.getInstance().countHosts(getCategoryId());

        // Events can arrive before onCreateView creates the adapter; the data is then skipped and
        // loaded again by the next notifyVisible.
        if (adapter != null) {
            adapter.setHeaderCount(advCount);
            adapter.setDataList(list);
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
