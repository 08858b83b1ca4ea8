/*
 * Builds a non-cancelable permission prompt with a title, a message, an optional icon, an optional
 * close image, an OK button and an optional Cancel button. The Builder inflates the layout, binds
 * its views and applies settings through chained setters. build() installs the view as the dialog
 * content and must run before show(). show() narrows the dialog to 80% of the screen width for
 * Activity contexts. OK dismisses the dialog and reports code 0 to the DialogCallback when one is
 * set.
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

public class PermissionDialog extends Dialog {

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Resizes only after super.show() and only for an Activity context; on a 1440-pixel-wide
     * display the width becomes (int)(0.8 * 1440) = 1152. Exceptions from showing or resizing are
     * swallowed.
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
     * Removes decor padding and starts the window at full width with wrapped height; show()
     * replaces that width for Activity contexts.
     */
    private void initWindow() {
        android.view.Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public PermissionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initWindow();
    }


    public static class Builder {
        private Context context;
        private PermissionDialog dialog;

        private View view;

        private int layoutId;

        private DialogCallback listener;

        /**
         * The message is set here; the title, OK text, icon and close visibility come from the
         * setters, which need this binding to have completed.
         */
        public Builder(Context context, boolean showCancel, String content) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new PermissionDialog(context, R.style.CommonDialog);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });

            if (layoutId != 0) {
                view = inflater.inflate(layoutId, null);
            } else {
                view = inflater.inflate(R.layout.dialog_permission, null);
            }

            // Must come before the lines that use the bound buttons and text, since those fields
            // are null until binding runs.
            ButterKnife.bind(this, view);

            buttonCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

            // When Cancel is shown, OK uses the right-hand background; when OK stands alone it
            // uses the single-button background.
            buttonOK.setBackgroundResource(showCancel ? R.drawable.dialog_btn_right_bg : R.drawable.dialog_btn_one_pressed);

            tvContent.setText(content);
            // The back key and outside taps do not dismiss the dialog.
            dialog.setCancelable(false);
        }

        @BindView(R.id.ivImg)
        ImageView ivImg;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvContent)
        TextView tvContent;

        @BindView(R.id.btnClose)
        ImageView btnClose;

        @BindView(R.id.buttonCancel)
        TextView buttonCancel;

        @BindView(R.id.buttonOK)
        TextView buttonOK;

        /**
         * Only changes whether the close image is shown.
         */
        public Builder setCloseVisible(boolean visible) {
            btnClose.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setOkText(String text) {
            buttonOK.setText(text);
            return this;
        }

        /**
         * A positive id shows the icon with a 20 dp bottom margin under the message. Otherwise the
         * icon is hidden and the margin becomes 40 dp, converted by DensityUtils.dp2px.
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

        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setListener(DialogCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Dismisses, then passes code 0 and a newly created DialogItem to the listener when one is
         * set.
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
         * Attaches the inflated view as the content and returns the dialog held since
         * construction.
         */
        public PermissionDialog build() {
            dialog.setContentView(view);
            return dialog;
        }
    }
}
