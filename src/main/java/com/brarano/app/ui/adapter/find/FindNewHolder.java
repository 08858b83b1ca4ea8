/*
 * Binds a profile into a grid cell with avatar, name with age, flag, verification, free badge and
 * a call button. A select mode, pushed in by the adapter, swaps this for a masked cell: the avatar
 * is not loaded, the call button hides, the mask shows, and tapping the avatar posts a
 * VipDialogEvent instead of opening the profile. Both click listeners read selectMode when
 * clicked, not when bound.
 */
package com.brarano.app.ui.adapter.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.event.VipDialogEvent;
import com.brarano.app.ui.widget.rclayout.RCImageView;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtils;
import com.brarano.app.R;

public class FindNewHolder extends FindBaseHolder {


    @BindView(R.id.ivHeader)
    RCImageView ivHeader;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserSignure)
    TextView tvUserSignure;
    @BindView(R.id.ivFlag)
    ImageView ivFlag;
    @BindView(R.id.tv_verify)
    ImageView tvVerify;
    @BindView(R.id.ivFree)
    ImageView ivFree;
    @BindView(R.id.iv_mask)
    RCImageView ivMask;
    @BindView(R.id.btn_call)
    ImageView btnCall;


    /**
     * 选择模式
     */
    private boolean selectMode;

    /**
     * Called by the adapter at creation and before each bind; bind then applies it to the views.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public FindNewHolder(View view) {
        super(view);
        bindViews(view);
    }

    @Override
    public void bind(AnchorProfile profile, int position) {
        // Defaults for a null profile: age 0, no flag, no verification and an empty name, so the
        // name line reads ",0".
        int age = 0, flag = 0, verifyRes = 0;
        String nickName = "", headImg = null, sign = "", uid = null;
        if (profile != null) {
            nickName = profile.getNickName();
            headImg = profile.getHeadImg();
            sign = profile.getSignature();
            uid = profile.getUId();
            flag = profile.getFlagResId();
            profile.getGender();
            verifyRes = profile.getHumanAuth();
            age = profile.getAge();
        }
        if (StringUtils.isEmpty(sign)) {
            tvUserSignure.setVisibility(View.GONE);
        } else {
            tvUserSignure.setText(sign);
            tvUserSignure.setVisibility(View.VISIBLE);
        }
        ivHeader.getLayoutParams().height = itemHeight;
        // In select mode no avatar request is made, so the view keeps whatever image it held while
        // the mask covers it.
        if (!selectMode) {
            ImageLoader.getInstance().loadImage(ivHeader, headImg, 240, 320);
        }

        if (this.selectMode) {
            btnCall.setVisibility(View.GONE);
        } else {
            btnCall.setVisibility(View.VISIBLE);
        }

        final String userId = uid;
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty uid makes the avatar tap a no-op in both modes.
                if (!TextUtils.isEmpty(userId)) {
                    if (FindNewHolder.this.selectMode) {
                        EventBus.getDefault().post(new VipDialogEvent());
                    } else {
                        PageRouter.openNewProfile(userId);
                    }
                }
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call opens with source "scan" and code 4 for this user, and does nothing in
                // select mode.
                if (!FindNewHolder.this.selectMode) {
                    PageRouter.openCallChatWithUser("scan", userId, 4);
                }
            }
        });

        AppSettings.isShowFlag();
        int tvNameWidth = this.itemWidth;
        // The flag shows whenever the profile has a flag resource, without consulting the
        // show-flag setting.
        if (flag > 0) {
            ivFlag.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(ivFlag, null, flag);
        } else {
            ivFlag.setVisibility(View.GONE);
        }
        // The name is capped at 60% of the cell width; a 522px cell gives 313px.
        tvUserName.setMaxWidth((int) (tvNameWidth * 0.6));
        // Name and age are joined by a comma, e.g. "Ann,24".
        tvUserName.setText(nickName + "," + age, TextView.BufferType.NORMAL);
        // Any nonzero human-auth value shows the verification badge.
        tvVerify.setVisibility(verifyRes == 0 ? View.GONE : View.VISIBLE);
        // A null profile shows no free badge.
        boolean b = profile != null && profile.isFlag();
        ivFree.setVisibility(b ? View.VISIBLE : View.GONE);
        ivMask.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

}
