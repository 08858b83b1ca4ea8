/*
 * Shows the block list in a RecyclerView through BlackListAdapter. It asks BlackListManager for
 * the list when created, and refreshes the whole adapter when an EventBus ResultEvent of type 196
 * or 197 arrives.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.ui.adapter.BlackListAdapter;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class BlockListActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.block_list)
    RecyclerView recyclerView;

    BlackListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(R.string.block_list);
        adapter = new BlackListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Requested after the adapter is set, so a result event always has an adapter to notify.
        BlackListManager.getInstance().requestBlackList();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Back simply closes the screen.
        finish();
    }

    @Subscribe
    public void onRecvBlackInfo(BlackListManager.ResultEvent event){
            // Both event types refresh the whole list; any other type is ignored.
            if (event.getEventType() == 196){
                adapter.notifyDataSetChanged();
            }else if (event.getEventType() == 197){
                adapter.notifyDataSetChanged();
            }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.block_list_activity;
    }
}
