/*
 * Builds a hint dialog with an icon, a scrollable message that can carry per-range colour and size
 * styling, and up to two buttons plus a close button. The Builder constructor creates the dialog
 * and inflates the layout straight away. The setters only store values, and create() pushes them
 * into the views, wires the clicks and installs the layout as the content. Click handlers forward
 * to DialogInterface listeners with the dialog itself and do not dismiss it. show() then widens
 * the window to a share of the screen when the context is an Activity.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarano.app.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.request.MessageAttach.FontSpan;
import com.brarano.app.ui.widget.rclayout.RCImageView;

/**
 * 提示dialog，带icon
 */

public class CommonHintDialog2 extends Dialog {
    private Context context = null;

    public CommonHintDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Shows first, then sets the window width to 85% of the display width; for example, a
     * 1080-pixel-wide display gives 918. With a non-Activity context the theme's width is kept.
     * Any exception during showing or resizing is swallowed, so the caller never hears of a
     * failure.
     */
    public void show() {
        try {
            super.show();
            if (!(context instanceof Activity)) {
                return;
            }
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            lp.width = (int) (0.85 * width);
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {

        }
    }

    public static class Builder {
        private Context context;
        private boolean cancelable = false;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener closeListener;
        private String title;
        private String positiveText;
        private String negativeText;
        CommonHintDialog2 dialog;

        private TextView buttonOk;

        private TextView buttonCancel;

        private RCImageView iconView;

        private TextView contentText;
        View view = null;
        private FontSpan[] spans;
        private int imageRes;
        private String imageUrl;
        private ImageView closeButton;

        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CommonHintDialog2(context, R.style.Dialog);
            // Inflated with no parent, so the root gets no layout params from a container;
            // create() gives it MATCH_PARENT params before setting it as the content view.
            view = inflater.inflate(R.layout.new_dialog_common_hint, null);
            buttonOk = (TextView) view.findViewById(R.id.buttonOK);
            buttonCancel = (TextView) view.findViewById(R.id.buttonCancel);
            closeButton = (ImageView) view.findViewById(R.id.btn_close);
            iconView = (RCImageView) view.findViewById(R.id.ivIcon);
            contentText = (TextView) view.findViewById(R.id.tvContent);

        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageUrl(String url) {
            this.imageUrl = url;
            return this;
        }

        public Builder setSpans(FontSpan[] spans) {
            this.spans = spans;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setCloseListener(OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public CommonHintDialog2 create() {
            int buttonCount = 0;
            // The OK button stays visible for any non-null text, even an empty string, while the
            // cancel button below needs non-empty text.
            if (positiveText != null) {
                buttonOk.setText(positiveText);
                ++buttonCount;
                if (positiveListener != null) {
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                buttonOk.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(negativeText)) {
                ++buttonCount;
                buttonCancel.setText(negativeText);
                if (negativeListener != null) {
                    buttonCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                buttonCancel.setVisibility(View.GONE);
            }
            // Only when the single visible button is OK does it get the single-button bottom
            // background; positive "OK" with no negative text gives buttonCount 1 and this
            // background, while a cancel-only dialog also counts 1 but keeps OK hidden and
            // unchanged.
            if (buttonCount == 1 && buttonOk.getVisibility() == View.VISIBLE) {
                buttonOk.setBackgroundResource(R.drawable.dialog_btn_bottom_bg);
            }

            if (closeListener != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button reports BUTTON_NEGATIVE, the same code as the cancel
                        // button, so a listener shared by both cannot tell them apart by that
                        // argument.
                        closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            if (this.title != null) {
                contentText.setText(title);
                contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Each span colours and sizes the range from start up to start plus the segment
                // length; for the title "Pay 100 coins" with start 4 and segment "100", this
                // covers characters 4 to 6. The size is in dp because of the true flag. A colour
                // string that Color.parseColor rejects, or a range past the end of the title,
                // throws out of create().
                if (spans!=null && spans.length > 0) {
                    SpannableString ss = new SpannableString(title);
                    for (int i = 0; i < spans.length; ++i) {
                        FontSpan span = spans[i];
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor(span.fontColor)), span.start, span.start + span.segment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(span.fontSize, true), span.start, span.start + span.segment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    contentText.setText(ss);
                }
            }

            // The drawable resource is loaded first and a non-blank URL afterwards into the same
            // view, so when both are set the URL request replaces the resource.
            if (imageRes != 0) {
                Glide.with(context).load(imageRes).into(iconView);
            }

            if (!StringUtils.isBlank(imageUrl)) {
                Glide.with(context).load(imageUrl).into(iconView);
            }
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);

            return dialog;
        }
    }
}
