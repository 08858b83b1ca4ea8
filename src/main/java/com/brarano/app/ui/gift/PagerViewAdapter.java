/*
 * Adapter over the prebuilt gift pages shown by the ViewFlow. It holds each page through a weak
 * reference, so the adapter itself does not keep the pages alive. getView ignores convertView and
 * returns the stored page, or null when the position is past the end or the page has been
 * collected.
 */
package com.brarano.app.ui.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PagerViewAdapter extends BaseAdapter {

    List<WeakReference<View>> views = new ArrayList<>();

    public void addView(View view) {
        this.views.add(new WeakReference<>(view));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the WeakReference wrapper, not the page view itself.
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= views.size()) {
            return null;
        }

        return views.get(position).get();
    }
}
