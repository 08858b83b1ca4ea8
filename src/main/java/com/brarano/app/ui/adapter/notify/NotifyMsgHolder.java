/*
 * Binds one Message2 into a notification row: the sender's nickname as title, the content as
 * description, a yy/MM/dd date and the sender's avatar. Type 5 messages that carry a thumbnail
 * also show the image and move the date to the second date view. Tapping the avatar opens the
 * sender's profile, and tapping the row navigates to the attached jumpui target when there is one.
 * setLineVisible lets the owner hide the row divider.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.R;

public class NotifyMsgHolder extends BaseViewHolder<Message2> {

    @BindView(R.id.ivImage)
    RoundedImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDate2)
    TextView tvDate2;
    @BindView(R.id.header)
    CCCircleImageView header;
    @BindView(R.id.vLine)
    View vLine;

    public NotifyMsgHolder(View itemView) {
        super(itemView);
        super.bindViews(itemView);
    }

    @Override
    public void bind(final Message2 message2, final int position) {


        tvDesc.setText(message2.getContent());
        // getSender() is dereferenced here, in the avatar load and in the avatar listener without
        // a check, so every bound message needs a sender.
        tvTitle.setText(message2.getSender().nickname);
        tvDate.setText(DateUtils.format(message2.getMsgTime(), "yy/MM/dd"));


        ImageLoader.getInstance().loadAvatar(header, message2.getSender().avatarId);

        // Visibility is reset to the default layout on every bind because holders are reused;
        // without it a row last used for a thumbnail message would keep its image and hidden
        // tvDate.
        ivImage.setVisibility(View.GONE);
        tvDate.setVisibility(View.VISIBLE);
        tvDate2.setVisibility(View.GONE);
        // Type 5 messages may carry a thumbnail; the date then moves to the second date view
        if (message2.getType() == 5) {
            // An empty thumbnail URL leaves the default layout, with the date in tvDate.
            if (StringUtils.isEmpty(message2.getThumbnailUrl())) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(ivImage, message2.getThumbnailUrl());
                tvDate.setVisibility(View.GONE);
                tvDate2.setVisibility(View.VISIBLE);
                tvDate2.setText(DateUtils.format(message2.getMsgTime(), "yy/MM/dd"));
            }
        }

        // Listeners are replaced on each bind and capture the current message, so a reused row
        // acts on its new item.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openUserProfile(message2.getSender().userId);
            }
        });
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click does nothing when the message has no attach or its jumpui is null.
                if (message2.getAttach() != null && message2.getAttach().jumpui != null) {
                    PageRouter.navigate(message2.getAttach().jumpui);
                }
            }
        });
    }

    /**
     * The flag means gone: true hides the divider and false shows it.
     */
    public void setLineVisible(boolean isGone) {
        vLine.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }
}
