/*
 * Binds a list row from MeItemData: title, value text and icon. Three visibility switches control
 * a new-marker, the trailing arrow and one more marker view. Each switch sets visibility in both
 * branches, so every bind fully resets them. With no data, the texts go empty, the icon resource
 * is 0, the arrow shows and both markers hide.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.StringUtils;

public class MeItemHolder extends MeBaseHolder<MeItemData> {
    @BindView(R.id.ivEm)
    View ivEm;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;

    public MeItemHolder(View view) {
        super(view);
    }

    @Override
    public void bind(MeItemData data, int position) {
        int iconRes = 0;
        String title = "";
        String value = "";
        boolean hideArrow = false;
        boolean aNew = false;
        boolean showEm = false;
        if (data != null) {
            // Only non-empty strings replace the empty defaults.
            if (!StringUtils.isEmpty(data.getTitle())) {
                title = data.getTitle();
            }
            if (!StringUtils.isEmpty(data.getValue())) {
                value = data.getValue();
            }
            iconRes = data.getIconRes();
            data.getChecked();
            data.getType();
            hideArrow = data.isHideArrow();
            data.getBadge();
            aNew = data.isNew();
            showEm = data.isShowEm();
        }

        tvTitle.setText(title);
        tvValue.setText(value);

        ImageLoader.getInstance().loadImage(ivIcon, null, iconRes);

        // The new-marker and the value text take turns. When isNew is true, the value is GONE even
        // if it holds text; otherwise the marker is GONE.
        if (aNew) {
            ivNew.setVisibility(View.VISIBLE);
            tvValue.setVisibility(View.GONE);
        } else {
            ivNew.setVisibility(View.GONE);
            tvValue.setVisibility(View.VISIBLE);
        }
        if (hideArrow) {
            ivArrow.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
        }

        if (showEm) {
            ivEm.setVisibility(View.VISIBLE);
        } else {
            ivEm.setVisibility(View.GONE);
        }
    }
}
