/*
 * Shows the model's text value in one text view. With no model, it shows empty text. A null value
 * returned by the model is passed through unchanged.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;

class MeCandyHolder extends MeBaseHolder<MeCandyData> {
    @BindView(R.id.tvSocoNum)
    TextView tvSocoNum;

    MeCandyHolder(View view) {
        super(view);
    }

    @Override
    public void bind(MeCandyData data, int position) {
        String value = "";
        if (data != null) {
            value = data.getValue();
        }
        tvSocoNum.setText(value);
    }
}
