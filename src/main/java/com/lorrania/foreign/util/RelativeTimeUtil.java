/*
 * Turns an epoch-millisecond time into a short relative label. Today gives minutes or hours, the
 * previous two days get fixed words, up to ten days back gives a day count, and anything older
 * gives a full date-time. The formats are kept per thread because SimpleDateFormat is not
 * thread-safe.
 */
package com.lorrania.foreign.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class RelativeTimeUtil {
    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * Each ThreadLocal builds its format lazily through initialValue, so every thread gets its own
     * yyyy-MM-dd HH:mm instance.
     */
    private static final ThreadLocal<SimpleDateFormat> pageFormat = new ThreadLocal() {
        protected Object initialValue() {
            return this.createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> recentFormat = new ThreadLocal() {
        protected Object initialValue() {
            return this.createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    /**
     * A time on a later local day gives a negative day count and returns an empty string.
     */
    public static String formatRelativeTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format accepts a Number as milliseconds. The round trip of format and then parse drops
        // the milliseconds, so date is the time truncated to whole seconds.
        String dstr = sdf.format(Long.valueOf(time));

        Date date = null;
        try {
            date = sdf.parse(dstr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // date stays null only if parsing the string just formatted fails.
        if (date == null) {
            return "Unknown";
        } else {
            String formatTime = "";
            Calendar curDate = Calendar.getInstance();
            // Equal strings mean now and date fall in the same minute, so the elapsed time is
            // under a minute and is reported as at least one minute.
            if (recentFormat.get().format(curDate.getTime()).equals(recentFormat.get().format(date))) {
                int diffHour1 = (int) ((curDate.getTimeInMillis() - date.getTime()) / 3600000L);
                if (diffHour1 == 0) {
                    long minutes1 = Math.max((curDate.getTimeInMillis() - date.getTime()) / 60000L, 1L);
                    formatTime = minutes1 + "分钟前";
                } else {
                    formatTime = diffHour1 + "小时前";
                }
            } else {
                // Day numbers come from epoch milliseconds shifted by the local zone offset and
                // divided by 86400000, so days change at local midnight.
                long currentZData = (curDate.getTimeInMillis() + curDate.getTimeZone().getOffset(curDate.getTimeInMillis())) / 86400000L;
                long uploadZData = (date.getTime() + curDate.getTimeZone().getOffset(date.getTime())) / 86400000L;
                // Example in a +8 hour zone: at 00:30 local, a time of 23:30 the evening before is
                // only an hour earlier but gets day 1.
                int day = (int) (currentZData - uploadZData);
                // On the same local day the label gives whole hours since the time, or minutes
                // when under an hour, never fewer than one.
                if (day == 0) {
                    int diffHour = (int) ((curDate.getTimeInMillis() - date.getTime()) / 3600000L);
                    if (diffHour == 0) {
                        long minutes = Math.max((curDate.getTimeInMillis() - date.getTime()) / 60000L, 1L);
                        formatTime = minutes + "分钟前";
                    } else {
                        formatTime = diffHour + "小时前";
                    }
                } else if (day == 1) {
                    formatTime = "昨天";
                } else if (day == 2) {
                    formatTime = "前天";
                } else if (day > 2 && day <= 10) {
                    formatTime = day + "天前";
                } else if (day > 10) {
                    // Older times print as yyyy-MM-dd HH:mm.
                    formatTime = recentFormat.get().format(date);
                }
            }

            return formatTime;
        }
    }

}
