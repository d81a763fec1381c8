/*
 * Hides the keyboard when the watched view loses focus, using that view's own window token.
 */
package com.prirator.alwaysshow.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard from a view that has lost focus.
 */
class KeyboardHideFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing; showing the keyboard is left to the system.
        if (!hasFocus) {
            InputMethodManager manager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
