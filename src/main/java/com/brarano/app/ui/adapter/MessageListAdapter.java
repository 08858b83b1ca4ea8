/*
 * Shows the chat conversation list, reading ChatFriendManager's items afresh for every count and
 * bind, so the rows follow that manager's current list. Each row shows avatar, name, an optional
 * auth badge and title icon, a last-message line styled by its type, the formatted time and an
 * unread badge. A tap clears the item's unread count through ChatFriendManager and then opens the
 * chat via PageRouter.
 */
package com.brarano.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.videogame.ChatFriendManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.ui.PageRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.message_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) viewHolder;

            List<ChatItem> items = ChatFriendManager.getInstance().getItems();
            if(items == null)
                return;
            final ChatItem item = items.get(i);
            if(item == null){
                return;
            }
            // Only authType 1 shows the badge; it is set GONE otherwise so recycled rows lose it.
            h.tvHumanAuth.setVisibility(item.getAuthType() == 1?View.VISIBLE:View.GONE);
            ImageLoader.getInstance().loadImage(h.header, item.getAvatarId());
            h.tvTitle.setText(item.getNickName());

            // The title icon shows only for a nonzero icon resource when MeowApp.hasValue is false
            // for the group uid; otherwise it is cleared so a recycled row does not keep another
            // chat's icon.
            if(item.getIconRes() != 0 && !MeowApp.hasValue(item.getGroupUid())){
                final Drawable icon_woman = ContextCompat.getDrawable(MeowApp.getAppContext(), item.getIconRes());
                // Bounds must be set because setCompoundDrawables draws with them as given.
                icon_woman.setBounds(0, 0, icon_woman.getIntrinsicWidth(), icon_woman.getIntrinsicHeight());
                h.tvTitle.setCompoundDrawables(null, null, icon_woman, null);
            }else{
                h.tvTitle.setCompoundDrawables(null, null, null, null);
            }
            AnchorProfile activity = VideoGameManager.getInstance().getActiveProfile();
            if(activity != null){
                boolean is = activity.isIdentityVerified();
            }

            h.tvDesc.setText(item.getDesc());
            // Desc type 11 gets the call icon, 20 the missed-call icon in font_color_6, any other
            // type no icon; both icons get 8dp padding.
            if (item.getDescType() == 11) {
                final Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_msg_me_call);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                h.tvDesc.setCompoundDrawables(drawable, null, null, null);
                h.tvDesc.setCompoundDrawablePadding(DensityUtils.dp2px(8));
                h.tvDesc.setTextColor(ResourceUtils.getColor(R.color.font_color_3));
            } else if (item.getDescType() == 20){
                final Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.match_miss_call_red_s);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                h.tvDesc.setCompoundDrawables(drawable, null, null, null);
                h.tvDesc.setCompoundDrawablePadding(DensityUtils.dp2px(8));
                h.tvDesc.setTextColor(ResourceUtils.getColor(R.color.font_color_6));
            } else {
                // Color and drawable are reset here because a recycled row may carry type 20's
                // styling.
                h.tvDesc.setCompoundDrawables( null, null, null, null);
                h.tvDesc.setTextColor(ResourceUtils.getColor(R.color.font_color_3));
            }
            // mtime is a numeric string; a null or non-numeric value makes Long.parseLong throw
            // NumberFormatException out of the bind.
            final String time = DateUtils.formatTime(Long.parseLong(item.getMtime()));
            h.tvDate.setText(time);
            // A count of 3 shows "3"; zero or negative hides the badge.
            if (item.getUnreadCount() > 0) {
                h.tvUnReadCount.setVisibility(View.VISIBLE);
                h.tvUnReadCount.setText("" + item.getUnreadCount());
            } else {
                h.tvUnReadCount.setVisibility(View.GONE);
            }

            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unread is cleared before the chat opens; the adapter is not notified here,
                    // so the badge updates only when something rebinds the row.
                    ChatFriendManager.getInstance().clearUnread(item);
                    PageRouter.openChat(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        List<ChatItem> items = ChatFriendManager.getInstance().getItems();
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.header)
        CircleImageView header;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.tv_unReadCount)
        TextView tvUnReadCount;

        @BindView(R.id.tv_human_auth)
        TextView tvHumanAuth;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
