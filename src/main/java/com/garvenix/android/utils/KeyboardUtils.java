/*
 * Hides the soft keyboard for an activity, or shows it for a given EditText, through the
 * InputMethodManager system service.
 */
package com.garvenix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(final Activity activity) {
        InputMethodManager mInputMethodManager = ((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        View root =  activity.getCurrentFocus();
        // When no view has focus, a new detached View stands in so that getWindowToken can be
        // called without a null dereference.
        if(root == null){
            root = new View(activity);
        }
        mInputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
    }

    public static void showSoftInput(final EditText editText, final Context context) {
        // The field is made focusable and given focus first, because the input method attaches to
        // the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager mInputMethodManager = ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        mInputMethodManager.showSoftInput(editText, 0);
    }
}
