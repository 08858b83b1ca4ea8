/*
 * Reads the uid extra, shows what VideoGameListCache already holds for that uid, then asks the
 * cache to load it. When a CacheEvent of type 153 for the same uid arrives on the main thread, the
 * grid is refreshed from the cache again.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.VideoGameListCache;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.ui.adapter.RecvGiftAdapter;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The gifts a user has received, three to a row, loaded for the "uid" extra (cmd 153).
 */
public class UserGiftList extends BaseActivity {

    private String uid;
    private RecvGiftAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_gift_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void getExtra() {
        if (getIntent().getExtras() != null) {
            uid = getIntent().getExtras().getString("uid");
        }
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
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecvGiftAdapter();
        recyclerView.setAdapter(adapter);
        // The cached list is shown first so the screen is not blank while loading; loadGames then
        // refreshes it through onRecvGiftList.
        showGifts(VideoGameListCache.getInstance().getCached(uid));
        VideoGameListCache.getInstance().loadGames(uid);
    }

    private void showGifts(ArrayList<GiftItem> gifts) {
        adapter.setGifts(gifts);
        // A null or empty list shows the empty view.
        emptyView.setVisibility(gifts == null || gifts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvGiftList(VideoGameListCache.CacheEvent ev) {
        // Events for other users are ignored; with a null uid no event ever matches.
        if (ev.getEventType() == 153 && ev.uid != null && ev.uid.equals(uid)) {
            showGifts(VideoGameListCache.getInstance().getCached(uid));
        }
    }
}
