/*
 * Checks the validation and date helpers with values on each side of their rules, calling
 * ValidationUtils and DateUtils directly without Android.
 */
package com.prirator.alwaysshow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

/** The rules that the forms and lists rely on. */
public class UtilRulesTest {

    @Test
    public void emailNeedsNameAtDomainWithSuffix() {
        assertTrue(ValidationUtils.isEmail("reader@example.com"));
        assertFalse(ValidationUtils.isEmail("reader@example"));
        assertFalse(ValidationUtils.isEmail("reader.example.com"));
        assertFalse(ValidationUtils.isEmail(null));
    }

    @Test
    public void passwordIsAlphanumericWithinLength() {
        assertTrue(ValidationUtils.matchesPasswordPattern("abc12345", 8, 20));
        assertFalse(ValidationUtils.matchesPasswordPattern("abc1234", 8, 20));
        assertFalse(ValidationUtils.matchesPasswordPattern("abc12345!", 8, 20));
        assertFalse(ValidationUtils.matchesPasswordPattern("a123456789012345678901", 8, 20));
    }

    @Test
    public void nicknameTakesChineseAndMaximumFirst() {
        // The maximum length comes before the minimum. One character falls under the minimum of 2,
        // and a space is not accepted.
        assertTrue(ValidationUtils.isAlnumChineseInRange("讀者01", 12, 2));
        assertFalse(ValidationUtils.isAlnumChineseInRange("讀", 12, 2));
        assertFalse(ValidationUtils.isAlnumChineseInRange("讀者 01", 12, 2));
    }

    @Test
    public void phoneCountryCodeIsPlusAndDigits() {
        assertTrue(ValidationUtils.isPhoneCountryCode("+886"));
        assertFalse(ValidationUtils.isPhoneCountryCode("886"));
        assertFalse(ValidationUtils.isPhoneCountryCode("+88612"));
    }

    @Test
    public void daysBetweenCountsWholeDaysAndSign() {
        Date start = new Date(0);
        // Two days and five seconds count as 2, so part days are dropped; reversing the order
        // gives a negative count.
        assertEquals(2, DateUtils.daysBetween(start, new Date(2 * 24 * 3600 * 1000L + 5000)));
        assertEquals(-1, DateUtils.daysBetween(new Date(24 * 3600 * 1000L), start));
    }

    @Test
    public void dateTextsUseDotsAndDashes() {
        // GregorianCalendar months start at 0, so 2 is March and both texts show 03.
        Date date = new java.util.GregorianCalendar(2015, 2, 9).getTime();
        assertEquals("2015.03.09", DateUtils.formatDateDot(date));
        assertEquals("2015-03-09", DateUtils.formatDateDash(date));
    }
}
