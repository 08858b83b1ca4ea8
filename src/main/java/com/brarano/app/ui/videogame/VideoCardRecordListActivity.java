/*
 * Record list backed by VideoGameListLoader. Refresh, load-more, has-more and the emptiness check
 * all go straight to the loader's singleton, and the adapter is a RecordListAdapter. The screen
 * redraws only when the loader posts a load event of type 144. That event calls refreshData in the
 * base class, which ends the refresh animations and updates the empty view.
 */
package com.brarano.app.ui.videogame;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.logic.videogame.BaseVideoListLoader;
import com.brarano.app.logic.videogame.VideoGameListLoader;
import com.brarano.app.ui.adapter.RecordListAdapter;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.util.ListUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardRecordListActivity extends VGRecordListBaseActivity {
    @Override
    protected VGRecordListBaseAdapter createAdapter() {
        return new RecordListAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameRecordMgrEvent(BaseVideoListLoader.LoadEvent event) {
        AppLog.logMessage("onVideoGameRecordMgrEvent");
        if (event == null)return;
        // Other event types are ignored, so the refresh and load-more animations keep running
        // until a type 144 event arrives.
        if(event.getEventType() == 144) {
            refreshData();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.record;
    }

    @Override
    protected void loadData() {
        VideoGameListLoader.getInstance().refresh();
    }

    @Override
    protected void loadMore() {
        VideoGameListLoader.getInstance().loadMore();
    }

    @Override
    protected boolean hasMore() {
        return VideoGameListLoader.getInstance().hasMore();
    }

    @Override
    protected boolean isListEmpty() {
        return ListUtils.isEmpty(VideoGameListLoader.getInstance().getItems());
    }
}
