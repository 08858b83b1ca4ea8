/*
 * Shows a finished video game call's result: the diamond message and play duration from the
 * manager's last gift notice, plus the active profile's head image. The views are filled once from
 * onCreate; the screen does not register for EventBus, so nothing refreshes them later.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DateUtils;

public class WndVideoGameResult extends BaseActivity {

    private TextView timeText;
    private TextView diamondText;
    private ImageView headerImage;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.uivideogame_result);

        ImageView lecture = (ImageView) findViewById(R.id.ivBack);
        ImageView more = (ImageView) findViewById(R.id.ivMore);

        TextView title = (TextView) findViewById(R.id.tvTitleName);
        title.setText(R.string.game_result);

        lecture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WndVideoGameResult.this.finish();
            }
        });

        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageRouter.openPageById("my_diamond");
            }
        });

        diamondText = (TextView) findViewById(R.id.tvGotDiamond);
        timeText = (TextView) findViewById(R.id.tvTimeValue);
        headerImage = (ImageView) findViewById(R.id.ivHeader);

        refreshResult();
    }

    /**
     * Each part is skipped when its source is null, so a missing notice or profile leaves the
     * layout's default content in place.
     */
    private void refreshResult() {
        VideoGameManager.CallInfo callInfo = VideoGameManager.getInstance()
                .getLastGiftNotice();
        if (callInfo != null) {
            diamondText.setText(callInfo.getMessageText() + "");
            timeText.setText(DateUtils.formatDuration(callInfo.getPlayTime()));
        }

        AnchorProfile user = VideoGameManager.getInstance().getActiveProfile();

        if (user != null) {
            ImageLoader.getInstance().loadImage(headerImage, user.getHeadImg());
        }
    }

    /**
     * Opting out of EventBus means a notice or profile that arrives later is not shown until the
     * screen is opened again.
     */
    @Override
    protected boolean registerEventBus() {
        return false;
    }
}
