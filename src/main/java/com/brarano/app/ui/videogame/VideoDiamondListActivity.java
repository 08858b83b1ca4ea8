/*
 * A list screen that plugs the shared VideoGameCategoryLoader singleton into the base record-list
 * activity. The base class drives the loading, paging, has-more and emptiness hooks, and the
 * loader does the fetching. When the loader posts a load event of type 97, the list is redrawn
 * through refreshData. The adapter and title are fixed here.
 */
package com.brarano.app.ui.videogame;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.util.ListUtils;
import com.brarano.app.logic.videogame.BaseVideoListLoader;
import com.brarano.app.logic.videogame.VideoGameCategoryLoader;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.adapter.VideoGameRecordAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDiamondListActivity extends VGRecordListBaseActivity {
    /**
     * Runs on the main thread so refreshData can touch views; every event type other than 97 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(BaseVideoListLoader.LoadEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (event != null) {
            switch (event.getEventType()) {
                case 97:
                    refreshData();
                    break;
            }
        }
    }

    @Override
    protected VGRecordListBaseAdapter createAdapter() {
        return new VideoGameRecordAdapter();
    }

    @Override
    protected void loadData() {
        VideoGameCategoryLoader.getInstance().refresh();
    }

    @Override
    protected void loadMore() {
        VideoGameCategoryLoader.getInstance().loadMore();
    }

    @Override
    protected boolean hasMore() {
        return VideoGameCategoryLoader.getInstance().hasMore();
    }

    @Override
    protected boolean isListEmpty() {
        return ListUtils.isEmpty(VideoGameCategoryLoader.getInstance().getItems());
    }

    @Override
    protected int getTitleResId() {
        return R.string.diamond_list;
    }
}
