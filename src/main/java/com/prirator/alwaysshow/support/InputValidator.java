/*
 * Static checks for form fields. Each returns true with no dialog, or shows an alert with the
 * matching message string and returns false at the first rule that fails. Every check tests null
 * or empty first and then one ValidationUtils rule. The bounds for that rule are read from integer
 * resources, so the limits are changed in resources, not in this code.
 */
package com.prirator.alwaysshow.support;

import android.content.Context;

import com.google.common.base.Strings;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ValidationUtils;

public class InputValidator {
    /**
     * The nickname_min_length and nickname_max_length resources bound the length as judged by
     * ValidationUtils.hasLengthInRange.
     */
    public static boolean validateAccount(Context context, String account) {
        boolean isValid = false;

        if (Strings.isNullOrEmpty(account)) {
            DialogUtils.showAlert(context, "", context.getString(R.string.msgErrInputNickname));
        } else if (!ValidationUtils.hasLengthInRange(account, context.getResources().getInteger(R.integer.nickname_min_length), context.getResources().getInteger(R.integer.nickname_max_length))) {
            DialogUtils.showAlert(context, "", context.getString(R.string.msgErrInputNicknameLengthRange));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * An empty password shows msgErrInputPassword. A password rejected by matchesPasswordPattern,
     * given the password_min_length and password_max_length resources, shows
     * msgErrInputAlNumOnly8To20.
     */
    public static boolean validatePassword(Context context, String password) {
        boolean isValid = false;

        if (Strings.isNullOrEmpty(password)) {
            DialogUtils.showAlert(context, "", context.getString(R.string.msgErrInputPassword));
        } else if (!ValidationUtils.matchesPasswordPattern(password, context.getResources().getInteger(R.integer.password_min_length), context.getResources().getInteger(R.integer.password_max_length))) {
            DialogUtils.showAlert(context, "", context.getString(R.string.msgErrInputAlNumOnly8To20));
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * An empty value shows msgErrInputEmail. A value rejected by isAlnumChineseInRange, which
     * receives email_max_length and then email_min_length, shows msgErrInputTrueEmail.
     */
    public static boolean validateNickname(Context context, String nickname) {
        boolean isValid = false;

        if (Strings.isNullOrEmpty(nickname)) {
            DialogUtils.showAlert(context, "", context.getString(R.string.msgErrInputEmail));
        } else if (!ValidationUtils.isAlnumChineseInRange(nickname, context.getResources().getInteger(R.integer.email_max_length), context.getResources().getInteger(R.integer.email_min_length))) {
            DialogUtils.showAlert(context, "", context.getString(R.string.msgErrInputTrueEmail));
        } else {
            isValid = true;
        }

        return isValid;
    }


    /**
     * Only the area code is checked: it must be non-empty and pass
     * ValidationUtils.isPhoneCountryCode.
     */
    public static boolean validatePhone(Context context, String areaCode) {
        boolean isValid = false;

        if (Strings.isNullOrEmpty(areaCode)) {
            DialogUtils.showAlert(context, "", context.getString(R.string.msgErrInputPlzInputCorrectPhoneNum));
        } else if (!ValidationUtils.isPhoneCountryCode(areaCode)) {
            DialogUtils.showAlert(context, "", context.getString(R.string.msgErrInputCorrectPhoneNumber));
        } else {
            isValid = true;
        }

        return isValid;
    }
}
