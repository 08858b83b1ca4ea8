package com.brarano.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a form's focused field above the soft keyboard: while the keyboard covers it, the
 * container is moved up by the covered height. attach() starts watching, release() stops and puts
 * the container back.
 */
public class ResourceHolder {

    private Activity activity;
    private View container;
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ResourceHolder(Activity activity, View container) {
        this.activity = activity;
        this.container = container;
    }

    public void attach() {
        // Attaching a second time is ignored, so only one listener is ever registered.
        if (layoutListener != null) {
            return;
        }
        rootView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjust();
            }
        };
        // Fires on every layout pass of the window, including when the keyboard opens or closes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void release() {
        if (layoutListener != null) {
            // rootView is set whenever layoutListener is, so this is the observer the listener was
            // added to.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        if (container != null) {
            container.setTranslationY(0);
        }
        // Cleared so the views and the activity are not held. After release the holder can't be
        // attached again, since the activity is gone.
        rootView = null;
        container = null;
        activity = null;
    }

    private void adjust() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Height of the window hidden below the visible frame. For example, root 2000 with frame
        // bottom 1200 gives 800.
        int keyboardHeight = rootView.getHeight() - visible.bottom;
        View focused = activity.getCurrentFocus();
        // below a quarter of the screen the difference is taken to be system bars, not a keyboard
        if (keyboardHeight <= rootView.getHeight() / 4 || focused == null) {
            container.setTranslationY(0);
            return;
        }
        int[] location = new int[2];
        focused.getLocationOnScreen(location);
        // Subtracting the current translation gives the field's unmoved bottom, so repeated
        // layouts don't add up.
        int focusedBottom = location[1] + focused.getHeight() - (int) container.getTranslationY();
        int covered = focusedBottom - visible.bottom;
        // Moves up just enough to put the field's bottom at the frame edge, and never moves down.
        container.setTranslationY(covered > 0 ? -covered : 0);
    }
}
