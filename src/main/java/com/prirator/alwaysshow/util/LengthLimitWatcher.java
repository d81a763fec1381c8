/*
 * Trims an EditText after each edit, measuring in code points so that emoji and other
 * supplementary characters count once.
 */
package com.prirator.alwaysshow.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of an EditText at most maxLength characters (counted as StringUtils.countChars
 * does) by cutting off what goes past it.
 */
public class LengthLimitWatcher implements TextWatcher {
    final EditText editText;
    final int maxLength;

    public LengthLimitWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (StringUtils.countChars(text) > maxLength) {
            // offsetByCodePoints finds the char index after maxLength code points, so a surrogate
            // pair is never split: with limit 2, "ab😀c" is cut from index 2, leaving "ab". The
            // delete fires afterTextChanged again, which now finds the text short enough.
            s.delete(text.offsetByCodePoints(0, maxLength), s.length());
        }
    }
}
