/*
 * Counts and binds rows straight from UnreadMessageManager.getInstance().getFeedMessages() and
 * stores no list of its own, so getItemCount() and onBindViewHolder() each see whatever that call
 * returns at that moment. FeedHolder looks up the six row views once per inflated item.
 * onBindViewHolder() fills them from the VideoItem at the position, its AnchorProfile, and two
 * counts from ChatManager. It also sets a click listener that hands the position to PageRouter.
 */
package com.brarano.app.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.ChatManager;
import com.brarano.app.logic.videogame.UnreadMessageManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.PageRouter;

import java.util.List;

/**
 * The feed of videos posted by the people one follows, read from UnreadMessageManager on every
 * count and bind: poster, cover, title and the like and comment counts; a tap opens the feed
 * player at that video.
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.FeedHolder> {

    /**
     * Used only as the context for the layout inflater.
     */
    private final Activity activity;

    public DynamicAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public FeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the row gets layout params made for it.
        return new FeedHolder(LayoutInflater.from(activity).inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedHolder holder, final int position) {
        List<VideoItem> items = UnreadMessageManager.getInstance().getFeedMessages();
        // A null list, a position past its end or a null entry returns without touching the
        // holder's views, so a recycled row keeps what it showed before.
        if (items == null || position >= items.size() || items.get(position) == null) {
            return;
        }
        VideoItem item = items.get(position);
        AnchorProfile anchor = item.getAnchor();
        if (anchor != null) {
            ImageLoader.getInstance().loadAvatar(holder.ivHeader, anchor.getHeadImg());
            holder.tvName.setText(anchor.getNickName());
        }
        ImageLoader.getInstance().loadImage(holder.ivCover, item.getImageUrl());
        holder.tvTitle.setText(item.getTitle());
        holder.tvLike.setText(ChatManager.getInstance().getLikeCount(item));
        // String.valueOf is needed because setText with an int would be taken as a string resource
        // id.
        holder.tvComment.setText(String.valueOf(ChatManager.getInstance().getVideoCommentsCount(item.getVideoId())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index this row had in getFeedMessages() when it was bound.
                PageRouter.openFeedVideo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from the manager counts as an empty feed.
        List<VideoItem> items = UnreadMessageManager.getInstance().getFeedMessages();
        return items == null ? 0 : items.size();
    }

    static class FeedHolder extends RecyclerView.ViewHolder {
        final ImageView ivHeader;
        final TextView tvName;
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvLike;
        final TextView tvComment;

        FeedHolder(View itemView) {
            super(itemView);
            ivHeader = (ImageView) itemView.findViewById(R.id.ivHeader);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvLike = (TextView) itemView.findViewById(R.id.tvLike);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
        }
    }
}
