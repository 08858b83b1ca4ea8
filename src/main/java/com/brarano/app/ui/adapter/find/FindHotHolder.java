/*
 * Binds one profile into a tall image cell: signature, avatar sized to the holder's cell height,
 * name, and optional flag and free badges. Tapping the avatar opens chat or a profile depending on
 * gender.
 */
package com.brarano.app.ui.adapter.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.R;

public class FindHotHolder extends FindBaseHolder {

	@BindView(R.id.ivHeader)
	ImageView ivHeader;
	@BindView(R.id.tvUserName)
	TextView tvUserName;
	@BindView(R.id.tvUserSignure)
	TextView tvUserSignure;
	@BindView(R.id.tvAge)
	TextView tvAge;
	@BindView(R.id.ivFlag)
	ImageView ivFlag;
	@BindView(R.id.ivFree)
	ImageView ivFree;

	@Override
	public void bind(AnchorProfile profile, int position) {
		// Defaults keep the views bindable when profile is null: empty name, no image, hidden
		// signature, no flag and gender 0.
		int gender = 0, flag = 0;
		String nickName = "", headImg = null, sign = "", uid = null;
		if (profile != null) {
			nickName = profile.getNickName();
			headImg = profile.getHeadImg();
			sign = profile.getSignature();
			uid = profile.getUId();
			flag = profile.getFlagResId();
			gender = profile.getGender();
		}
		if (StringUtils.isEmpty(sign)) {
			tvUserSignure.setVisibility(View.GONE);
		} else {
			tvUserSignure.setText(sign);
			tvUserSignure.setVisibility(View.VISIBLE);
		}
		// The avatar's layout height follows the cell height the adapter computed from the screen
		// width.
		ivHeader.getLayoutParams().height = itemHeight;
		ImageLoader.getInstance().loadImage(ivHeader, headImg, 480, 640);

		final String userId = uid;
		final int genderType = gender;
		ivHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(userId)) {
					// Gender 1 goes straight to chat and any other value opens the profile; an
					// empty uid makes the tap do nothing.
					if (genderType == 1) {
						PageRouter.openChatByUid(userId);
					} else {
						PageRouter.openProfileAt(userId, 1);
					}
				}
			}
		});

		// The name may use the full cell width unless a flag icon is shown, which takes 50dp from
		// it; e.g. 522px minus 150px at density 3 leaves 372px.
		int tvNameWidth = this.itemWidth;
		if(AppSettings.isShowFlag()){
			// The age label stays hidden in both branches; the flag shows only when the setting is
			// on and the profile has a flag resource.
			tvAge.setVisibility(View.GONE);
			if (flag > 0) {
				ivFlag.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().loadImage(ivFlag, null, flag);
				tvNameWidth -= DensityUtils.dp2px(50);
			} else {
				ivFlag.setVisibility(View.GONE);
			}
		}else{
			ivFlag.setVisibility(View.GONE);
			tvAge.setVisibility(View.GONE);
		}

		tvUserName.setMaxWidth(tvNameWidth);
		tvUserName.setText(nickName);
		// A null profile leaves the free badge hidden.
		boolean b = profile != null && profile.isFlag();
		ivFree.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	public FindHotHolder(View view) {
		super(view);
		bindViews(view);
	}
}
