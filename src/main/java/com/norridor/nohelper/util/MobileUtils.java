/*
 * Checks mobile number strings and masks them for display.
 */
package com.norridor.nohelper.util;

import java.util.regex.Pattern;

public class MobileUtils {

    /** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidMobile(String mobile) {
        // null gives false instead of throwing; matches() needs the whole string to fit, so spaces
        // or a country prefix fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * The number as it is shown: the first three and the last four digits, with the middle masked,
     * e.g. 138****5678. Text shorter than seven characters (or null) is returned as it is.
     */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // The digits are not checked: a seven-character "1234567" becomes "123****4567", where the
        // mask adds characters without hiding any.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
