/*
 * Lists fans or friends, chosen by an integer type extra. The list has sticky letter headers, a
 * quick index bar that jumps by pinyin initial, and a selection mode for deleting users.
 * FriendManager owns the lists: onCreate asks it to load more for the type and renders what it
 * already holds. RelationChangedEvent events re-render the view and close the progress dialog that
 * a delete opens. An EventBus event carrying a user list shows or hides the OK button, and a
 * TitleModel event switches the adapter's mode.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.brarano.app.R;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.ui.event.TitleModel;
import com.brarano.app.ui.adapter.FriendListAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnOK)
    Button btnOK;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    LinearLayoutManager layoutManager;
    /**
     * Stays -1 until getExtra parses the type extra. 0 selects the fans title and any other
     * non-negative value selects the friends title.
     */
    int listType = -1;

    private FriendListAdapter adapter;

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void getExtra() {
        // The extra is stored as a string and parsed, so a non-numeric value makes
        // Integer.parseInt throw.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type")) {
            listType = Integer.parseInt(bundle.getString("type"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A negative type means no usable extra, so the screen closes before any view is set up.
        if (listType < 0) {
            finish();
            return;
        }
        titleText.setText(listType == 0 ? R.string.fans : R.string.friends);


        adapter = new FriendListAdapter();
        adapter.setCategory(listType);
        layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        StickyHeaderDecoration mItemDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(mItemDecoration);
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChangeFinished() {
            }

            @Override
            public void onLetterChange(String letter) {
                List<FeedListApi.UserBrief> list = FriendManager.getInstance().getList(listType);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!StringUtils.isEmpty(list.get(i).pinyin)) {
                            if (letter.equals(String.valueOf(list.get(i).pinyin.charAt(0)))) {
                                int position = adapter.getPositionForLetter(list.get(i).pinyin.charAt(0));
                                if (position != -1) {
                                    layoutManager.scrollToPositionWithOffset(position, 0);
                                }
                                return;
                            }
                        }

                    }
                }
            }
        });
        requestFriendList();
        refreshView();
    }


    /**
     * Data is handed to the adapter before the state checks. While this type's holder is loading,
     * the updating message hides the list even if it already has items. Otherwise a null or empty
     * list shows the empty message, and only a non-empty list is shown and redrawn.
     */
    private void refreshView() {
        List<FeedListApi.UserBrief> list = FriendManager.getInstance().getList(listType);
        adapter.setDataList(list);
        FriendManager.UserListHolder holder = FriendManager.getInstance().getOrCreateList(listType, false);
        if (holder != null ? holder.isLoading() : false) {
            rlEmpty.setVisibility(View.VISIBLE);
            quickIndexBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setText(R.string.data_updating);
            return;
        }
        if (ListUtils.isEmpty(list)) {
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

    private void requestFriendList() {
        FriendManager.getInstance().loadMore(listType);
    }

    /**
     * Type 137 always closes the delete's progress dialog, and type 138 closes it only while the
     * manager reports not loaded. Type 135 only re-renders. Other types are ignored.
     */
    @Subscribe
    public void onRecvList(FriendManager.RelationChangedEvent event) {
        if (event.getEventType() == 138) {
            refreshView();
            if (!FriendManager.getInstance().isLoaded()) {
                dismissProcessDialog();
            }
        } else if (event.getEventType() == 135) {
            refreshView();
        } else if (event.getEventType() == 137) {
            dismissProcessDialog();
            refreshView();
        }
    }

    /**
     * Collects the uids of the selected users in adapter order and asks the manager to delete
     * them; with no selection nothing happens. The progress dialog stays up until a type 137 or
     * 138 relation event dismisses it.
     */
    @OnClick(R.id.btnOK)
    public void btnOKOnClick() {

        if (adapter == null) {
            return;
        }
        List<FeedListApi.UserBrief> list = adapter.getSelectedItems();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        showProcessDialog();

        String[] uids = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            uids[i] = list.get(i).uid;

        }
        FriendManager.getInstance().deleteUsers(uids);
        btnOK.setVisibility(View.GONE);

    }

    /**
     * Shows the OK button only while the posted list is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListChanged(List<FeedListApi.UserBrief> list) {
        if (ListUtils.isEmpty(list)) {
            btnOK.setVisibility(View.GONE);
        } else {
            btnOK.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode "normal" also hides the OK button and clears the selection; any mode is then passed to
     * the adapter.
     */
    @Subscribe
    public void onOpration(TitleModel event) {
        String mode = event.getTitle();
        if ("normal".equals(mode)) {
            btnOK.setVisibility(View.GONE);
            adapter.clearSelection();
        }
        if (adapter != null) {
            adapter.setMode(mode);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's data before the base teardown runs.
        if (adapter != null) {
            adapter.setDataList(null);
        }
        super.onDestroy();
    }
}
