/*
 * Emptiness check that accepts null, and a length count in code points.
 */
package com.prirator.alwaysshow.util;

/**
 * String checks shared by the input forms.
 */
public class StringUtils {
    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Counts characters as the user sees them: a character outside the BMP counts once.
     */
    public static int countChars(String s) {
        // "a😀" has length 3 but counts as 2; a null string throws.
        return s.codePointCount(0, s.length());
    }
}
