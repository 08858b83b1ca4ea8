/*
 * Callbacks for the withdraw and daily taps.
 */
package com.brarano.app.ui.adapter.me;

public interface MeDiamondListener {
    void onWithdrawClick();

    void onDailyClick();
}
