// Stand-in for the WordPress Android utils (org.wordpress.android.util), which no registry serves:
// string helpers.
package org.wordpress.android.util;

import java.util.Locale;

public final class k {

    private k() {
    }

    /** The string, or "" for null. */
    public static String a(String s) {
        return s == null ? "" : s;
    }

    /** The string with its first letter in upper case ("bold" gives "Bold"). */
    public static String b(String s) {
        if (s == null || s.isEmpty()) return s;
        return s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }
}
