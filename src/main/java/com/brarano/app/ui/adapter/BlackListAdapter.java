/*
 * RecyclerView adapter that shows BlackListManager's blacklist as rows of avatar, nickname and a
 * remove button. It keeps no copy of the list: the item count and each bind read getBlackList()
 * fresh, so rows reflect whatever the manager holds when the adapter is notified. Tapping remove
 * asks the manager to drop that user by uid; the adapter itself sends no change notification.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.DensityUtils;

import java.util.ArrayList;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's params, so the next statement sets
        // width to match_parent and height to a fixed 60dp.
        View rootView = LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.black_list_item, null);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(60.0F)
        ));
        return new ViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Reads the list again on every bind; a null or empty list leaves the holder as it was.
        final ArrayList<AnchorProfile> data = BlackListManager.getInstance().getBlackList();
        if (data == null || data.size() == 0) {
            return;
        }
        // Relies on position being below the size reported by getItemCount, which reads the same
        // manager list.
        final AnchorProfile profile = data.get(position);
        final ViewHolder holder1 = (ViewHolder) holder;

        ImageLoader.getInstance().loadAvatar(holder1.ivHeader, profile.getHeadImg());
        holder1.tvName.setText(profile.getNickName());

        holder1.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the profile from this bind, so a recycled row removes the
                // uid it was most recently bound to.
                BlackListManager.getInstance().removeFromBlackList(profile.getUId());
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        final ArrayList<AnchorProfile> data = BlackListManager.getInstance().getBlackList();
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;

        @BindView(R.id.btnRemove)
        TextView btnRemove;

        @BindView(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
