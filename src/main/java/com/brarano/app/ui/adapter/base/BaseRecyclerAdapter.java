/*
 * Keeps its own dataList, which setDataList() or setItems() replaces as a whole, and answers
 * RecyclerView's count, create and bind calls from it. Subclasses supply only the layout id and
 * the holder for a view type.
 */
package com.brarano.app.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that inflates getLayoutResId(viewType), makes the holder with createViewHolder and
 * binds item i of the data list to it.
 */
public abstract class BaseRecyclerAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> dataList = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter. A
     * null list leaves the adapter empty, and every row is rebound.
     */
    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        setDataList(list);
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast requires createViewHolder() to return a BaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(dataList.get(position), position);
    }

    /**
     * viewType comes from getItemViewType(), which this class leaves at RecyclerView's default of
     * 0, so one layout serves all rows unless a subclass overrides it.
     */
    protected abstract int getLayoutResId(int viewType);

    protected abstract BaseViewHolder createViewHolder(View itemView, int viewType);
}
