/*
 * Shows the comments that ChatManager holds for the video id given at construction. Each row has
 * the time, author, avatar and text, plus a quoted block when the comment replies to another one.
 * The adapter keeps no list: the count and each row are read from ChatManager on every call, so
 * after those comments change the owner has to call a notify method before the view reflects them.
 * Tapping a row posts a TitleSubtitleModel with the comment's id and author name on the default
 * EventBus.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.ChatManager;
import com.brarano.app.logic.request.CommentList;
import com.brarano.app.ui.event.TitleSubtitleModel;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String videoId;

    public VideoCommentAdapter(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the width and height set on the layout's root element,
        // so the layout manager's default layout params are used instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_comment_item,
                null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created here is a ViewHolder, so this check only filters out holders of
        // some other type.
        if (holder instanceof ViewHolder) {
            ViewHolder myHolder = (ViewHolder) holder;

            List<CommentList.Comment> comments = ChatManager.getInstance().getComments(videoId);
            if (comments == null) {
                return;
            }

            final CommentList.Comment comment = comments.get(position);
            if (comment == null) {
                return;
            }

            // createTime must be a decimal string of epoch milliseconds. parseLong throws
            // NumberFormatException on null or non-numeric text. The resulting Long is formatted
            // as month.day hour:minute.
            String time = DateUtils.getDateFormat("MM.dd HH:mm")
                    .format(Long.valueOf(Long.parseLong(comment.getCreateTime())));
            myHolder.tvTime.setText(time);
            myHolder.tvNickname.setText(comment.getAuthorName());
            myHolder.tvContent.setText(comment.getText());
            ImageLoader.getInstance().loadImage(myHolder.userHead, comment.getAuthorUrl());

            // An empty target id marks a comment that replies to no one. Visibility is set in both
            // branches because a recycled row may still show an earlier reply's quote block.
            if (StringUtils.isEmpty(comment.getTargetId())) {
                myHolder.sourceLayout.setVisibility(View.GONE);
            } else {
                myHolder.sourceLayout.setVisibility(View.VISIBLE);
                myHolder.tvSourceNickName.setText(comment.getTargetName());
                myHolder.tvSourceContent.setText(comment.getTargetText());
            }

            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's comment object, so the tap reports that
                    // comment even if the list changes later.
                    EventBus.getDefault().post(new TitleSubtitleModel(
                            comment.getId(), comment.getAuthorName()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        List<CommentList.Comment> comments = ChatManager.getInstance().getComments(videoId);
        // A null list gives zero rows.
        return comments == null ? 0 : comments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvNickname)
        TextView tvNickname;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.userHead)
        CircleImageView userHead;
        @BindView(R.id.tvSourceContent)
        TextView tvSourceContent;
        @BindView(R.id.sourceLayout)
        RelativeLayout sourceLayout;
        @BindView(R.id.tvSourceNickName)
        TextView tvSourceNickName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
