/*
 * Shows the followed-user list as RecyclerView rows grouped under sticky letter headers, with
 * optional check boxes for multi-selection. Row count, header ids, header text and letter lookup
 * all read FriendManager's list for the current category on each call, while row content reads
 * dataList, so both lists are indexed by the same position. Selection lives in selectedItems,
 * which setMode and setDataList leave alone until clearSelection is called. A row tap opens the
 * profile, the call button starts a call and the unfollow button unfollows, through PageRouter and
 * FriendManager.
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

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {

    /**
     * Key passed to FriendManager.getList; it picks the list that gives the row count and the
     * headers.
     */
    private int category;
    private List<FeedListApi.UserBrief> dataList;
    private String mode;
    private char lastInitial = 0x0;
    private int headerCount = 0;
    /**
     * Users ticked while check boxes are shown; membership is tested with contains, so it follows
     * UserBrief.equals.
     */
    private List<FeedListApi.UserBrief> selectedItems = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup recyclerView) {
        return createHeaderViewHolder(recyclerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDataList(List<FeedListApi.UserBrief> dataList) {
        this.dataList = dataList;
    }

    /**
     * Returns the live list, not a copy, so later ticks and clearSelection show up in what the
     * caller holds.
     */
    public List<FeedListApi.UserBrief> getSelectedItems() {
        return selectedItems;
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * Rebinds every row because mode decides whether check boxes are shown.
     */
    public void setMode(String mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_item,
                null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            if (dataList == null) {
                return;
            }
            // Position comes from FriendManager's count, so dataList must hold at least that many
            // entries for this lookup to stay in range.
            final FeedListApi.UserBrief user = dataList.get(position);
            if (user == null) {
                return;
            }

            itemHolder.tvName.setText(user.nickName);
            ImageLoader.getInstance().loadImage(itemHolder.ivHeader, user.headerUrl);

            // any mode other than "normal" shows the selection check boxes
            if (mode != null && !mode.equals("normal")) {
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                // The checked state is set on every bind because a recycled row may carry the tick
                // of another user.
                if (selectedItems.contains(user)) {
                    itemHolder.checkBox.setChecked(true);
                } else {
                    itemHolder.checkBox.setChecked(false);
                }
                itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box, so isChecked gives the new state;
                        // the contains check keeps one entry per user.
                        if (itemHolder.checkBox.isChecked()) {
                            if (!selectedItems.contains(user)) {
                                selectedItems.add(user);
                            }
                        } else {
                            selectedItems.remove(user);
                        }
                    }
                });
            } else {
                itemHolder.checkBox.setVisibility(View.GONE);
            }

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openNewProfile(user.uid);


                }
            });


            itemHolder.btnUnfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the swiped row after asking FriendManager to unfollow; the adapter
                    // itself is not notified here.
                    FriendManager.getInstance().unfollow(user.uid);
                    itemHolder.slidLayout.close();
                }
            });

            itemHolder.ibCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.openCallChatWithUser("scan", user.uid, 0);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        List<FeedListApi.UserBrief> clazz = FriendManager.getInstance().getList(category);

        if (clazz == null)
            return 0;
        else return clazz.size();
    }

    // Header id is the first pinyin letter, so every row of a letter shares one header
    @Override
    public long getHeaderId(int position) {
        List<FeedListApi.UserBrief> clazz = FriendManager.getInstance().getList(category);
        // A missing list or an out-of-range position gives id 0, the same id as users whose pinyin
        // is empty.
        if (clazz == null || clazz.size() <= 0 || position >= clazz.size()) {
            return 0;
        }

        if (StringUtils.isEmpty(clazz.get(position).pinyin)) {
            return 0;
        }

        // The char widens to its code, e.g. pinyin "Li" gives 'L', id 76.
        char chara = clazz.get(position).pinyin.charAt(0);

        return chara;
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_list_head, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        List<FeedListApi.UserBrief> clazz = FriendManager.getInstance().getList(category);
        if (clazz == null || clazz.size() <= 0 || position >= clazz.size())
            return;
        // A pinyin of one space has id 32 in getHeaderId yet counts as blank here, so its header
        // label stays empty.
        String letterHeader = "";
        if (!StringUtils.isBlank(clazz.get(position).pinyin)) {
            letterHeader = letterHeader + (clazz.get(position).pinyin.charAt(0));
        }

        holder.tvLetter.setText(letterHeader);
    }

    /**
     * Returns the first position whose pinyin starts with letter, or -1 when none does or the list
     * is empty; the match is case-sensitive, so 'a' does not find "An".
     */
    public int getPositionForLetter(char letter) {
        List<FeedListApi.UserBrief> clazz = FriendManager.getInstance().getList(category);
        if (clazz == null || clazz.size() <= 0)
            return -1;
        // getItemCount fetches the list again on each pass, so the loop bound and clazz come from
        // separate getList calls.
        for (int i = 0; i < getItemCount(); i++) {
            if (!StringUtils.isEmpty(clazz.get(i).pinyin) && clazz.get(i).pinyin.charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLetter;

        public HeaderViewHolder(View headView) {
            super(headView);
            // The header layout's root must itself be a TextView, or this cast throws.
            tvLetter = (TextView) headView;
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.btn_unfollow)
        TextView btnUnfollow;

        @BindView(R.id.slidLayout)
        SlideLayout slidLayout;

        @BindView(R.id.checkBox)
        CheckBox checkBox;

        @BindView(R.id.ibCall)
        ImageView ibCall;


        ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through FriendListAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
