/*
 * Grid adapter for the find screen that builds every row as a FindNewHolder from one fixed layout.
 * Cell size is worked out once from the screen width and span count and handed to each new holder.
 * The mask flag is copied into each holder at creation and again on every bind, so a change takes
 * effect when rows rebind. The header count drives the span size of each position, which the item
 * decoration also reads.
 */
package com.brarano.app.ui.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ScreenUtils;

public class FindGridAdapter extends BaseRecyclerAdapter {


    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return newHolder(itemView, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    private int spanCount;

    private int itemWidth, itemHeight;

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    //页头的数量
    private int headerCount;


    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_new_host;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindFindHolder((FindBaseHolder) holder, position);
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public FindGridAdapter(Context context, int spanCount) {
        this.spanCount = spanCount;
        // Cell width is the screen width minus span+1 gaps of 4dp, split evenly; e.g. 1080px wide
        // with 4dp = 12px and 2 spans gives (1080-36)/2 = 522px, and height 522*1.35 = 704px after
        // truncation.
        this.itemWidth = (int) (1.0F * (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(4) * (spanCount + 1)) / spanCount);
        this.itemHeight = (int) (itemWidth * 1.35f);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FindBaseHolder baseHolder = (FindBaseHolder) holder;
        bindFindHolder(baseHolder, position);
    }

    private boolean showMask;

    protected FindBaseHolder newHolder(View view, int type) {
        FindNewHolder findHolder = new FindNewHolder(view);
        findHolder.setItemWidth(itemWidth);
        findHolder.setItemHeight(itemHeight);
        findHolder.setSelectMode(showMask);
        return findHolder;
    }

    /**
     * Both bind entry points come here; the cast holds because newHolder only creates
     * FindNewHolder instances, and the mask flag is re-applied since a recycled holder may carry
     * an older value.
     */
    public void bindFindHolder(FindBaseHolder holder, int position) {
        ((FindNewHolder) holder).setSelectMode(showMask);
        super.bindViewHolder(holder, position);
    }


    /**
     * Positions before headerCount take one column; from headerCount on, an item spans the whole
     * row, e.g. with 3 spans and 2 headers position 2 returns 3.
     */
    public int getSpanSize(int position) {
        if (position >= headerCount) {
            return spanCount;
        }
        return 1;
    }
}
