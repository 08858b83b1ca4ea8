/*
 * Shows chat messages as bubbles, styled by whether the signed-in user sent each one, with an
 * optional translation line below. addMessage creates the list lazily, appends one message and
 * rebinds every row; clearMessages empties the list. Every row uses the same layout and
 * TouziItemHolder, and createHolder inflates it the same way for both view types.
 */
package com.brarano.app.ui.videogame;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;

public class VideoTextChatMessageAdapter extends RecyclerView.Adapter {

    private final int typeOther = 0;
    private final int typeMine = 1;


    private ArrayList<Message2> messages;


    public VideoTextChatMessageAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TouziItemHolder) holder, position);
    }


    public TouziItemHolder createHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the layout root's LayoutParams, so the next lines set
        // them explicitly to full width and content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videogame_chat_message_view, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new TouziItemHolder(view);
    }

    public void bindHolder(TouziItemHolder holder, int position) {
        // Out-of-range positions or a null or empty list leave the holder as it is.
        if (position < 0 || ListUtils.isEmpty(messages) || position >= messages.size()) {
            return;
        }
        Message2 msg = messages.get(position);
        if (msg == null || holder == null) {
            return;
        }

        if (msg.isMySendedMessage()) {
            holder.ll_content.setBackgroundResource(R.drawable.bg_video_chat_msg_me);
            holder.tvDesc.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_0));
        } else {
            holder.ll_content.setBackgroundResource(R.drawable.bg_video_chat_msg_other);
            holder.tvDesc.setTextColor(ContextCompat.getColor(MeowApp.getInstance(), R.color.font_color_1));
        }
        holder.tvDesc.setText(msg.getContent());
        // The explicit GONE matters for recycled holders: without it, a translation from an
        // earlier message would stay visible.
        if (StringUtils.isBlank(msg.getTranslateContent())) {
            holder.tvTranslate.setVisibility(View.GONE);
        } else {
            holder.tvTranslate.setVisibility(View.VISIBLE);
            holder.tvTranslate.setText(msg.getTranslateContent());
        }
    }


    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // typeMine is chosen when the message was sent by the signed-in user; null messages and an
        // empty list give typeOther.
        int type = typeOther; // default
        if (messages != null && messages.size() > 0) {
            Message2 msg = messages.get(position);
            if (msg != null && msg.isMySendedMessage()) {
                type = typeMine;
            }
        }
        return type;
    }

    public void addMessage(Message2 message) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(message);

        // Each append rebinds every row, not just the new one.
        notifyDataSetChanged();
    }

    public void clearMessages() {
        if (messages != null) {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Fields are package-private because the
     * VideoTextChatMessageAdapter$TouziItemHolder_ViewBinding class assigns them directly.
     */
    static class TouziItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        CCCircleImageView header;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.tvTranslate)
        TextView tvTranslate;

        @BindView(R.id.ll_content)
        LinearLayoutCompat ll_content;


        TouziItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
