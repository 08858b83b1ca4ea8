/*
 * Binds one VIP package record into a list row. The month count is shown with its number enlarged,
 * followed by the localized month word, and the price is shown as plain text. The holder's
 * selected flag picks the text colors and the row background. Nothing is written when the record
 * is null, so the row keeps whatever it showed before.
 */
package com.brarano.app.ui.video.purchase;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.util.ResourceUtils;

public class VipItemHolder extends BaseViewHolder<VipPackageRecord> {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    private boolean selected;

    @Override
    public void bind(VipPackageRecord data, int position) {

        if (data != null) {
            // The count is kept as its own string because its length bounds the size span below.
            // For example, 12 gives "12", so only the first two characters are enlarged.
            String months = data.getMonths() + "";
            String monthStr = months + ResourceUtils.getString(R.string.month);
            // A null or empty price becomes "", so the price view is cleared rather than given
            // null.
            String priceStr = TextUtils.isEmpty(data.getPrice()) ? "" : data.getPrice();

            if (selected) {
                tvPrice.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
                tvName.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
                getItemView().setBackgroundResource(R.drawable.vip_dia_bg_corner_item_selected);
            } else {
                tvPrice.setTextColor(ResourceUtils.getColor(R.color.font_color_5));
                tvName.setTextColor(ResourceUtils.getColor(R.color.font_color_1));
                // Resource id 0 removes the background, undoing the selected drawable on a reused
                // row.
                getItemView().setBackgroundResource(0);
            }

            SpannableStringBuilder spannable = new SpannableStringBuilder(monthStr);
            // The second argument marks 28 as dip. Exclusive bounds stop text inserted at either
            // edge from picking up the larger size.
            spannable.setSpan(new AbsoluteSizeSpan(28, true), 0, months.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvName.setText(spannable);
            tvPrice.setText(priceStr);
        }

    }

    public VipItemHolder(View view) {
        // The bound views must be in place before bind touches tvName and tvPrice.
        super(view);
        bindViews(view);
    }
}
