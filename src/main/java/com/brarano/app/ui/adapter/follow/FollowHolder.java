/*
 * Fills one user row from a UserBrief, showing the avatar image and the nickname. The constructor
 * binds the annotated views before any bind call can read them. When the item or its nickname is
 * missing, bind falls back to an empty name and a null image address.
 */
package com.brarano.app.ui.adapter.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.ui.widget.rclayout.RCImageView;

public class FollowHolder extends BaseViewHolder<FeedListApi.UserBrief> {
    @BindView(R.id.ivHeader)
    RCImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.vLine)
    View vLine;

    public FollowHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    @Override
    public void bind(FeedListApi.UserBrief data, int position) {
        String name = "";
        String url = null;
        if (data != null) {
            if (data.nickName != null) {
                name = data.nickName;
            }
            url = data.headerUrl;
        }
        // A null url is still passed, so the loader runs on every bind, even when there is no
        // item.
        ImageLoader.getInstance().loadImage(ivHeader, url);
        tvName.setText(name);
    }
}
