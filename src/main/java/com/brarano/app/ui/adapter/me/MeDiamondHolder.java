/*
 * Binds a MeDiamondData row into exchange, value, currency and title texts plus an icon. Taps on
 * two areas go to a MeDiamondListener that is set from outside through setListener. That listener
 * may be absent, so each click checks for null before calling it. Missing row data still updates
 * every view, leaving zeros and empty texts.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.AmountFormatter;

public class MeDiamondHolder extends MeBaseHolder<MeDiamondData> {
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.tvCurrency)
    TextView tvCurrency;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlDaily)
    RelativeLayout rlDaily;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    /**
     * Optional; while null, taps on both areas are ignored.
     */
    private MeDiamondListener listener;

    /**
     * Receives taps on the withdraw and daily areas. Any other id falls into default and does
     * nothing.
     */
    @OnClick({R.id.rlWithDraw, R.id.rlDaily})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.rlWithDraw:
                if (getListener() != null) {
                    getListener().onWithdrawClick();
                }
                break;
            case R.id.rlDaily:
                if (getListener() != null) {
                    getListener().onDailyClick();
                }
                break;
        }
    }

    public MeDiamondListener getListener() {
        return listener;
    }

    public void setListener(MeDiamondListener listener) {
        this.listener = listener;
    }

    public MeDiamondHolder(View view) {
        super(view);
    }

    @Override
    public void bind(MeDiamondData data, int position) {
        int iconRes = 0;
        String currency = "";
        int amount = 0;
        String value = "";
        String title = "";
        if (data != null) {
            amount = data.getAmount();
            currency = data.getCurrency();
            value = data.getValue();
            title = data.getTitle();
            iconRes = data.getIconRes();
        }
        // Shows the amount next to its formatted form. With no data, the amount is 0, so the text
        // starts with "0 = " followed by whatever AmountFormatter.format(0) returns.
        String exchange = amount + " = " + AmountFormatter.format(amount);
        tvExchange.setText(exchange);
        tvValue.setText(value);
        tvCurrency.setText(currency);
        tvTitle.setText(title);

        // Loads the drawable resource with a null address. With no data, the resource id passed is
        // 0.
        ImageLoader.getInstance().loadImage(ivIcon, null, iconRes);
    }
}
