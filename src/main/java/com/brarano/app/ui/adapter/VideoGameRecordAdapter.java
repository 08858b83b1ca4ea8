/*
 * Feeds the shared record-list base adapter: records come from the category loader singleton, each
 * row shows the record's title, and tapping a row passes its key to the detail page.
 */
package com.brarano.app.ui.adapter;

import com.brarano.app.logic.videogame.VideoGameCategoryLoader;
import com.brarano.app.logic.videogame.model.GameRecord2;
import com.brarano.app.ui.PageRouter;

import java.util.List;

public class VideoGameRecordAdapter extends VGRecordListBaseAdapter {

	@Override
	protected List<GameRecord2> getRecords() {
		return VideoGameCategoryLoader.getInstance().getItems();
	}

	@Override
	protected void onRecordClick(String recordKey) {
		PageRouter.openDiamondDetail(recordKey);
	}


	@Override
	protected String getTitle(GameRecord2 t) {
		return t.getTitle();
	}

}
