/*
 * Shows anchor search results, each with a head image and nickname, and opens the tapped anchor's
 * profile through PageRouter. setResults replaces the list reference and refreshes every row.
 * Binding reads the anchor at the bound position, while a click looks the list up again using the
 * holder's position at that moment, so a click that lands after setResults goes to the new list.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.ListUtils;

import java.util.List;

public class VideoSearchListAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given; null means no rows.
     */
    private List<AnchorProfile> results;

    public void setResults(List<AnchorProfile> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a UserLevelViewHolder.
        bindResult((UserLevelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public UserLevelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_video_search_list, parent, false
        );
        return new UserLevelViewHolder(view);
    }

    public void bindResult(final UserLevelViewHolder holder, int position) {
        // Skips positions outside the current list, which also covers a null list.
        if (position < 0 || results == null || position >= results.size()) {
            return;
        }

        AnchorProfile anchor = results.get(position);
        if (anchor == null) {
            return;
        }

        // The image and title are set on every bind so that a recycled row never keeps another
        // anchor's data.
        ImageLoader.getInstance().loadImage(holder.header, anchor.getHeadImg());
        holder.tvTitle.setText(anchor.getNickName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the anchor up by the holder's position at click time; a stale or missing
                // position is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || results == null || pos >= results.size()) {
                    return;
                }
                PageRouter.openUserProfile(results.get(pos).getUId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return ListUtils.isEmpty(results) ? 0 : results.size();
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        CCCircleImageView header;
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public UserLevelViewHolder(View view) {
            super(view);
            // ButterKnife fills the header and tvTitle fields by id from the
            // item_video_search_list view.
            ButterKnife.bind(this, view);
        }
    }
}
