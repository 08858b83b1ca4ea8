/*
 * Hides the soft keyboard shown for a text field's window.
 */
package com.brarano.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 set no limit, so it hides however the keyboard was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
