/*
 * Binds each Message2 to a row showing the sender's nickname and avatar, the content and a
 * yy/MM/dd date. Tapping the avatar opens the sender's profile through PageRouter. Tapping
 * elsewhere on the row navigates to the attachment's jumpui target when there is one. setMessages
 * stores the list and refreshes every row, and both getItemCount and bindMessage handle a null
 * list.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;

import java.util.List;

/**
 * Lists the messages given to setMessages with sender, text and date.
 */
public class VideoMessageListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored as given, so changes the caller makes to it need another
     * setMessages or a notify call before they show.
     */
    private List<Message2> messages;

    public void setMessages(List<Message2> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a UserLevelViewHolder.
        bindMessage((UserLevelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public UserLevelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_video_message_list, parent, false
        );
        return new UserLevelViewHolder(view);
    }

    public void bindMessage(UserLevelViewHolder holder, int position) {
        // Skips positions outside the current list, which also covers a null list.
        if (position < 0 || messages == null || position >= messages.size()) {
            return;
        }

        final Message2 message = messages.get(position);
        if (message == null) {
            return;
        }

        holder.tvDesc.setText(message.getContent());
        // getSender() must be non-null, since the title, the avatar and the avatar click all read
        // from it.
        holder.tvTitle.setText(message.getSender().nickname);
        holder.tvDate.setText(DateUtils.format(message.getMsgTime(), "yy/MM/dd"));

        ImageLoader.getInstance().loadAvatar(holder.header, message.getSender().avatarId);

        // Only type 5 messages with a thumbnail move the date into tvDate2 next to the image.
        // Every row first resets these views, so a recycled row starts from the plain date layout.
        holder.ivImage.setVisibility(View.GONE);
        holder.tvDate.setVisibility(View.VISIBLE);
        holder.tvDate2.setVisibility(View.GONE);
        if (message.getType() == 5) {
            // An empty thumbnail URL keeps the plain date layout set by the resets above.
            if (StringUtils.isEmpty(message.getThumbnailUrl())) {
                holder.ivImage.setVisibility(View.GONE);
            } else {
                holder.ivImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(holder.ivImage, message.getThumbnailUrl());

                holder.tvDate.setVisibility(View.GONE);
                holder.tvDate2.setVisibility(View.VISIBLE);
                holder.tvDate2.setText(DateUtils.format(message.getMsgTime(), "yy/MM/dd"));
            }
        }

        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender's userId is read when the tap happens, from the message captured at
                // bind time.
                PageRouter.openUserProfile(message.getSender().userId);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the attachment and its jumpui are checked, so tapping a message with no
                // target does nothing.
                if (message.getAttach() != null && message.getAttach().jumpui != null) {
                    PageRouter.navigate(message.getAttach().jumpui);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return ListUtils.isEmpty(messages) ? 0 : messages.size();
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.header)
        CCCircleImageView header;
        @BindView(R.id.tvDate2)
        TextView tvDate2;
        @BindView(R.id.ivImage)
        RoundedImageView ivImage;

        public UserLevelViewHolder(View view) {
            super(view);
            // ButterKnife fills the annotated fields by id from the item_video_message_list view.
            ButterKnife.bind(this, view);
        }
    }
}
