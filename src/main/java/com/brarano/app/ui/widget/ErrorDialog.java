package com.brarano.app.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.brarano.app.R;
import com.brarano.app.ui.PageRouter;

/**
 * The one network-error dialog of the app, shown over the current screen. Its showing id is the
 * hash of the activity it is shown on, -1 when none.
 */
public class ErrorDialog {

    /**
     * Created on first use. The single instance holds the current dialog, so at most one error
     * dialog exists.
     */
    private static ErrorDialog instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;
    private int showingId = -1;

    public static ErrorDialog getInstance() {
        if (instance == null) {
            instance = new ErrorDialog();
        }
        return instance;
    }

    /**
     * May be called from any thread; the dialog is shown on the main thread.
     */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = PageRouter.getInstance().getCurrentActivity();
                // Skipped when there is no live activity or a dialog is already up, so a burst of
                // errors shows one dialog.
                if (activity == null || activity.isFinishing() || isShowing()) {
                    return;
                }
                dialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.error_network)
                        .setPositiveButton(R.string.confirm, null)
                        .create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Dismissal resets the state, so the next show() can open a new dialog.
                        showingId = -1;
                        dialog = null;
                    }
                });
                // The owner activity's hashCode; hide(id) with that value closes the dialog.
                showingId = activity.hashCode();
                dialog.show();
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public int getShowingId() {
        return showingId;
    }

    /**
     * Closes only when id matches the owner, so another screen cannot close a dialog shown over a
     * different activity.
     */
    public void hide(int id) {
        if (dialog != null && id == showingId) {
            dialog.dismiss();
        }
    }
}
