/*
 * Binds a profile into a list row with a round avatar, name, play count, optional flag and a chat
 * button. Gender decides the call-count visibility, the icon on the age label and what a row tap
 * opens; the chat button always opens chat.
 */
package com.brarano.app.ui.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.AppSettings;

public class FindUserHolder extends FindBaseHolder{

	@BindView(R.id.ivHeader)
	CCCircleImageView ivHeader;
	@BindView(R.id.tvName)
	TextView tvName;
	@BindView(R.id.tvAge)
	TextView tvAge;
	@BindView(R.id.tvCall)
	TextView tvCall;
	@BindView(R.id.ivFlag)
	ImageView ivFlag;
	@BindView(R.id.ivChat)
	ImageView ivChat;

	@Override
	public void bind(AnchorProfile profile, int position) {
		// Defaults let a null profile bind as an empty row with gender 0, so it takes the first
		// gender branch.
		String nickName = "", headImg = null, uid = null;
		int flag = 0, showPlay = 0, gender = 0;
		Context context = itemView.getContext();
		if (profile != null) {
			nickName = profile.getNickName();
			headImg = profile.getHeadImg();
			flag = profile.getFlagResId();
			showPlay = profile.getShowPlay();
			gender = profile.getGender();
			uid = profile.getUId();
		}
		tvName.setText(nickName);
		ImageLoader.getInstance().loadAvatar(ivHeader, headImg);
		// The play count is shown as plain text, e.g. 12 becomes "12", even when the label is then
		// hidden.
		tvCall.setText(showPlay + "");
		// With the setting off, the flag's visibility is left as the layout or a previous bind set
		// it.
		if(AppSettings.isShowFlag()){
			if (flag > 0) {
				ivFlag.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().loadImage(ivFlag, null, flag);
			} else {
				ivFlag.setVisibility(View.GONE);
			}
		}

		// The age label is hidden here for every gender; the icon and background set below still
		// apply to it.
		tvAge.setVisibility(View.GONE);
		// Genders other than 0 and 1 skip both branches, keeping the call label visibility and age
		// icon from the row's previous bind.
		if (gender == 0) {//女
			tvCall.setVisibility(View.GONE);
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_profile_woman);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			tvAge.setCompoundDrawables(drawable, null, null, null);
			tvAge.setBackgroundResource(R.drawable.bg_gender_age);
		}else if(gender == 1){//男
			// For gender 1 the call count shows only when it is positive.
			if (showPlay > 0) {
				tvCall.setVisibility(View.VISIBLE);
			}else {
				tvCall.setVisibility(View.GONE);
			}
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_profile_man);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			tvAge.setCompoundDrawables(drawable, null, null, null);
			tvAge.setBackgroundResource(R.drawable.bg_gender_age);
		}

		final String userId = uid;
		final int genderType = gender;
		// A row tap with gender 1 opens chat and any other gender opens the profile; an empty uid
		// ignores the tap.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(userId)) {
					if(genderType == 1){//男生点击对话
						PageRouter.openChatByUid(userId);
					}else{
						PageRouter.openProfile(userId);
					}
				}
			}
		});
		ivChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat button opens chat for any gender, again only when a uid is present.
				if (!TextUtils.isEmpty(userId)) {
					PageRouter.openChatByUid(userId);
				}
			}
		});
	}

	public FindUserHolder(View view) {
		super(view);
		bindViews(view);
	}
}
