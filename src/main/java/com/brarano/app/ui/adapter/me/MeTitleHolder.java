/*
 * Shows a title and content text from MeTitleData, using empty text for missing data or for null
 * and empty strings.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.util.StringUtils;

class MeTitleHolder extends MeBaseHolder<MeTitleData> {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;

    MeTitleHolder(View view) {
        super(view);
    }

    @Override
    public void bind(MeTitleData data, int position) {
        String title = "";
        String content = "";
        if (data != null) {
            // StringUtils.isEmpty screens each string, so only non-empty values replace the
            // defaults.
            if (!StringUtils.isEmpty(data.getTitle())) {
                title = data.getTitle();
            }

            if (!StringUtils.isEmpty(data.getContent())) {
                content = data.getContent();
            }

            data.getCount();
        }

        // Both views are set on every bind, including when data is null.
        tvTitle.setText(title);
        tvContent.setText(content);
    }
}
