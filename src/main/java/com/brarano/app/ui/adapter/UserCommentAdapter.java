/*
 * Shows comment items as item_user_comment rows with avatar, nickname, date and text, and a
 * divider under each row. onCreateViewHolder and onBindViewHolder hand off to the public
 * createHolder and bindItem, so those two can also be called directly. setComments replaces the
 * list and refreshes every row.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request2.CommentData;

import java.util.List;

/**
 * Lists the comments given to setComments.
 */
public class UserCommentAdapter extends RecyclerView.Adapter {

    private List<CommentData.CommentItem> comments;

    public void setComments(List<CommentData.CommentItem> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast holds.
        bindItem((UserCommentHolder) holder, position);
    }

    public void bindItem(UserCommentHolder holder, final int position) {
        // A null list or an out-of-range position leaves the holder untouched instead of throwing.
        if (position < 0 || comments == null || position >= comments.size()) { return; }
        final CommentData.CommentItem item = comments.get(position);
        if (item == null) {
            return;
        }

        ImageLoader.getInstance().loadImage(holder.ivHeader, item.getHeadImg());
        // Concatenating with "" means a null nickname shows as the text "null" rather than leaving
        // the view empty.
        holder.tvName.setText("" + item.getNickName());
        holder.tvDate.setText(item.getCreateTime());
        holder.tvComment.setText(item.getComment());
        // The last item has no divider
        if (position == comments.size() - 1) {
            holder.vSplider.setVisibility(View.INVISIBLE);
        } else {
            holder.vSplider.setVisibility(View.VISIBLE);
        }
    }

    public UserCommentHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params from the XML
        // root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_comment, parent, false);
        return new UserCommentHolder(view);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public static class UserCommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHeader)
        ImageView ivHeader;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.vSplider)
        View vSplider;

        public UserCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
