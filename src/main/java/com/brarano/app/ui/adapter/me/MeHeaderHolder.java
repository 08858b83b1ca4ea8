/*
 * Fills the profile header row with the avatar, nickname, display id and three counts from
 * MeHeaderData. Taps on the settings button and three count areas go to an optional
 * MeHeaderListener. MeHeaderHolder_ViewBinding wires all four views to onClickVideo. With no data,
 * the avatar gets the default drawable and a null address, the texts go empty and the counts show
 * 0.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.StringUtils;

public class MeHeaderHolder extends MeBaseHolder<MeHeaderData> {

    @BindView(R.id.ivHeader)
    CCCircleImageView ivHeader;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.tvGiftValue)
    TextView tvGiftValue;
    @BindView(R.id.tvFollowValue)
    TextView tvFollowValue;
    @BindView(R.id.tvFollowingValue)
    TextView tvFollowingValue;
    @BindView(R.id.layoutHeader)
    RelativeLayout layoutHeader;
    private MeHeaderListener listener;

    @OnClick({R.id.ibSetting, R.id.followingLayout, R.id.giftLayout, R.id.followLayout})
    public void onClickVideo(View view) {
        // With no listener set, every tap is dropped before its id is checked.
        if (getListener() == null) {
            return;
        }
        switch (view.getId()) {
            default:
                break;
            case R.id.ibSetting:
                getListener().onSettingClick();
                break;
            case R.id.followingLayout:
                getListener().onFollowingClick();
                break;
            case R.id.giftLayout:
                getListener().onGiftClick();
                break;
            case R.id.followLayout:
                getListener().onFollowClick();
                break;
        }
    }

    public MeHeaderListener getListener() {
        return listener;
    }

    public void setListener(MeHeaderListener listener) {
        this.listener = listener;
    }

    public MeHeaderHolder(View view) {
        super(view);
    }

    @Override
    public void bind(MeHeaderData data, int position) {
        String headerUrl = null;
        String nickName = "";
        String displayId = "";
        int like = 0;
        int feed = 0;
        int follow = 0;
        if (data != null) {
            headerUrl = data.getHeaderUrl();
            data.getId();
            // Only a non-empty nickname or display id replaces the empty default.
            if (!StringUtils.isEmpty(data.getNickName())) {
                nickName = data.getNickName();
            }
            if (!StringUtils.isEmpty(data.getDisplayId())) {
                displayId = data.getDisplayId();
            }
            // The local names do not match the getters: like holds the gift count, feed the follow
            // count, and follow the following count. They feed tvGiftValue, tvFollowValue and
            // tvFollowingValue in that order.
            like = data.getGiftCount();
            feed = data.getFollowCount();
            follow = data.getFollowingCount();
        }

        ImageLoader.getInstance().loadImage(ivHeader, headerUrl, R.drawable.ic_default_avatar);
        tvNickName.setText(nickName);
        tvID.setText(displayId);
        // Appending "" turns each int count into text. Passing the int alone to setText would
        // treat it as a string resource id.
        tvGiftValue.setText(like + "");
        tvFollowValue.setText(feed + "");
        tvFollowingValue.setText(follow + "");
    }

}
