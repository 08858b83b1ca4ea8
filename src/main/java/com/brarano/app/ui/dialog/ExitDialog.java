package com.brarano.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Title, message and one or two buttons, e.g. the question asked before leaving random matching.
 * Button 0 is the first button and button 1 the second; a click is reported with the dialog's tag
 * (see DialogUtils.dispatchButton).
 */
public class ExitDialog extends AlertDialog {

    /**
     * Both buttons report through DialogUtils.dispatchButton with the same tag, so one listener
     * can serve several dialogs and tell them apart by tag.
     */
    public ExitDialog(Context context, final DialogClickListener listener, String title, String message,
                      String firstButton, String secondButton, final int tag, boolean cancelable) {
        super(context);
        // A null title or message is left out rather than shown as empty.
        if (title != null) {
            setTitle(title);
        }
        if (message != null) {
            setMessage(message);
        }
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, firstButton, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogUtils.dispatchButton(listener, 0, tag);
            }
        });
        // With no second text the dialog has one button and only index 0 can ever be reported.
        if (secondButton != null) {
            setButton(BUTTON_NEGATIVE, secondButton, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogUtils.dispatchButton(listener, 1, tag);
                }
            });
        }
    }
}
