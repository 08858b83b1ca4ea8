/*
 * Presents two prices from an AnchorProfile and a yes/no radio choice that follows the profile's
 * price switch. setPriceInfo fills the price texts, checks the matching radio, and then attaches a
 * listener. From then on, each change restyles the texts and sends the new choice through
 * VideoGameManager.requestSetType. setListener wires the OK image button to dismiss the dialog and
 * report code 0, and build() installs the content view. The window is anchored to the top of the
 * screen at full width.
 */
package com.brarano.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

public class VideoGamePriceDialog extends CustomDialog {

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * No width adjustment happens here, so the size comes from initWindow; any exception thrown by
     * show is swallowed.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            // Failures while showing are ignored.
        }
    }

    Context context;

    /**
     * Full width, wrapped height, and gravity TOP, so the panel sits against the top edge instead
     * of centered.
     */
    private void initWindow() {
        android.view.Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        window.setAttributes(layoutParams);
    }

    public VideoGamePriceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initWindow();
    }


    public static class Builder {
        private Context context;
        private VideoGamePriceDialog dialog;

        private View view;

        private int layoutId;

        private DialogCallback listener;

        /**
         * Uses the R.style.Dialog theme and binds views at once, so setters may be called right
         * after construction; cancelability is left as the theme and CustomDialog set it.
         */
        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new VideoGamePriceDialog(context, R.style.Dialog);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });

            if (layoutId != 0) {
                view = inflater.inflate(layoutId, null);
            } else {
                view = inflater.inflate(R.layout.dialog_video_game_price, null);
            }

            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tvTargetPrice)
        TextView tvTargetPrice;

        @BindView(R.id.tvMyPrice)
        TextView tvMyPrice;

        @BindView(R.id.radio_group)
        RadioGroup radio_group;

        @BindView(R.id.radio_yes)
        RadioButton radio_yes;

        @BindView(R.id.radio_no)
        RadioButton radio_no;

        @BindView(R.id.buttonOK)
        ImageButton buttonOK;

        @BindView(R.id.tv_desc_1)
        TextView tv_desc_1;

        AnchorProfile priceInfo;

        /**
         * A null profile leaves the Builder unchanged and attaches no radio listener. Otherwise
         * the radio that matches isPriceSwicth is checked, its text is set to 24 dip, and the
         * other radio's text to 17 dip. The "yes" description is formatted with the regular price
         * and the first price; the "no" description only with the regular price.
         */
        public Builder setPriceInfo(AnchorProfile info) {
            if (info == null)
                return this;

            priceInfo = info;
            tvTargetPrice.setText(info.getFirstPriceWithUnit());
            final String price = info.getPriceWithUnit();
            tvMyPrice.setText(price);
            if (info.isPriceSwicth()) {
                radio_yes.setChecked(true);
                radio_yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                radio_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tv_desc_1.setText(StringUtils.format(ResourceUtils.getString(R.string.first_call_yes_text), price, info.getFirstPriceWithUnit()));
                tvTargetPrice.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_2));
            } else {
                radio_no.setChecked(true);
                radio_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                radio_yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tv_desc_1.setText(StringUtils.format(ResourceUtils.getString(R.string.first_call_no_text), price));
                tvTargetPrice.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_4));
            }
            // The listener is attached after the initial setChecked, so filling the dialog sends
            // no request and only later changes reach requestSetType. price and info are captured
            // here. Calling setPriceInfo again registers a new listener that replaces this one.
            radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the two radio ids are handled; any other id, such as -1 when the group
                    // is cleared, changes nothing.
                    switch (checkedId) {
                        case R.id.radio_no:
                            radio_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                            radio_yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            tvTargetPrice.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_4));
                            tv_desc_1.setText(StringUtils.format(ResourceUtils.getString(R.string.first_call_no_text), price));
                            // The texts are restyled before the request is sent, and the visible
                            // choice does not wait for any result from it.
                            VideoGameManager.getInstance().requestSetType(false);
                            break;

                        case R.id.radio_yes:
                            radio_yes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                            radio_no.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            tvTargetPrice.setTextColor(ContextCompat.getColor(MeowApp.getAppContext(), R.color.font_color_2));
                            tv_desc_1.setText(StringUtils.format(ResourceUtils.getString(R.string.first_call_yes_text), price, info.getFirstPriceWithUnit()));
                            VideoGameManager.getInstance().requestSetType(true);
                            break;
                    }
                }
            });

            return this;
        }

        /**
         * The OK click handler is installed only here, so OK reacts only after this method has
         * been called. A null listener still gets a handler that just dismisses.
         */
        public Builder setListener(DialogCallback listener) {
            this.listener = listener;
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    final DialogCallback.DialogItem item = new DialogCallback.DialogItem();
                    // Reads the field rather than the parameter, so the handler always uses the
                    // listener from the latest setListener call.
                    if (VideoGamePriceDialog.Builder.this.listener != null) {
                        VideoGamePriceDialog.Builder.this.listener.onResult(0, item);
                    }
                }
            });
            return this;
        }

        /**
         * Sets the inflated view as the content and returns the dialog created in the constructor.
         */
        public VideoGamePriceDialog build() {
            dialog.setContentView(view);
            return dialog;
        }
    }
}
