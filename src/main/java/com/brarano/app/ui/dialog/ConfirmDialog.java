/*
 * Shows a non-cancelable confirm dialog with a confirm area and a skip button, reporting each
 * click to its own DialogInterface listener. The builder creates the dialog and installs the
 * inflated layout immediately, while create() only attaches click handlers and turns off
 * cancelation. Listeners are read at click time, so one set after create() still takes effect.
 * show() widens the window to 85% of the screen width when the context is an Activity.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;

public class ConfirmDialog extends Dialog {
    //上下文
    private Context context = null;

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Resizes after showing, so a 720-pixel display gives a 612-pixel window. Exceptions are
     * swallowed, and a non-Activity context keeps the theme width.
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


    public static class ConfirmDialogBuilder {
        private Context context;
        // 点击好啦监听
        private DialogInterface.OnClickListener confirmListener;
        // 点击取消监听
        private DialogInterface.OnClickListener skipListener;
        //自定义Dialog
        ConfirmDialog dialog;
        View contentView = null;
        /**
         * 好啦控件
         */
        LinearLayout matchLayout;
        /**
         * 取消控件
         */
        TextView skipButton;


        public ConfirmDialogBuilder(Context context) {
            this.context = context;
            //初始化dialog
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ConfirmDialog(context, R.style.Dialog);
            contentView = inflater.inflate(R.layout.dialog_match, null);
            //初始化dialog资源
            matchLayout = (LinearLayout) contentView.findViewById(R.id.btn_match);
            skipButton = (TextView) contentView.findViewById(R.id.btn_skip);
            //设置布局
            dialog.setContentView(contentView);
        }


        /**
         * 设置确定监听
         */
        public void setConfirmListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
        }

        /**
         * 设置取消监听
         */
        public void setSkipListener(DialogInterface.OnClickListener listener) {
            this.skipListener = listener;
        }

        public ConfirmDialog create() {
            // Confirm clicks pass which = 1 and skip clicks pass 0, plain numbers rather than the
            // DialogInterface button constants. Neither handler dismisses the dialog.
            matchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(dialog, 1);
                    }
                }
            });

            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (skipListener != null) {
                        skipListener.onClick(dialog, 0);
                    }
                }
            });

            // The back key and outside taps cannot close it, so closing is left to the listeners.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
