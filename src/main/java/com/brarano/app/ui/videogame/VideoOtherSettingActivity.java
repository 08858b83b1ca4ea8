/*
 * Settings screen showing the current language and a location-visibility switch, with links to
 * language, block list, about and quit. The switch reads ShowGeoData stored by AppSettings, where
 * "1" means checked. Tapping it flips the value, saves it locally and hands it to CountryManager.
 * Redraws run on create, on resume and after several manager events, but refreshSettings draws
 * nothing until VideoGameManager has an active profile. Quitting asks AuthRequestManager for
 * config; an auth event of type 31 with result 0 then opens login and closes this screen.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.LanguageUtils;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.CountryManager;
import com.brarano.app.logic.request.ShowGeoApi;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoOtherSettingActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.tvLanguage)
    TextView tvLanguage;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.scLocationSwitch)
    SwitchCompat scLocationSwitch;

    AnchorProfile anchorProfile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_other_setting;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    /**
     * Returns early without touching views when there is no active profile. Null ShowGeoData keeps
     * the switch's current state, and any stored value other than "1" unchecks it.
     */
    private void refreshSettings() {
        if (VideoGameManager.getInstance().getActiveProfile() == null) {
            return;
        }
        tvLanguage.setText(LanguageUtils.getLanguageName());

        ShowGeoApi.ShowGeoData showGeoData = AppSettings.getShowGeoData();

        if (showGeoData != null) {
            String showGeo = showGeoData.getShowGeo();
            scLocationSwitch.setChecked("1".equals(showGeo));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (event != null) {
            switch (event.getEventType()) {
                // Only type 81 matters: the cached profile is refreshed before redrawing, so
                // onResume sees it later.
                case 81:
                    anchorProfile = VideoGameManager.getInstance().getActiveProfile();
                    refreshSettings();
                    break;

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        AppLog.logMessage("onUserProfileMgrEvent");
        if (event != null) {
            switch (event.getEventType()) {
                case 20:
                    // A failed type-20 event, meaning any nonzero result, leaves the settings as
                    // shown.
                    if (event.getResult() == 0) {
                        refreshSettings();
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAuthEvent(AuthRequestManager.ResultEvent event) {

        // No null check on the event. Only type 31 with result 0 leaves the screen, after the
        // login page has been opened.
        switch (event.getEventType()) {
            case 31:
                if (event.getResult() == 0) {
                    PageRouter.openLogin();
                    finish();
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOperateEvent(CountryManager.RecvUserOperateEvent event) {

        switch (event.getEventType()) {
            case 40: {
                if (event.getResult() == 0) {
                    refreshSettings();
                }
                break;
            }

        }
    }

    @OnClick(R.id.btnLanguage)
    public void goToLanguageScreen() {
        PageRouter.openLanguage();
    }

    @OnClick(R.id.btnBlock)
    public void goToBlockList() {
        PageRouter.openBlockList();
    }

    @OnClick(R.id.llAbout)
    public void goToAbout() {
        PageRouter.openAbout();
    }

    @OnClick(R.id.tvQuit)
    public void quitClick() {
        // The clicked index and item are not inspected; any item choice starts the config request
        // that leads to the type-31 event.
        DialogFactory.showQuitDialog(this, new DialogCallback() {
            @Override
            public void onItemClick(int index, DialogItem dialogItem) {
                AuthRequestManager.getInstance().requestConfig();
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.scLocationSwitch)
    public void scLocationSwitchOnClick() {
        ShowGeoApi.ShowGeoData showGeoData = AppSettings.getShowGeoData();
        // With nothing saved, a fresh record starting at "1" is used, so the first tap stores "0"
        // and unchecks the switch.
        if (showGeoData == null) {
            showGeoData = new ShowGeoApi.ShowGeoData();
            showGeoData.setShowGeo("1");
        }

        String showGeo;

        if (showGeoData.getShowGeo().equals("1")) {
            showGeo = "0";
        } else {
            showGeo = "1";
        }

        showGeoData.setShowGeo(showGeo);
        // Saved locally before CountryManager is told, so the stored choice changes whatever the
        // outcome of that call.
        AppSettings.saveShowGeoData(showGeoData);


        // The switch is set from the new value rather than left to the click, keeping the
        // displayed state equal to what was saved.
        scLocationSwitch.setChecked(showGeo.equals("1"));

        CountryManager.getInstance().updateShowGeo(showGeoData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(R.string.action_settings);
        anchorProfile = VideoGameManager.getInstance().getActiveProfile();
        // CountryManager loads on every create. If a profile is already cached the screen draws
        // now; otherwise loadProfile is called, and refreshSettings would return early anyway
        // without a profile.
        CountryManager.getInstance().load();
        if (anchorProfile != null) {
            refreshSettings();
        } else {
            VideoGameManager.getInstance().loadProfile();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Anchor info is requested on every resume, but a redraw only happens here once onCreate
        // or event 81 has stored a profile in anchorProfile.
        VideoGameManager.getInstance().requestAnchorInfo();

        if (anchorProfile != null) {
            refreshSettings();
        }
    }
}
