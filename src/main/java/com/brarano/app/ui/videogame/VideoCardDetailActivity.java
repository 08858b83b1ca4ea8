/*
 * Detail page for a card record: it looks the record up in VideoGameListLoader, labels it with the
 * item's card type, and shows the card icon and text in the header. It redraws the record when the
 * loader posts a load event of type 145.
 */
package com.brarano.app.ui.videogame;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.logic.videogame.BaseVideoListLoader;
import com.brarano.app.logic.videogame.VideoGameListLoader;
import com.brarano.app.logic.videogame.model.ItemInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardDetailActivity extends VGRecordDetailBaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCardMgrEvent(BaseVideoListLoader.LoadEvent event) {
        AppLog.logMessage("onVideoCardMgrEvent");
        // Only a load event of type 145 redraws the record. Every other type posted on the same
        // event class is ignored.
        if (event == null)return;
        if(event.getEventType() == 145) {
            showRecord();
        }
    }

    @Override
    protected ItemInfo findRecord(String id) {
        return VideoGameListLoader.getInstance().getDetail(id);
    }

    @Override
    protected void setupHeader() {
        ivRecord.setImageResource(R.drawable.zs_detail_icon_card);
        tvRecordDesc.setText(R.string.surplus_card);
    }

    @Override
    protected String getRecordType(ItemInfo itemInfo) {
        return itemInfo.getCardType();
    }
}
