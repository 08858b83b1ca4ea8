/*
 * Shows the app's version line and opens the terms and privacy pages in the in-app web view. The
 * version text is the app name followed by a fixed "1.0.0", with an optional suffix after an
 * underscore. A back tap simply finishes the screen.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvVersion)
    TextView tvVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty versionCode such as 12 would be appended after an underscore, giving "<app
        // name> 1.0.0_12".
        String versionDesc = ResourceUtils.getString(R.string.app_name) + " 1.0.0";
        String versionCode = "";
        if (!TextUtils.isEmpty(versionCode)) {
            versionDesc += "_" + versionCode;
        }
        tvVersion.setText(versionDesc);
    }

    @OnClick(R.id.tvAgreement)
    public void tvAgreementOnClick() {
        PageRouter.openWeb(ApiUrls.termsUrl);
    }

    @OnClick(R.id.privacy)
    public void onClickPrivacy() {
        PageRouter.openWeb(ApiUrls.policyUrl);
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ui_about;
    }

    /**
     * Returning true has the base class register the screen for events.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }



}
