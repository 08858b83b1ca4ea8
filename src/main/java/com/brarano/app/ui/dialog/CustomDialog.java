/*
 * Defers showing by 300 ms and hides the status bar while the dialog is up. show() hides the bar
 * at once and queues a callback, and only the most recently queued callback may run. dismiss()
 * clears that callback, so a dismiss before the delay cancels the show. dismiss() then restores
 * the bar once, using the visibility read before hiding.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.callback.TaskCallback;

public class CustomDialog extends Dialog {
    //上下文
    private Context context = null;
    /**
     * Holds the status-bar visibility read in hideStatusBar(), which restoreStatusBar() writes
     * back.
     */
    private boolean hiddenStatusBar = false;
    /**
     * Set only when the bar was visible and has been hidden, so the restore runs at most once per
     * hide.
     */
    private boolean restoreStatusBar = false;
    /**
     * The delayed show that is still waiting to run, or null when none is waiting.
     */
    private TaskCallback pendingShow = null;

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void restoreStatusBar(){
        Context context = this.context;
        if(restoreStatusBar && context instanceof Activity){
            restoreStatusBar = false;
            ScreenUtils.setStatusBarVisible((Activity)context, hiddenStatusBar);
        }
    }

    private void hideStatusBar(){
        Context context = this.context;
        if(context instanceof Activity){
            hiddenStatusBar = ScreenUtils.isStatusBarVisible((Activity)context);
            if(hiddenStatusBar){
                restoreStatusBar = true;
                ScreenUtils.setStatusBarVisible((Activity)context, false);
            }
        }
    }

    @Override
    public void dismiss() {
        pendingShow = null;
        super.dismiss();
        restoreStatusBar();
    }

    @Override
    public void show() {
        hideStatusBar();
        pendingShow = new TaskCallback() {
            @Override
            public void onCallback(Object... params) {
                // An older callback, left over from an earlier show() or cleared by dismiss(), no
                // longer matches and does nothing; a finishing Activity also skips the show.
                if(pendingShow != this){
                    return;
                }
                pendingShow = null;
                if(context instanceof Activity && ((Activity)context).isFinishing()){
                    return;
                }
                showSuper();
            }
        };
        DelayRunner.postDelayed(300L, pendingShow);
    }

    /**
     * Shows immediately, bypassing both the delay and the status-bar handling.
     */
    public void showSuper(){
        super.show();
    }
}
