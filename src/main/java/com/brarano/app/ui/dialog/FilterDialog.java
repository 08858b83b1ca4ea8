/*
 * Shows a filter picker with five rows: star, female, male, all and free. One row is highlighted
 * at a time, and tapping OK reports the chosen type code. Clicks from the bound rows arrive at
 * Builder.onViewClicked, which maps each row id to a code and calls selectType to move the
 * highlight. selectType stores the current row, label and coin text in three fields so it can
 * reset them before highlighting the next row. OK dismisses the dialog and passes the last
 * selected code to OnFilterSelectListener.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.ResourceUtils;

public class FilterDialog extends Dialog {

    /**
     * After super.show(), an Activity context sets the width to 0.8 times the display width; for
     * example 720 px becomes 576. Other contexts keep the theme's width, and any exception is
     * swallowed.
     */
    @Override
    public void show() {
        try {
            super.show();
            if (!(getContext() instanceof Activity))
                return;
            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            final int width = (int) (0.8 * ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth());
            layoutParams.width = width;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            // Failures while showing or resizing are ignored.
        }
    }

    public FilterDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private FilterDialog dialog;

        private OnFilterSelectListener listener;

        /**
         * Holds the last code passed to selectType and stays 0 until a row is chosen; OK reports
         * this value as is.
         */
        private int selectedType;

        @BindView(R.id.rlStar)
        RelativeLayout rlStar;

        @BindView(R.id.tvStar)
        TextView tvStar;

        @BindView(R.id.tvStarCoinNum)
        TextView tvStarCoinNum;

        @BindView(R.id.rlFemale)
        RelativeLayout rlFemale;

        @BindView(R.id.tvFemale)
        TextView tvFemale;

        @BindView(R.id.tvFemaleCoinNum)
        TextView tvFemaleCoinNum;

        @BindView(R.id.rlMale)
        RelativeLayout rlMale;

        @BindView(R.id.tvMale)
        TextView tvMale;

        @BindView(R.id.tvMaleCoinNum)
        TextView tvMaleCoinNum;

        @BindView(R.id.rlAll)
        RelativeLayout rlAll;

        @BindView(R.id.tvAll)
        TextView tvAll;

        @BindView(R.id.tvAllCoinNum)
        TextView tvAllCoinNum;

        @BindView(R.id.rlFree)
        RelativeLayout rlFree;

        @BindView(R.id.tvFree)
        TextView tvFree;

        @BindView(R.id.tvFreeCoinNum)
        TextView tvFreeCoinNum;

        /**
         * The three fields below are null before the first selection, which is why selectType
         * checks each one before resetting its colors.
         */
        private View selectedView;

        private TextView selectedText;

        private TextView selectedCoinText;

        // Filter types: 0 female, 1 male, 2 all, 4 star, 5 free.
        private void selectType(int type) {
            // Returns the previous row to its unselected colors before choosing the new one. The
            // new row then gets the selected background drawable, and both of its texts get
            // font_color_2. Any code outside 0, 1, 2, 4 and 5, such as 3, falls to the default
            // case and highlights the female row. selectedType still stores the raw value, so OK
            // would then report 3.
            if (selectedView != null) {
                selectedView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            }
            if (selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(R.color.font_color_5));
            }
            if (selectedCoinText != null) {
                selectedCoinText.setTextColor(ResourceUtils.getColor(R.color.font_color_1));
            }
            switch (type) {
                case 0:
                    selectedView = rlFemale;
                    selectedText = tvFemale;
                    selectedCoinText = tvFemaleCoinNum;
                    break;
                case 1:
                    selectedView = rlMale;
                    selectedText = tvMale;
                    selectedCoinText = tvMaleCoinNum;
                    break;
                case 2:
                    selectedView = rlAll;
                    selectedText = tvAll;
                    selectedCoinText = tvAllCoinNum;
                    break;
                case 4:
                    selectedView = rlStar;
                    selectedText = tvStar;
                    selectedCoinText = tvStarCoinNum;
                    break;
                case 5:
                    selectedView = rlFree;
                    selectedText = tvFree;
                    selectedCoinText = tvFreeCoinNum;
                    break;
                default:
                    selectedView = rlFemale;
                    selectedText = tvFemale;
                    selectedCoinText = tvFemaleCoinNum;
                    break;
            }
            selectedType = type;

            // Each view is null-checked before styling, because the bound fields are null when the
            // binding is missing or has been cleared.
            if (selectedView != null) {
                selectedView.setBackgroundResource(R.drawable.dialog_filter_selected_item_bg);
            }
            if (selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
            }
            if (selectedCoinText != null) {
                selectedCoinText.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
            }
        }

        /**
         * Row taps only move the highlight, and nothing is reported until OK. For example, tapping
         * male and then OK reports 1.
         */
        @OnClick({R.id.rlStar, R.id.rlFemale, R.id.rlMale, R.id.rlAll, R.id.rlFree, R.id.tvOk})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.rlStar:
                    selectType(4);
                    break;
                case R.id.rlFemale:
                    selectType(0);
                    break;
                case R.id.rlMale:
                    selectType(1);
                    break;
                case R.id.rlAll:
                    selectType(2);
                    break;
                case R.id.rlFree:
                    selectType(5);
                    break;
                case R.id.tvOk:
                    // The dialog is dismissed before the listener runs; without a listener OK
                    // simply closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onFilterSelected(selectedType);
                    }
                    break;
            }
        }
    }

    public interface OnFilterSelectListener {

        void onFilterSelected(int type);

    }
}
