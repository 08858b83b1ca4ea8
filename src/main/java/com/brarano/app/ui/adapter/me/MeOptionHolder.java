/*
 * Binds an option row from MeOptionData: title, icon, an on or off switch image chosen by
 * isSelected, and a divider whose visibility follows the checked flag. With no data, the title is
 * empty, the switch shows off and the divider shows.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;

public class MeOptionHolder extends MeBaseHolder<MeOptionData> {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivOption)
    ImageView ivOption;
    @BindView(R.id.vLine)
    View vLine;

    public MeOptionHolder(View view) {
        super(view);
    }

    @Override
    public void bind(MeOptionData data, int position) {
        String title = "";
        int iconRes = 0;
        boolean selected = false;
        boolean checked = false;
        if (data != null) {
            if (data.getTitle() != null) {
                title = data.getTitle();
            }
            iconRes = data.getIconRes();
            selected = data.isSelected();
            checked = data.getChecked();
        }
        tvTitle.setText(title);
        ImageLoader.getInstance().loadImage(ivIcon, null, iconRes);
        // Both states load a drawable, so each bind replaces whatever switch image was shown
        // before.
        if (selected) {
            ImageLoader.getInstance().loadImage(ivOption, null, R.drawable.uc_icon_on);
        } else {
            ImageLoader.getInstance().loadImage(ivOption, null, R.drawable.uc_icon_off);
        }
        // A checked row hides its divider (GONE); an unchecked one shows it.
        if (checked) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }
}
