package com.brarano.app.ui.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the card grid for the ViewFlow: each page is a ready view, shown as it was added.
 */
public class CardFlowAdapter extends BaseAdapter {

    private final List<View> pages = new ArrayList<>();

    public CardFlowAdapter() {
    }

    /**
     * Pages are only ever appended, so a page keeps its position for good.
     */
    public void addPage(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, and they stay stable only because pages are appended and never
        // removed.
        return position;
    }

    /**
     * convertView is ignored, and each position always returns its own stored page.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return pages.get(position);
    }
}
