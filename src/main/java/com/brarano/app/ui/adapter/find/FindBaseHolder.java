/*
 * Common base for the find-screen holders that bind an AnchorProfile; the grid adapter sets the
 * computed cell width and height through these setters before any bind, and subclasses size their
 * views from them.
 */
package com.brarano.app.ui.adapter.find;

import android.view.View;

import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

public abstract class FindBaseHolder extends BaseViewHolder<AnchorProfile> {

    protected int itemWidth, itemHeight;

    public FindBaseHolder(View itemView) {
        super(itemView);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
