package com.brarano.app.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder of one list item of type T; subclasses bind their views and fill them in bind().
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Annotated fields stay null until this runs on the item view.
     */
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public View getItemView() {
        return itemView;
    }

    public abstract void bind(T data, int position);
}
