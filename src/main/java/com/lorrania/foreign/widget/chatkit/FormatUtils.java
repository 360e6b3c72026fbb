package com.lorrania.foreign.widget.chatkit;

import java.util.Locale;

public class FormatUtils {

    /**
     * Seconds as m:ss, e.g. 75 gives "1:15".
     */
    public static String getDurationString(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
