/*
 * Shows the user search results given to setResults as friend_list_item rows with nickname and
 * avatar. Tapping a row opens a call chat with that user, tagged with the source "scan". The row's
 * unfollow button unfollows the user through FriendManager and closes the row's slide layout.
 * setResults replaces the list and refreshes every row.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

import java.util.List;

public class SearchFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FeedListApi.UserBrief> results;

    public void setResults(List<FeedListApi.UserBrief> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_item, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            // Null or empty results already give a count of zero, so this check matters only if
            // the list changes between counting and binding.
            if (results == null || results.size() == 0) {
                return;
            }

            FeedListApi.UserBrief user = results.get(position);
            if (user == null) {
                return;
            }

            viewHolder.tvName.setText(user.nickName);
            ImageLoader.getInstance().loadImage(viewHolder.ivHeader, user.headerUrl);

            // Order status "0" and "1" both get the on icon, "2" gets busy, and anything else,
            // null included, gets off.
            if ("0".equals(user.orderStatus) || "1".equals(user.orderStatus)) {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_on));
            } else if ("2".equals(user.orderStatus)) {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_busy));
            } else {
                viewHolder.ivStatus.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cr_state_icon_off));
            }

            // In this list the status icon and the check box stay invisible. INVISIBLE still keeps
            // their space in the layout, which GONE would not.
            viewHolder.ivStatus.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setVisibility(View.INVISIBLE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user captured at bind time is used, so the tap opens a chat with whoever
                    // the row showed when it was last bound.
                    PageRouter.openCallChatFrom("scan",user.uid);
                }
            });
            viewHolder.btnUnfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter does not remove the row itself after unfollowing; the row stays
                    // until new results are set.
                    FriendManager.getInstance().unfollow(user.uid);
                    viewHolder.slidLayout.close();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;
        @BindView(R.id.ivStatus)
        ImageView ivStatus;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.btn_unfollow)
        TextView btnUnfollow;
        @BindView(R.id.slidLayout)
        SlideLayout slidLayout;
        @BindView(R.id.checkBox)
        CheckBox checkBox;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
