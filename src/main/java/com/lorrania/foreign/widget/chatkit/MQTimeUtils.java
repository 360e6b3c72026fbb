package com.lorrania.foreign.widget.chatkit;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Chat time labels in the device's 12/24-hour setting, read once by init.
 */
public class MQTimeUtils {

    private static boolean is24Hour = true;

    public static void init(Context context) {
        if (context != null) {
            is24Hour = DateFormat.is24HourFormat(context);
        }
    }

    public static String formatTime(long time) {
        return DateFormat.format(is24Hour ? "HH:mm" : "h:mm a", time).toString();
    }
}
