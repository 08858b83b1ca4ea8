/*
 * Collects a new signature from the host. The Builder creates the dialog and inflates its layout
 * once, setAnchorProfile pre-fills the edit field, setListener stores the callback, and build()
 * attaches the view. Cancel only closes the dialog. OK closes it and then, only if a listener is
 * set, passes on the trimmed text. The setters return the Builder, so calls can be chained.
 */
package com.brarano.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.AnchorProfile;

/**
 * Edits the host's signature (the intro line of the profile). OK hands the text back as item
 * "input" through onResult(0, item).
 */
public class VideoGameSignatureDialog extends Dialog {

    public VideoGameSignatureDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private final VideoGameSignatureDialog dialog;
        private final View view;
        private final EditText etSignature;
        /**
         * Read when OK is clicked, not when the dialog is built, so setListener still takes effect
         * if it is called after build().
         */
        private DialogCallback listener;

        public Builder(Context context) {
            dialog = new VideoGameSignatureDialog(context, R.style.CommonDialog);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_signature, null);
            // Kept as a field because both the pre-fill and the OK handler read it.
            etSignature = (EditText) view.findViewById(R.id.et_signature);
            ((TextView) view.findViewById(R.id.btn_signature_cancel)).setText(R.string.cancel);
            ((TextView) view.findViewById(R.id.btn_signature_ok)).setText(R.string.confirm);
            view.findViewById(R.id.btn_signature_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reports nothing, so the listener cannot tell a cancel from the dialog
                    // being dismissed in another way.
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_signature_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so it is already closed
                    // even if onResult throws.
                    dialog.dismiss();
                    // With no listener set, the typed text is discarded.
                    if (listener != null) {
                        DialogCallback.DialogItem item = new DialogCallback.DialogItem();
                        // Trimmed before it is sent: "  hi  " becomes "hi", and text that is only
                        // spaces becomes "".
                        item.put("input", etSignature.getText().toString().trim());
                        listener.onResult(0, item);
                    }
                }
            });
        }

        public Builder setAnchorProfile(AnchorProfile profile) {
            // A null profile or a null signature leaves the field as inflated.
            if (profile != null && profile.getSignature() != null) {
                etSignature.setText(profile.getSignature());
                // Places the cursor after the last character, e.g. at position 12 for a
                // 12-character signature, so typing continues at the end.
                etSignature.setSelection(etSignature.getText().length());
            }
            return this;
        }

        public Builder setListener(DialogCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns the same dialog on every call.
         */
        public VideoGameSignatureDialog build() {
            dialog.setContentView(view);
            return dialog;
        }
    }
}
