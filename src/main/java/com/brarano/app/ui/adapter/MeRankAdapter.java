/*
 * Shows a ranking of AnchorProfile entries in one of two row styles chosen by rankType: 0 gives
 * rows with age, gender and flag plus a profile button, any other value gives rows with a diamond
 * count and a chat button. Row data is never cached; getRankList fetches the list from
 * VideoGameListManager by rankType and rankId on every bind and count, so the count follows the
 * manager's current list. The top three ranks show medal images, later ranks show their number as
 * text.
 */
package com.brarano.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.logic.videogame.VideoGameListManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MeRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * 0 and 1 pick the first or second list in getRankList; other values give a null list and so
     * no rows.
     */
    private int rankType;
    /**
     * Key passed to VideoGameListManager to pick the ranking list.
     */
    private int rankId;

    public MeRankAdapter(int type,int id){
        this.rankType = type;
        this.rankId = id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        if(rankType == 0){
            View view = LayoutInflater.from(MeowApp.getAppContext()).inflate(
                    R.layout.me_rank_itm, null, false);
            // Inflating with no parent drops the root's XML layout params, so full width and a
            // 67dp height are set here.
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(67)));
            return new ViewHolder(view);
        }else {

                View view = LayoutInflater.from(MeowApp.getAppContext()).inflate(
                        R.layout.me_rank_itm_rich, null, false);
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(67)));
                return new RichViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) viewHolder;
            // Re-fetched on each bind, so position i indexes the list as it is now.
            ArrayList<AnchorProfile> data = getRankList();
            if (data == null || data.size() == 0)
                return;
            final AnchorProfile item = data.get(i);
            if (item == null) {
                return;
            }

            ImageLoader.getInstance().loadImage(h.ivHeader, item.getHeadImg());
            h.tvNickname.setText(item.getNickName());
            int response = item.getFlagResId();
            // Passes no URL and the item's flag resource id.
            ImageLoader.getInstance().loadImage(h.ivFlag, null, response);
            h.tvAge.setText("" + item.getAge());

            // Gender 0 gets the woman icon and 1 the man icon; any other value sets no icon in
            // this call.
            if (item.getGender() == 0) {
                final Drawable icon = ContextCompat.getDrawable(MeowApp.getAppContext(),
                        R.drawable.icon_profile_woman);
                // setCompoundDrawables draws using the drawable's bounds, so the intrinsic size is
                // set first.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                h.tvAge.setCompoundDrawables(icon, null, null, null);
            } else if (item.getGender() == 1) {
                final Drawable icon = ContextCompat.getDrawable(MeowApp.getAppContext(),
                        R.drawable.icon_profile_man);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                h.tvAge.setCompoundDrawables(icon, null, null, null);
            }

            // Rank is the one-based position, e.g. i = 4 shows the text 5, while i = 0 to 2 show
            // the images me_rank_1 to me_rank_3.
            int j = i + 1;
            if (j == 1) {
                // Each branch sets both views' visibility since a recycled row may hold either
                // form.
                h.tvRankNumber.setVisibility(View.GONE);
                h.ivRankNumber.setVisibility(View.VISIBLE);
                h.ivRankNumber.setImageResource(R.drawable.me_rank_1);
            } else if (j == 2) {
                h.tvRankNumber.setVisibility(View.GONE);
                h.ivRankNumber.setVisibility(View.VISIBLE);
                h.ivRankNumber.setImageResource(R.drawable.me_rank_2);
            } else if (j == 3) {
                h.tvRankNumber.setVisibility(View.GONE);
                h.ivRankNumber.setVisibility(View.VISIBLE);
                h.ivRankNumber.setImageResource(R.drawable.me_rank_3);
            } else {
                h.ivRankNumber.setVisibility(View.GONE);
                h.tvRankNumber.setVisibility(View.VISIBLE);
                h.tvRankNumber.setText("" + j);
            }

            h.btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button opens the ranked user's profile page by uid.
                    PageRouter.openUserProfile(item.getUId());

                }
            });
        } else if (viewHolder instanceof RichViewHolder) {
            RichViewHolder h = (RichViewHolder) viewHolder;
            ArrayList<AnchorProfile> data = getRankList();
            if (data == null || data.size() == 0)
                return;
            final AnchorProfile item = data.get(i);
            if (item == null) {
                return;
            }
            ImageLoader.getInstance().loadImage(h.ivHeader, item.getHeadImg());
            h.tvNickname.setText(item.getNickName());
            // This style shows the diamond count where the other style shows age, gender and flag.
            h.tvDiamond.setText("" + item.getDiamond());
            int j = i + 1;
            if (j == 1) {
                h.tvRankNumber.setVisibility(View.GONE);
                h.ivRankNumber.setVisibility(View.VISIBLE);
                h.ivRankNumber.setImageResource(R.drawable.me_rank_1);
            } else if (j == 2) {
                h.tvRankNumber.setVisibility(View.GONE);
                h.ivRankNumber.setVisibility(View.VISIBLE);
                h.ivRankNumber.setImageResource(R.drawable.me_rank_2);
            } else if (j == 3) {
                h.tvRankNumber.setVisibility(View.GONE);
                h.ivRankNumber.setVisibility(View.VISIBLE);
                h.ivRankNumber.setImageResource(R.drawable.me_rank_3);
            } else {
                h.ivRankNumber.setVisibility(View.GONE);
                h.tvRankNumber.setVisibility(View.VISIBLE);
                h.tvRankNumber.setText("" + j);
            }

            h.btnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens a chat with the ranked user by uid.
                    PageRouter.openChatByUid(item.getUId());

                }
            });
        }
    }

    /**
     * Returns null for any rankType other than 0 or 1; callers treat null as an empty list.
     */
    private  ArrayList<AnchorProfile> getRankList(){
        if(rankType == 0){
            return VideoGameListManager.getInstance().getFirstTypeLists(rankId);
        }else if(rankType == 1){
            return VideoGameListManager.getInstance().getSecondTypeLists(rankId);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows, so no bind runs for them.
        ArrayList<AnchorProfile> data = getRankList();
        if (data != null) {
            return data.size();
        }
        return 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHeader)
        CircleImageView ivHeader;

        @BindView(R.id.ivFlag)
        ImageView ivFlag;

        @BindView(R.id.tvNickname)
        TextView tvNickname;

        @BindView(R.id.btnCall)
        TextView btnCall;

        @BindView(R.id.tvAge)
        TextView tvAge;

        @BindView(R.id.ivRankNumber)
        ImageView ivRankNumber;

        @BindView(R.id.tvRankNumber)
        TextView tvRankNumber;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static, unlike ViewHolder; it holds the diamond and chat views of me_rank_itm_rich.
     */
    class RichViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHeader)
        CircleImageView ivHeader;

        @BindView(R.id.ivRankNumber)
        ImageView ivRankNumber;

        @BindView(R.id.tvNickname)
        TextView tvNickname;

        @BindView(R.id.tvDiamond)
        TextView tvDiamond;

        @BindView(R.id.btnChat)
        TextView btnChat;

        @BindView(R.id.tvRankNumber)
        TextView tvRankNumber;

        RichViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
