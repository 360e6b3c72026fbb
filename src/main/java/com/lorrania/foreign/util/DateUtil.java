/*
 * Formats dates as display strings using fixed patterns in the China locale. formatRelativeDate
 * picks the pattern by how far back the date lies from the current clock. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.lorrania.foreign.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static String TIME_FORMAT = "HH:mm";
    private static String MONTH_DAY_TIME_FORMAT = "MM-dd HH:mm";
    private static String DATE_FORMAT = "yyyy-MM-dd";
    private static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static String COMPACT_DATE_FORMAT = "yyyyMMdd";

    /**
     * Prints month, day and time without the year, following the MM-dd HH:mm pattern.
     */
    public static String formatMonthDayTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(MONTH_DAY_TIME_FORMAT, Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * A date after today's midnight, including a future one, prints as HH:mm. A date earlier in
     * the current year prints as MM-dd HH:mm, and anything else prints as yyyy-MM-dd. For example,
     * 09:15 this morning gives "09:15".
     */
    public static String formatRelativeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        Calendar todayStart = Calendar.getInstance();
        // This builds today's midnight.
        todayStart.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        // Start of the current year, used as the lower bound of the month-day range.
        Calendar yearStart = Calendar.getInstance();
        yearStart.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        // Day 1 of January, so the range starts at the first day of the current year.
        yearStart.set(Calendar.DAY_OF_MONTH, 1);
        yearStart.set(Calendar.HOUR_OF_DAY, 0);
        yearStart.set(Calendar.MINUTE, 0);
        yearStart.set(Calendar.SECOND, 0);
        // From here on, calendar holds the given date, not the current one.
        calendar.setTime(date);
        SimpleDateFormat sd;
        if (calendar.after(todayStart)) {
            sd = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
            return sd.format(date);
        } else if (calendar.before(todayStart) && calendar.after(yearStart)) {
            sd = new SimpleDateFormat(MONTH_DAY_TIME_FORMAT, Locale.CHINA);
            return sd.format(date);
        } else {
            sd = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            return sd.format(date);
        }
    }
}
