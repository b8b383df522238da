/*
 * Null-safe text checks: null counts as empty, and isEmail needs the whole string to match, with
 * one @ and a domain holding at least one dot.
 */
package net.common.lib.base.android.util;

import java.util.regex.Pattern;

public class StringHelper {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
