/*
 * Hides or shows the soft keyboard for a given view through the input method service.
 */
package com.yz.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftKeyBoardListener {

    private SoftKeyBoardListener() {
    }

    public static void hideSoftKeyboard(View view) {
        // The window token ties the request to the view's window, so any attached view of that
        // window will do.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posted, so a view in a window shown just now has its window first.
     */
    public static void showKeyboard(View view) {
        // Focus comes first, since the input method shows its keyboard for the focused view.
        view.requestFocus();
        view.post(() -> {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }
}
