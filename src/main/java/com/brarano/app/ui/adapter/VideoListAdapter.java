/*
 * Shows the cached videos for a category and subcategory from VideoGameManager3 as square
 * thumbnails, each a third of the screen width wide. When isSelf(category) holds and edit mode is
 * off, an add cell of view type 0 sits at position 0 and shifts every video row down by one.
 * getItemCount, getItemViewType and onBindViewHolder must all agree on that offset. In edit mode,
 * tapping a row sets the selected flag on the VideoItem objects returned by getCachedList:
 * selectVideo marks a single item in single-selection mode, and other modes toggle the tapped
 * item. OnSelectChangeListener is told after every row tap.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.event.AddButtonEvent;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String category;
    private String subCategory;

    /**
     * Turning edit mode on removes the add cell and changes the row count, which is why
     * setEditMode refreshes every row.
     */
    private boolean editMode;
    /**
     * When set, rows of items whose status is not "1" have their marker hidden in edit mode, and
     * single-selection taps on those items are ignored.
     */
    private boolean selectAll;
    private int selectMode; // 1: single selection
    /**
     * Called after every tap on a video row, whether or not edit mode is on and whether or not
     * anything changed.
     */
    private OnSelectChangeListener selectListener;

    public VideoListAdapter(String category, String subCategory) {
        this.category = category;
        this.subCategory = subCategory;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean selectAll) {
        // Stores the flag without refreshing, so rows already on screen change only when they are
        // bound again.
        this.selectAll = selectAll;
    }

    public void setSelectMode(int selectMode) {
        // Like setSelectAll, this takes effect at the next tap or bind without a refresh.
        this.selectMode = selectMode;
    }

    public void setSelectListener(OnSelectChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.video_list_item_add, null);
            // Width and height are both a third of the screen width, so cells are square: a 1080
            // px wide screen gives 360 by 360.
            int width = DensityUtils.getScreenWidth(MeowApp.getInstance()) / 3;
            int height = DensityUtils.getScreenWidth(MeowApp.getInstance()) / 3;
            view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.video_list_item, null);
            int width = DensityUtils.getScreenWidth(MeowApp.getInstance()) / 3;
            int height = DensityUtils.getScreenWidth(MeowApp.getInstance()) / 3;
            view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder myHolder = (ViewHolder) holder;

            // The list is re-read on every bind, so it has to match the size that getItemCount
            // reported.
            ArrayList<VideoItem> list = VideoGameManager3.getInstance()
                    .getCachedList(category, subCategory, null);
            if (list == null) {
                return;
            }

            // the first cell is the add button
            if (MeowApp.getInstance().isSelf(category) && !editMode) {
                // With the add cell at position 0, adapter position 3 shows list item 2.
                position -= 1;
            }

            final VideoItem item = list.get(position);
            if (item == null) {
                return;
            }

            // Only items whose isHead is "0" ever get a selection marker; every other item has it
            // hidden in edit mode.
            if (editMode && "0".equals(item.isHead)) {
                if (selectAll) {
                    // Under select-all, the marker is hidden for items whose status is not "1",
                    // while its icon still follows the selected flag.
                    if (!item.getStatus().equals("1")) {
                        myHolder.ivSelect.setVisibility(View.GONE);
                    }
                    myHolder.ivSelect.setImageResource(item.selected ?
                            R.drawable.video_icon_delete_s : R.drawable.video_icon_delete_n);
                } else {
                    myHolder.ivSelect.setVisibility(View.VISIBLE);
                    myHolder.ivSelect.setImageResource(item.selected ?
                            R.drawable.video_icon_delete_s : R.drawable.video_icon_delete_n);
                }
            } else {
                myHolder.ivSelect.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadImage(myHolder.image, item.thumbUrl);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        // In single-selection mode, selectVideo clears every other item and marks
                        // this one, and a full refresh then redraws all the markers.
                        if (selectMode == 1) {
                            if (selectAll) {
                                if (item.getStatus().equals("1")) {
                                    selectVideo(item.id);
                                    notifyDataSetChanged();
                                }
                            } else {
                                selectVideo(item.id);
                                notifyDataSetChanged();
                            }
                        } else {
                            // In other modes the tapped item's flag is toggled and only this row's
                            // icon is updated, without a refresh; items whose isHead is not "0"
                            // ignore the tap.
                            if ("0".equals(item.isHead)) {
                                if (item.selected) {
                                    myHolder.ivSelect.setImageResource(R.drawable.video_icon_delete_n);
                                    item.selected = false;
                                } else {
                                    myHolder.ivSelect.setImageResource(R.drawable.video_icon_delete_s);
                                    item.selected = true;
                                }
                            }
                        }
                    }

                    if (selectListener != null) {
                        selectListener.onSelectChanged();
                    }
                }
            });
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder myHolder = (AddViewHolder) holder;
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell does nothing itself; it posts an AddButtonEvent on the default
                    // EventBus.
                    EventBus.getDefault().post(new AddButtonEvent());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: with isSelf true, edit mode off and 5 cached items this gives 6. A null list
        // gives 1, just the add cell. In the other case the same list gives 5 or 0.
        if (!editMode && MeowApp.getInstance().isSelf(category)) {
            ArrayList<VideoItem> list = VideoGameManager3.getInstance()
                    .getCachedList(category, subCategory, null);
            return list == null ? 1 : (1 + list.size());
        } else {
            ArrayList<VideoItem> list = VideoGameManager3.getInstance()
                    .getCachedList(category, subCategory, null);
            return list == null ? 0 : list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same condition as getItemCount, so type 0 appears only while the add cell
        // is counted.
        if (!editMode && MeowApp.getInstance().isSelf(category)) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Marks the item whose id equals the given one and clears every other item. For ids "a", "b"
     * and "c" with id "b", only "b" ends up selected. An empty id changes nothing.
     */
    private void selectVideo(String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }

        ArrayList<VideoItem> list = VideoGameManager3.getInstance()
                .getCachedList(category, subCategory, null);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(id)) {
                    list.get(i).selected = true;
                } else {
                    list.get(i).selected = false;
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.btnPlay)
        ImageView btnPlay;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;
        @BindView(R.id.tvTime)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnAdd)
        ImageView btnAdd;

        AddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChanged();
    }
}
