/*
 * Detail page for a diamond record: it looks the record up in VideoGameCategoryLoader, labels it
 * with the item's diamond type, and shows the diamond icon and text in the header. It redraws when
 * the loader posts a load event of type 98.
 */
package com.brarano.app.ui.videogame;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.logic.videogame.BaseVideoListLoader;
import com.brarano.app.logic.videogame.VideoGameCategoryLoader;
import com.brarano.app.logic.videogame.model.ItemInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDiamondDetailActivity extends VGRecordDetailBaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDiamondMgrEvent(BaseVideoListLoader.LoadEvent event) {
        AppLog.logMessage("onVideoDiamondMgrEvent");
        if (event == null)return;
        // Only type 98 redraws the record. Other types, such as the 145 the card detail screen
        // listens for, are ignored here.
        if(event.getEventType() == 98) {
            showRecord();
        }
    }

    @Override
    protected ItemInfo findRecord(String id) {
        return VideoGameCategoryLoader.getInstance().getDetail(id);
    }

    @Override
    protected void setupHeader() {
        ivRecord.setImageResource(R.drawable.zs_detail_icon_dia);
        tvRecordDesc.setText(R.string.surplus_diamond);
    }

    @Override
    protected String getRecordType(ItemInfo itemInfo) {
        return itemInfo.getDiamondType();
    }
}
