/*
 * Holds no list of its own. getItemCount, getItemViewType and onBindViewHolder each fetch the chat
 * history from VideoGameMessageHandler again, so rows follow the handler's current list, and
 * whoever changes that list must notify the adapter. The view type chooses the right-side layout
 * for my messages and the left-side one for everything else. Binding fills the avatar, time, text
 * with its translation and thumbnail, and sets the tap handlers. A long press posts a ProfileModel
 * carrying the message on the default EventBus.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.videogame.VideoGameMessageHandler;
import com.brarano.app.logic.videogame.VideoGameSoundPlayer;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.event.ProfileModel;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The messages of the open one-to-one chat, read from the bound session's history (list type 3)
 * on every count and bind. My messages are drawn on the right, the peer's on the left; a long
 * press asks the screen to report the message, a tap on a video or photo opens it, a tap on a
 * voice message plays it.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {

    /**
     * Key of the one-to-one chat history in the message handler.
     */
    private static final int LIST_TYPE_CHAT = 3;
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_MINE = 1;

    public ChatMessageAdapter() {
    }

    private List<Message2> getMessages() {
        return VideoGameMessageHandler.getInstance().getLocalHistoryMessages(LIST_TYPE_CHAT);
    }

    @Override
    public int getItemViewType(int position) {
        List<Message2> messages = getMessages();
        // Out-of-range positions and null entries fall back to the peer layout instead of
        // throwing.
        if (messages != null && position < messages.size() && messages.get(position) != null
                && messages.get(position).isMySendedMessage()) {
            return TYPE_MINE;
        }
        return TYPE_OTHER;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MINE ? R.layout.item_chat_message_mine : R.layout.item_chat_message_other;
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        List<Message2> messages = getMessages();
        // The history may have changed between count and bind. A stale position or null message
        // returns early, and the recycled row keeps what it showed before.
        if (messages == null || position >= messages.size()) {
            return;
        }
        final Message2 message = messages.get(position);
        if (message == null) {
            return;
        }
        if (message.getSender() != null) {
            ImageLoader.getInstance().loadAvatar(holder.ivHead, message.getSender().avatarId);
        }
        holder.tvTime.setText(displayTime(message.getMsgTime()));
        String content = message.getContent();
        // A translation is appended on its own line, so "Hello" with translation "Bonjour" shows
        // as "Hello\nBonjour".
        if (!StringUtils.isEmpty(message.getTranslateContent())) {
            content = content + "\n" + message.getTranslateContent();
        }
        holder.tvContent.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        holder.tvContent.setText(content);
        final boolean voice = message.getType() == 3;
        String thumb = message.getThumbnailUrl();
        // Only non-voice messages fall back to the resource URL as the image, since a voice
        // message's resource is its audio.
        if (StringUtils.isEmpty(thumb) && !voice) {
            thumb = message.getResUrl();
        }
        if (StringUtils.isEmpty(thumb)) {
            holder.ivImage.setVisibility(View.GONE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(holder.ivImage, thumb);
        }
        // A voice message without text still gets a visible label built from the sender's
        // nickname, or an empty name when there is no sender.
        if (voice && StringUtils.isEmpty(content)) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(holder.itemView.getContext().getString(R.string.msgtype_voice,
                    message.getSender() != null ? message.getSender().nickname : ""));
        }
        // Types 4, 10 and 12 open the video detail; type 2 opens the preview at this position over
        // the whole history. Any other type ignores the tap.
        final boolean video = message.getType() == 4 || message.getType() == 10 || message.getType() == 12;
        final int index = position;
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video) {
                    PageRouter.openPrivateVideoDetail(message);
                } else if (message.getType() == 2) {
                    PageRouter.openMediaPreview(index, getMessages());
                }
            }
        });
        // a tap on a voice message plays it, and the voice messages after it
        holder.itemView.setOnClickListener(!voice ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is set as the player's audio getter on every tap, before playback
                // starts. Non-voice rows get a null click listener, so a recycled row loses a
                // voice handler it had before.
                VideoGameSoundPlayer.setAudioGetter(VideoGameMessageHandler.getInstance());
                VideoGameSoundPlayer.startLoopPlay(message.getResUrl());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click runs after it.
                ProfileModel event = new ProfileModel();
                event.setProfile(message);
                EventBus.getDefault().post(event);
                return true;
            }
        });
    }

    /**
     * A stored time (seconds or milliseconds) as list text.
     */
    private static String displayTime(String raw) {
        // The first call's result, if it is all digits, is parsed and formatted by the long
        // overload; any other result is shown as it is.
        String millis = DateUtils.formatTime(raw);
        return StringUtils.isNumeric(millis) ? DateUtils.formatTime(Long.parseLong(millis)) : millis;
    }

    @Override
    public int getItemCount() {
        List<Message2> messages = getMessages();
        return messages == null ? 0 : messages.size();
    }

    /**
     * Both message layouts must contain all four ids, because binding uses every field without a
     * null check.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvContent;
        final ImageView ivImage;
        final TextView tvTime;

        MessageHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.ivHead);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
