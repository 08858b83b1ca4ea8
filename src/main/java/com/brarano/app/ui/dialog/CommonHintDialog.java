/*
 * Builds a non-cancelable hint dialog with a message, an OK button and an optional Cancel button.
 * The Builder inflates the layout, binds its views, and applies text and icon through chained
 * setters. build() then installs the view as the dialog content, so it must run before show(). OK
 * dismisses the dialog and reports result code 0 to the DialogCallback when one is set; Cancel
 * only dismisses.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.DensityUtils;

public class CommonHintDialog extends Dialog {

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Resizes only after super.show(), once the window exists. A context that is not an Activity
     * keeps the full-width layout from initWindow. On a 1080-pixel-wide display the width becomes
     * (int)(0.8 * 1080) = 864. Any exception from showing or resizing is swallowed, so the dialog
     * can fail to appear without notice.
     */
    @Override
    public void show() {
        try {
            super.show();
            if (!(context instanceof Activity))
                return;
            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            final int width = (int) (0.8 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
            layoutParams.width = width;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            // Failures while showing or resizing are ignored.
        }
    }

    Context context;

    /**
     * Clears decor padding and makes the window full width with wrapped height; show() later
     * narrows the width for Activity contexts.
     */
    private void initWindow() {
        android.view.Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public CommonHintDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initWindow();
    }


    public static class Builder {
        private Context context;
        private CommonHintDialog dialog;

        private View view;

        private int layoutId;

        private DialogCallback listener;

        /**
         * The content text is applied here and the other texts through the setters. Every setter
         * needs this constructor to have finished binding, or its view field is still null.
         */
        public Builder(Context context, boolean showCancel, String content) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CommonHintDialog(context, R.style.CommonDialog);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });

            if (layoutId != 0) {
                view = inflater.inflate(layoutId, null);
            } else {
                view = inflater.inflate(R.layout.dialog_common_hint, null);
            }

            // Fills the @BindView fields and wires the @OnClick methods; the visibility and text
            // lines below would hit null fields if they ran before this.
            ButterKnife.bind(this, view);

            buttonCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

            // When Cancel is shown, OK takes the right-hand button background; when OK stands
            // alone it takes the single-button background.
            buttonOK.setBackgroundResource(showCancel ? R.drawable.dialog_btn_right_bg : R.drawable.dialog_btn_one_pressed);

            tvContent.setText(content);
            // Neither the back key nor an outside tap closes the dialog, so only the button
            // handlers dismiss it.
            dialog.setCancelable(false);
        }

        @BindView(R.id.ivImg)
        ImageView ivImg;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvContent)
        TextView tvContent;

        @BindView(R.id.buttonCancel)
        TextView buttonCancel;

        @BindView(R.id.buttonOK)
        TextView buttonOK;

        public Builder setOkText(String text) {
            buttonOK.setText(text);
            return this;
        }

        public Builder setCancelText(String text) {
            buttonCancel.setText(text);
            return this;
        }

        /**
         * A positive resource id shows the icon and gives the content text a 20 dp bottom margin.
         * Zero or a negative id hides the icon and uses 40 dp, converted to pixels by
         * DensityUtils.dp2px.
         */
        public Builder setIcon(int iconRes) {
            int margin;
            if (iconRes > 0) {
                ivImg.setVisibility(View.VISIBLE);
                ivImg.setImageResource(iconRes);
                margin = 20;
            } else {
                ivImg.setVisibility(View.GONE);
                margin = 40;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(margin);
            return this;
        }

        public Builder setListener(DialogCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Dismisses first, then notifies. The callback always receives code 0 and a newly created
         * DialogItem.
         */
        @OnClick(R.id.buttonOK)
        void onClickOk() {
            dialog.dismiss();

            if (listener != null) {
                final DialogCallback.DialogItem item = new DialogCallback.DialogItem();
                listener.onResult(0, item);
            }
        }

        @OnClick(R.id.buttonCancel)
        void onClickCancel() {
            dialog.dismiss();
        }

        /**
         * Sets the inflated view as the dialog content and returns the same dialog instance the
         * Builder has been configuring.
         */
        public CommonHintDialog build() {
            dialog.setContentView(view);
            return dialog;
        }
    }
}
