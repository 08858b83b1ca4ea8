/*
 * Shows one type of call record in a pull-to-refresh list and lets the user delete selected
 * records. The type is read from the "type" argument in onCreate and passed to the adapter and to
 * every CallRecordManager call. Creating the view binds the widgets and starts a refresh.
 * CallRecordManager events then arrive on the event bus to stop the spinners, toggle the empty
 * view and redraw the list. Other bus events show or hide the delete button and switch the
 * adapter's filter between "normal" and other names.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.CallRecordManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.ui.event.NamedModel;
import com.brarano.app.ui.adapter.CallHistoryAdapter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 通话记录
 */
public class CallHistoryFragment extends VisibleFragmentBase implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recyclerView)
    CCRecyclerView recyclerView;

    @BindView(R.id.btnOK)
    Button btnOK;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;

    // recyclerView 的适配器
    CallHistoryAdapter adapter = null;
    AnchorProfile dataSource = null;

    // 通话记录类型, 来自参数 "type"
    int type = 0;

    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, type stays 0, and Bundle.getInt also returns 0 when the "type" key is
        // absent.
        Bundle bundle = getArguments();
        if(bundle != null) {
            type = bundle.getInt("type");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.call_history_fragment, container, false);
        // The unbinder is kept so onDestroyView can release the bindings, and binding must come
        // before the bound views below are used.
        this.unbinder = ButterKnife.bind(this, view);
        this.dataSource = VideoGameManager.getInstance().getActiveProfile();

        this.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        this.adapter = new CallHistoryAdapter();
        this.adapter.setCallType(type);
        this.recyclerView.setAdapter(this.adapter);
        // The empty view starts hidden until the first load result decides whether it shows.
        rlEmpty.setVisibility(View.GONE);

        // This runs last because it starts a refresh at once, which needs the adapter already
        // attached.
        initRefreshLayout();

        return view;
    }

    @OnClick(R.id.btnOK)
    public void btnOKOnClick() {
        if(this.adapter == null)
            return ;

        // With no selected records, the click does nothing and selection mode stays on.
        List<CallRecord> deleteList = this.adapter.getSelectedItems();
        if(ListUtils.isEmpty(deleteList))
            return ;

        // After deleting for the current type, the button is hidden and the adapter goes back to
        // the "normal" filter, ending selection mode.
        CallRecordManager.getInstance().deleteRecords(this.type, deleteList);

        btnOK.setVisibility(View.GONE);

        // 通知 adapter 还原成正常 mode
        if (adapter != null) {
            adapter.setFilter("normal");
        }

        if(getActivity() instanceof CallHistoryActivity) {
            CallHistoryActivity activity = (CallHistoryActivity)getActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameHistoryMgrEvent(CallRecordManager.HistoryMgrEvent event) {
        com.brarano.app.common.AppLog.debug("onVideoGameHistoryMgrEvent");
        // Null events and negative event types are ignored, and types not handled by the switch
        // fall through with no effect.
        if(event == null || event.getEventType() < 0) {
            return ;
        }

        switch(event.getEventType()) {
            case 82: {
                // Both spinners are stopped because this one event type ends both a head refresh
                // and a load-more.
                refreshLayout.endRefreshing();

                refreshLayout.endLoadingMore();

                // The records are read again from the manager, so an empty result shows rlEmpty
                // without redrawing the list.
                if(ListUtils.isEmpty(CallRecordManager.getInstance().getRecords(this.type))) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.GONE);
                    this.adapter.notifyDataSetChanged();
                }
                return ;
            }
            case 115: {
                // The list is redrawn only when the result is 0.
                if(event.getResult() == 0) {
                    this.adapter.notifyDataSetChanged();
                }
                return ;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVgHistoryChanged(List<CallRecord> list) {
        // A list with records shows the delete button and an empty list hides it.
        if(ListUtils.isEmpty(list)) {
            btnOK.setVisibility(View.GONE);
        } else {
            btnOK.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread, so btnOK is changed on
     * whichever thread posted the event.
     */
    @Subscribe
    public void onOpration(NamedModel event) {
        String name = event.getName();
        // Only the name "normal" hides the button, but every name is passed to the adapter as its
        // filter.
        if("normal".equals(name)) {
            btnOK.setVisibility(View.GONE);
        }
        if(adapter != null)
            adapter.setFilter(name);
    }

    @Subscribe
    public void onVgUserInfo(UserManager.UserInfoEvent event) {
        // Only event type 190 with result 0 redraws the list.
        if(event.getEventType() == 190 && event.getResult() == 0 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    // 刷新事件. 做头部的刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

        // This only asks for new records, and the spinner stops when event type 82 is handled.
        CallRecordManager.getInstance().refreshRecords(this.type);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        // The return value tells BGARefreshLayout whether more data can load, and false stops
        // further loading more.
        CallRecordManager.getInstance().loadMoreRecords(this.type);
        return CallRecordManager.getInstance().hasMore(this.type);
    }

    // 刷新
    private void initRefreshLayout() {

        refreshLayout.setDelegate(this);

        RefreshViewHolder viewHolder = new RefreshViewHolder(getActivity(), true);
        viewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);

        viewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        viewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        viewHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
        viewHolder.setPullDistanceScale(0);
        refreshLayout.setRefreshViewHolder(viewHolder);

        // The delegate is set above first, so this call reaches onBGARefreshLayoutBeginRefreshing
        // and loads the first page.
        refreshLayout.beginRefreshing();
    }
}
