/*
 * Shows the recommended contacts held by the CountryManager singleton as friend_item rows, each
 * with name, username, avatar and a chosen or unchosen look. getItemCount and onBindViewHolder
 * both read getRecommendList again on every call, so that list is the adapter's only data, and any
 * change to it needs a notify call before the rows match. A row click goes to the listener with
 * the bind-time position and the row view.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;
import com.brarano.app.util.AvatarUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.CountryManager;
import com.brarano.app.logic.model.Contact;

import java.util.ArrayList;

public class RecommendUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private BaseRecyclerAdapter.OnItemClickListener listener;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and reused for every
        // later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(R.layout.friend_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        ArrayList<Contact> regionList = CountryManager.getInstance().getRecommendList();
        // A null list already gives a count of zero, so this only guards against the list being
        // cleared between counting and binding.
        if (regionList == null) {
            return;
        }
        final Contact item = regionList.get(position);
        if (item == null) {
            return;
        }

        viewHolder.tvUsername.setText(item.getName());
        viewHolder.tvContactname.setText(item.getUsername());
        // Contacts with a blank avatar URL get a default avatar resource that AvatarUtils picks
        // from the uid; all others are loaded from the URL.
        if (StringUtils.isBlank(item.getAvatarUrl())) {
            viewHolder.headerImage.setImageResource(AvatarUtils.getDefaultAvatar(item.getUid()));
        } else {
            ImageLoader.getInstance().loadImage(viewHolder.headerImage, item.getAvatarUrl());
        }

        //显示不同状态 enable / disable
        context = viewHolder.itemView.getContext();
        // Both branches set every color and visibility because holders are recycled. A chosen
        // contact gets font_color_2 on both text lines, hides the operate button and shows the
        // status icon; an unchosen one shows the operate button and hides the status icon instead.
        if (item.isChoosed()) {
            viewHolder.tvUsername.setTextColor(context.getResources().getColor(R.color.font_color_2));
            viewHolder.tvContactname.setTextColor(context.getResources().getColor(R.color.font_color_2));
            viewHolder.btn_oprate.setVisibility(View.GONE);
            viewHolder.btn_send.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvUsername.setTextColor(context.getResources().getColor(R.color.font_color_8));
            viewHolder.tvContactname.setTextColor(context.getResources().getColor(R.color.font_color_1));
            viewHolder.btn_oprate.setVisibility(View.VISIBLE);
            viewHolder.btn_send.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while no listener is set; the position passed is the one
                // captured when the row was bound.
                if (listener != null) {
                    listener.onItemClick(position, viewHolder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        ArrayList<Contact> regionList = CountryManager.getInstance().getRecommendList();
        return regionList == null ? 0 : regionList.size();
    }

    /**
     * Holds the friend_item views, which ButterKnife.bind looks up in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headerImage)
        ImageView headerImage;
        @BindView(R.id.tvUsername)
        TextView tvUsername;
        @BindView(R.id.status)
        ImageButton status;
        @BindView(R.id.btn_send)
        ImageView btn_send;
        @BindView(R.id.btn_oprate)
        TextView btn_oprate;
        @BindView(R.id.tvContactname)
        TextView tvContactname;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
