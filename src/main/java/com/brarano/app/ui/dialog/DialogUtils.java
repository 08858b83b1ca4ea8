/*
 * Builds and shows the app's dialogs and turns user choices into DialogClickListener calls. Button
 * dialogs are ExitDialog instances created with the listener and a tag; menus use a plain
 * AlertDialog item list; progress dialogs return the Dialog for the caller to dismiss. Contexts
 * that are not activities are swapped for the router's current activity before a dialog is built.
 * Rich variants colour and size parts of the message from a FontSpan list and may put a remote
 * image in the dialog body.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request.MessageAttach;
import com.brarano.app.ui.PageRouter;

/**
 * Static dialog helpers reporting to a DialogClickListener. Buttons are numbered from 0 (the
 * first/confirm button); menus report item i as (0, i, tag) and a cancel as (1, -1, tag).
 */
public class DialogUtils {

    /**
     * Fans one button press out to three listener methods, so a listener that overrides more than
     * one of them receives the same press several times.
     */
    static void dispatchButton(DialogClickListener listener, int index, int tag) {
        if (listener == null) {
            return;
        }
        // The order is fixed: onButtonClick, then onClick(index, tag), then onDialogClick(index,
        // tag).
        listener.onButtonClick(index, tag);
        listener.onClick(index, tag);
        listener.onDialogClick(index, tag);
    }

    /**
     * Menu counterpart of dispatchButton: first is 0 for a picked item and 1 for a cancel.
     */
    private static void dispatchItem(DialogClickListener listener, int first, int index, int tag) {
        if (listener == null) {
            return;
        }
        // Both item methods are called in turn, onItemClick before the three-argument onClick.
        listener.onItemClick(first, index, tag);
        listener.onClick(first, index, tag);
    }

    /**
     * A dialog needs an activity window; a plain context falls back to the current screen.
     */
    private static Context dialogContext(Context context) {
        // An Activity is used as is, since dialogs need an activity window token.
        if (context instanceof Activity) {
            return context;
        }
        // If the router has no current activity, the original context is returned and the dialog
        // is built on it anyway.
        Activity current = PageRouter.getInstance().getCurrentActivity();
        return current != null ? current : context;
    }

    public static void showMenuDialog(Activity activity, DialogClickListener listener, int[] items, int tag) {
        showMenuDialog(activity, null, listener, items, tag);
    }

    /**
     * items holds string resource ids, turned into text with the activity; an empty array gives a
     * menu with no rows.
     */
    public static void showMenuDialog(Activity activity, CharSequence title, final DialogClickListener listener,
                                      int[] items, final int tag) {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = activity.getString(items[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        // Picking row 2 reports (0, 2, tag). AlertDialog closes the menu after an item click.
        builder.setItems(texts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatchItem(listener, 0, which, tag);
            }
        });
        // Back or an outside tap reports (1, -1, tag), so -1 marks "no item".
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dispatchItem(listener, 1, -1, tag);
            }
        });
        builder.show();
    }

    public static void showConfirmDialog(Context context, DialogClickListener listener, String message,
                                         String ok, String cancel, int tag) {
        showDialog(context, listener, null, message, ok, cancel, tag, true);
    }

    /**
     * titleRes and okRes are always resolved, so they must be valid ids; a cancelRes of 0 drops
     * the second button.
     */
    public static void showDialog(Context context, DialogClickListener listener, int titleRes, String message,
                                  int okRes, int cancelRes, int tag, boolean cancelable) {
        showDialog(context, listener, context.getString(titleRes), message, context.getString(okRes),
                cancelRes != 0 ? context.getString(cancelRes) : null, tag, cancelable);
    }

    public static void showDialog(Context context, DialogClickListener listener, int titleRes, String message,
                                  int okRes, int cancelRes, DialogInterface.OnDismissListener dismissListener) {
        // Same as the tagged overload with tag 0 and cancelable true, plus a dismiss listener.
        ExitDialog dialog = showDialog(context, listener, context.getString(titleRes), message, context.getString(okRes),
                cancelRes != 0 ? context.getString(cancelRes) : null, 0, true);
        // Set after show(); it still fires when this dialog is later dismissed.
        dialog.setOnDismissListener(dismissListener);
    }

    /**
     * Title (may be null), message and one or two buttons; a null second button leaves it out.
     */
    public static ExitDialog showDialog(Context context, DialogClickListener listener, String title, String message,
                                        String firstButton, String secondButton, int tag, boolean cancelable) {
        // Swaps in an activity context first, then shows the dialog immediately; the returned
        // instance lets callers add listeners or dismiss it.
        ExitDialog dialog = new ExitDialog(dialogContext(context), listener, title, message, firstButton,
                secondButton, tag, cancelable);
        dialog.show();
        return dialog;
    }

    public static void showOneButtonDialog(Context context, DialogClickListener listener, String title, String text,
                                           String iconUrl, String button, int type, boolean cancelable) {
        // One button only: the second button is passed as null. The icon is attached before
        // show().
        ExitDialog dialog = new ExitDialog(dialogContext(context), listener, title, text, button, null, type, cancelable);
        setIcon(dialog, iconUrl);
        dialog.show();
    }

    public static void showTwoButtonDialog(Context context, DialogClickListener listener, String title, String text,
                                           String firstButton, String secondButton, int type, boolean cancelable) {
        showDialog(context, listener, title, text, firstButton, secondButton, type, cancelable);
    }

    public static void showRichOneButtonDialog(Context context, DialogClickListener listener, String iconUrl, String text,
                                               MessageAttach.FontSpan[] richList, String button, int type,
                                               boolean cancelable) {
        // Title and message go in as null; the message is set on the next line as styled text
        // instead.
        ExitDialog dialog = new ExitDialog(dialogContext(context), listener, null, null, button, null, type, cancelable);
        // richText never returns null: a null text becomes an empty message.
        dialog.setMessage(richText(text, richList));
        setIcon(dialog, iconUrl);
        dialog.show();
    }

    public static void showRichTwoButtonDialog(Context context, DialogClickListener listener, String iconUrl, String text,
                                               MessageAttach.FontSpan[] richList, String firstButton,
                                               String secondButton, int type, boolean cancelable) {
        ExitDialog dialog = new ExitDialog(dialogContext(context), listener, null, null, firstButton, secondButton, type,
                cancelable);
        dialog.setMessage(richText(text, richList));
        setIcon(dialog, iconUrl);
        dialog.show();
    }

    private static void setIcon(AlertDialog dialog, String iconUrl) {
        // A null or empty URL leaves the dialog without an image view.
        if (iconUrl == null || iconUrl.length() == 0) {
            return;
        }
        ImageView icon = new ImageView(dialog.getContext());
        // adjustViewBounds lets the view's height follow the loaded image's aspect ratio.
        icon.setAdjustViewBounds(true);
        ImageLoader.getInstance().loadImage(icon, iconUrl);
        // The image becomes the dialog's custom view; every caller sets it before show().
        dialog.setView(icon);
    }

    /**
     * Colours and sizes each segment of the rich list at its start offset within the text.
     */
    private static CharSequence richText(String text, MessageAttach.FontSpan[] richList) {
        // A null text yields an empty string, and richList is then ignored.
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (richList == null) {
            return spannable;
        }
        for (MessageAttach.FontSpan span : richList) {
            // Null spans or spans without a segment are skipped, so one bad entry does not stop
            // the rest.
            if (span == null || span.segment == null) {
                continue;
            }
            int start = span.start;
            // Only the segment's length is used, not its characters. For "Get 50 coins", start 4
            // and segment "50" give end min(12, 6) = 6, and a segment running past the end is
            // clipped to 12.
            int end = Math.min(text.length(), start + span.segment.length());
            // Negative starts are skipped, as are starts at or past the text end, where start >=
            // end.
            if (start < 0 || start >= end) {
                continue;
            }
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
            if (span.fontColor != null && span.fontColor.length() > 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(span.fontColor)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The size is in dp (the second argument is true); a size of zero or less leaves the
            // text size alone.
            if (span.fontSize > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(span.fontSize, true), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static Dialog showProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.com_facebook_loading));
        // Not cancelable, so back does not close it; the caller must dismiss the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Same as showProgressDialog but without a message; it is also not cancelable.
     */
    public static Dialog showProgressDialogNoMsg(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
