package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brarano.app.util.DensityUtils;

/**
 * Root layout of a screen with a text input (window set to adjustResize): when the soft keyboard
 * opens or closes the layout height changes, and the listener is told the keyboard state and size.
 */
public class KeyboardLayout extends RelativeLayout {

    /**
     * These values are passed as the state argument of onKeyboardStateChanged, never as a size.
     */
    public static final int KEYBOARD_STATE_SHOW = -2;
    public static final int KEYBOARD_STATE_HIDE = -3;

    private KeyboardStateListener listener;
    private int maxHeight;
    private int keyboardHeight;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tallest height seen is taken as the height with the keyboard closed. For example,
        // max 1800 and h 1000 give a keyboard of 800. If the first layout happens with the
        // keyboard open, it reads as 0.
        maxHeight = Math.max(maxHeight, h);
        int newKeyboardHeight = maxHeight - h;
        // A shrink of less than 100 dp is taken as a layout change, not a keyboard.
        if (newKeyboardHeight < DensityUtils.dp2px(100)) {
            newKeyboardHeight = 0;
        }
        int oldKeyboardHeight = keyboardHeight;
        keyboardHeight = newKeyboardHeight;
        // keyboardHeight is updated even without a listener, so a listener set later compares
        // against the current state.
        if (listener == null || oldKeyboardHeight == newKeyboardHeight) {
            return;
        }
        // On opening, onKeyboardStateChanged comes before onKeyboardShown. On closing, only the
        // state change is sent. Any other change is a resize. onKeyboardHeightChanged always comes
        // last, with 0 on close.
        if (oldKeyboardHeight == 0) {
            listener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW, newKeyboardHeight);
            listener.onKeyboardShown(newKeyboardHeight);
        } else if (newKeyboardHeight == 0) {
            listener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE, 0);
        } else {
            listener.onKeyboardResized(oldKeyboardHeight, newKeyboardHeight);
        }
        listener.onKeyboardHeightChanged(newKeyboardHeight);
    }

    public static abstract class KeyboardStateListener {

        public void onKeyboardStateChanged(int state, int keyboardSize) {
        }

        public void onKeyboardShown(int keyboardHeight) {
        }

        public void onKeyboardResized(int oldKeyboardHeight, int keyboardHeight) {
        }

        public void onKeyboardHeightChanged(int height) {
        }
    }
}
