package com.brarano.app.ui.widget;

import android.view.View;

/**
 * Page indicator of a ViewFlow: told of the flow, of its scrolling (scroll x first) and of the
 * page it switched to.
 */
public interface FlowIndicator {

    void setViewFlow(ViewFlow view);

    /**
     * Called repeatedly while the flow scrolls; onSwitched reports the page it settles on.
     */
    void onScrolled(int position, int scrollPosition, int pixelScrollOffset, int pixelTotalOffset);

    void onSwitched(View view, int position);
}
