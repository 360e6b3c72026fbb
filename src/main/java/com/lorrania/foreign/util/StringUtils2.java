package com.lorrania.foreign.util;

import android.support.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils2 {

    /**
     * Returns true if and only if this string is null, empty (length == 0) or
     * contains only whitespace.
     * <pre>{@code
     * isBlank("");         // || true
     * isBlank("a");        // || false
     *
     * isBlank(" ");        // || true
     * isBlank("a");        // || false
     * isBlank("  a");      // || false
     * }</pre>
     *
     * @see String#isEmpty()
     * @see String#trim()
     */
    public static boolean isBlank(@Nullable String s) {
        return s == null || s.trim().isEmpty();
    }


    private static final Pattern FIRST_CHAR_PATTERN = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5]"); //   汉字范围是\u4e00-\u9fa5
    /**
     * Returns the first ASCII letter, digit or CJK ideograph found anywhere in str, e.g. "  (3x"
     * gives "3", and "#" when there is none. A null str throws.
     */
    public static String getFirstLetter(String str) {
        Matcher matcher = FIRST_CHAR_PATTERN.matcher(str);
        return matcher.find() ? matcher.group() : "#";
    }

}
