/*
 * Shows the active profile's level, per-game price and a list of levels. onCreate gives the
 * adapter the profile and requests level info and the tag list. It then either draws at once or
 * asks VideoGameManager to load the profile. ResultEvent type 112 hands a LevelInfo array to the
 * adapter, type 111 stores the current LevelInfo for the progress text, and types 94, 110 and 81
 * redraw. refreshViews reads the active profile from the manager on every call, while the
 * currentUser field backs the price dialog.
 */
package com.brarano.app.ui.videogame;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.request2.LevelInfoApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.VideoUserProfileLevelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoUserProfileLevelActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;

    @BindView(R.id.tvLevelProgress)
    TextView tvLevelProgress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvLevelDesc)
    TextView tvLevelDesc;
    @BindView(R.id.tvPerGameValue)
    TextView tvPerGameValue;

    VideoUserProfileLevelAdapter adapter;
    /**
     * Null until a successful type 111 event; the progress text is written only after it arrives.
     */
    LevelInfoApi.LevelInfo levelInfo;
    /**
     * Set only in onCreate and on type 81; price taps are ignored while it is null.
     */
    AnchorProfile currentUser;
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_user_profile_level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setImageResource(R.drawable.lv_nav_back_white);
        tvTitle.setText("");
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        currentUser = VideoGameManager.getInstance().getActiveProfile();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new VideoUserProfileLevelAdapter(currentUser);
        recyclerView.setAdapter(adapter);
        VideoGameManager.getInstance().requestLevelInfo();
        VideoGameManager.getInstance().requestTagList();
        if (currentUser != null) {
            refreshViews();
        } else {
            // Without a profile, the views stay unfilled until a later event redraws them.
            VideoGameManager.getInstance().loadProfile();
        }
    }

    private void refreshViews() {
        // The local copy shadows the field so that each redraw uses the manager's latest profile.
        AnchorProfile currentUser = VideoGameManager.getInstance().getActiveProfile();
        if (currentUser == null) {
            return;
        }

        tvPerGameValue.setText("" + currentUser.getPrice() + currentUser.getPriceUnit());
        tvLevelDesc.setText("LV." + currentUser.getLvNum());
        if (adapter != null) {
            adapter.setUser(currentUser);
        }
        // The animated setProgress overload exists from API 24, and older versions use the plain
        // call; the value is fixed at 20 whatever the level data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(20, true);
        } else {
            progressBar.setProgress(20);
        }
        // Replaces the text set above, so the shown value is the price followed by the card
        // string.
        tvPerGameValue.setText(
                "" + currentUser.getPrice() + ResourceUtils.getString(R.string.meowchat_card));
        if(levelInfo!=null)
        {
            // An empty diamond value shows as 0, so diamond "120" with a max of 500 reads
            // "120/500", and an empty one reads "0/500".
            tvLevelProgress.setText((StringUtils.isEmpty(levelInfo.getDiamond())?"0":levelInfo.getDiamond())+"/"+levelInfo.getMaxDiamond());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {
            case 94:
                // Only a result of 0 redraws; other results leave the views as they are.
                if (event.getResult() == 0) {
                    refreshViews();
                }
                break;
            case 112:
                // level list
                if (event.getResult() == 0 && event.getPayload() != null) {
                    // The type 112 payload must be a LevelInfo array, or this cast throws
                    // ClassCastException.
                    LevelInfoApi.LevelInfo[] levels = (LevelInfoApi.LevelInfo[]) event.getPayload();
                    // An empty array leaves the adapter's current levels in place.
                    if (!ArrayUtils.isEmpty(levels)) {
                        adapter.setLevels(levels);
                    }

                }
                break;
            case 111:
                // current level info
                if (event.getResult() == 0 && event.getPayload() != null) {
                    levelInfo = (LevelInfoApi.LevelInfo) event.getPayload();
                    refreshViews();
                }
                break;
            case 110:
                if (event.getResult() == 0) {
                    refreshViews();
                }
                break;
            case 81:
                // Unlike the other cases, no result is checked before the field is reloaded.
                currentUser = VideoGameManager.getInstance().getActiveProfile();
                refreshViews();
                break;
            default:
                break;
        }

    }

    @OnClick(R.id.tvPerGameValue)
    public void tvPerGameValueOnClick() {
        if (currentUser == null) {
            return;
        }

        DialogFactory.showPriceDialog(this, currentUser, new DialogCallback() {
            @Override
            public void onSelect(int i, DialogCallback.DialogItem item) {

            }
        });
    }

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {
        // login
        AuthRequestManager.getInstance().requestConfig();
        // Config is requested before the login page opens, and finishing removes this screen from
        // the back stack.
        PageRouter.openLogin();
        finish();
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

}
