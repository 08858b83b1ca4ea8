/*
 * Callbacks for taps on the settings button and three count areas.
 */
package com.brarano.app.ui.adapter.me;

public interface MeHeaderListener {
    void onSettingClick();

    void onFollowingClick();

    void onGiftClick();

    void onFollowClick();
}
