/*
 * Keeps one process-wide instance that holds a popup per tip id. show builds a text bubble, places
 * it centred above the anchor, stores it under its id and posts a main-thread task that dismisses
 * it after the given seconds. dismiss can also be called earlier and does nothing for ids with no
 * popup.
 */
package com.brarano.app.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.util.DensityUtils;

/**
 * One-time hint bubbles shown above a button, kept by tip id so the caller can close them.
 */
public class TipPopupManager {

    private static TipPopupManager instance;

    private final SparseArray<PopupWindow> popups = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TipPopupManager getInstance() {
        if (instance == null) {
            instance = new TipPopupManager();
        }
        return instance;
    }

    /**
     * Shows tip tipId above the anchor for the given number of seconds.
     */
    public void show(Activity activity, ImageView anchor, final int tipId, int seconds) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        // Closes any bubble already shown under this id, so at most one popup is stored per id.
        dismiss(tipId);
        TextView tv = new TextView(activity);
        tv.setText(R.string.tip_send_record);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0xCC000000);
        int pad = DensityUtils.dp2px(8);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        // Measured before showing so its width and height are known for positioning.
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popup = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(false);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centres the bubble on the anchor and puts its bottom edge at the anchor's top: an anchor
        // at x 100 with width 80 and a 200 px bubble gives x = 40.
        int x = location[0] + anchor.getWidth() / 2 - tv.getMeasuredWidth() / 2;
        int y = location[1] - tv.getMeasuredHeight();
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        popups.put(tipId, popup);
        // The delay is computed as seconds times 1000L, so the multiplication runs in long
        // arithmetic.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(tipId);
            }
        }, seconds * 1000L);
    }

    public void dismiss(int tipId) {
        PopupWindow popup = popups.get(tipId);
        if (popup != null) {
            // The entry is removed before the window is dismissed, which frees the id.
            popups.remove(tipId);
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
