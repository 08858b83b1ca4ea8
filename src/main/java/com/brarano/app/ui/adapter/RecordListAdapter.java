/*
 * Gives the shared record-list base adapter its rows from the VideoGameListLoader singleton and
 * shows each record's own title. A tapped record's video id is passed to PageRouter to open that
 * video.
 */
package com.brarano.app.ui.adapter;

import com.brarano.app.logic.videogame.VideoGameListLoader;
import com.brarano.app.logic.videogame.model.GameRecord2;
import com.brarano.app.ui.PageRouter;

import java.util.List;

public class RecordListAdapter extends VGRecordListBaseAdapter {
    @Override
    protected List<GameRecord2> getRecords() {
        return VideoGameListLoader.getInstance().getItems();
    }

    @Override
    protected void onRecordClick(String videoId) {
        PageRouter.openVideo(videoId);
    }

    @Override
    protected String getTitle(GameRecord2 record) {
        return record.getTitle();
    }
}
