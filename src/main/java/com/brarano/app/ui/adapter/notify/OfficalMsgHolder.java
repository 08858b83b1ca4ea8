/*
 * Binds a Message2 into an official-message row that shows its content and thumbnail, and
 * navigates to the attached jumpui target when the row is tapped.
 */
package com.brarano.app.ui.adapter.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.R;

public class OfficalMsgHolder extends BaseViewHolder<Message2> {

    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.vLine)
    View vLine;

    public OfficalMsgHolder(View itemView) {
        super(itemView);
        super.bindViews(itemView);
    }

    @Override
    public void bind(final Message2 message2, int position) {
        tvDesc.setText(message2.getContent());
        // Unlike NotifyMsgHolder, the thumbnail is loaded without first checking the URL for
        // emptiness.
        ImageLoader.getInstance().loadImage(ivImg, message2.getThumbnailUrl());
        // The listener is replaced on each bind, so a reused row navigates for the message it now
        // shows; it does nothing without an attach or jumpui.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message2.getAttach() != null && message2.getAttach().jumpui != null) {
                    PageRouter.navigate(message2.getAttach().jumpui);
                }
            }
        });
    }

    /**
     * True hides the divider and false shows it.
     */
    public void setLineVisible(boolean isGoneLine) {
        vLine.setVisibility(isGoneLine ? View.GONE : View.VISIBLE);
    }
}
