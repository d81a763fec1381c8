/*
 * Static yes-or-no checks on form values that pair inclusive length bounds with whole-string regex
 * matches. The patterns are compiled once and shared. Only isEmail accepts null; the others throw
 * NullPointerException on it.
 */
package com.prirator.alwaysshow.util;

import java.util.regex.Pattern;

/**
 * Input rules of the register, login and contact forms.
 */
public class ValidationUtils {
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern ALNUM_PATTERN = Pattern.compile("^[A-Za-z0-9]*$");
    /**
     * Letters, digits and Chinese (CJK unified ideographs).
     */
    private static final Pattern ALNUM_CHINESE_PATTERN = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5]*$");
    /**
     * A country calling code: "+" and one to three digits, like +886 or +1.
     */
    private static final Pattern PHONE_COUNTRY_CODE_PATTERN = Pattern.compile("^\\+[0-9]{1,3}$");

    public static boolean isEmail(String s) {
        return s != null && EMAIL_PATTERN.matcher(s).matches();
    }

    public static boolean hasLengthInRange(String s, int minLength, int maxLength) {
        // Both bounds are inclusive: with 6 and 12, lengths 6 and 12 pass, while 5 and 13 fail.
        return s.length() >= minLength && s.length() <= maxLength;
    }

    /**
     * Letters and digits only, minLength to maxLength long.
     */
    public static boolean matchesPasswordPattern(String s, int minLength, int maxLength) {
        return hasLengthInRange(s, minLength, maxLength) && ALNUM_PATTERN.matcher(s).matches();
    }

    /**
     * Letters, digits and Chinese only, minLength to maxLength long. The maximum comes first, as
     * InputValidator passes it.
     */
    public static boolean isAlnumChineseInRange(String s, int maxLength, int minLength) {
        return hasLengthInRange(s, minLength, maxLength) && ALNUM_CHINESE_PATTERN.matcher(s).matches();
    }

    public static boolean isPhoneCountryCode(String s) {
        // The plus sign is required and at most three digits may follow, so +1 and +886 pass while
        // 886 and +8860 fail.
        return PHONE_COUNTRY_CODE_PATTERN.matcher(s).matches();
    }

    public static boolean isAtLeastSixChars(String s) {
        return s.length() >= 6;
    }
}
