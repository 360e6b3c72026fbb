// Stand-in for ChatKit (com.stfalcon.chatkit), which no registry serves: its date formatter.
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class a_2 {

    public enum b_2 {
        TIME("HH:mm");

        final String pattern;

        b_2(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String a(Date date, b_2 template) {
        if (date == null) return "";
        return new SimpleDateFormat(template.pattern, Locale.getDefault()).format(date);
    }
}
