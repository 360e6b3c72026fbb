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

    public static String formatMonthDayTime(Date date) {
        SimpleDateFormat e = new SimpleDateFormat(MONTH_DAY_TIME_FORMAT, Locale.CHINA);
        return e.format(date);
    }

    /**
     * Dates after today's midnight show HH:mm, earlier dates in the year range show MM-dd HH:mm,
     * and the rest show yyyy-MM-dd.
     */
    public static String formatRelativeDate(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar currentdate = Calendar.getInstance();
        // The numbers are Calendar fields: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12
        // MINUTE, 13 SECOND; this builds today's midnight.
        currentdate.set(1, today.get(1));
        currentdate.set(2, today.get(2));
        currentdate.set(5, today.get(5));
        currentdate.set(11, 0);
        currentdate.set(12, 0);
        currentdate.set(13, 0);
        Calendar yearStart = Calendar.getInstance();
        yearStart.set(1, today.get(1));
        yearStart.set(2, 0);
        // Day 1 of January, so the range starts at the first day of the current year.
        yearStart.set(5, 1);
        yearStart.set(11, 0);
        yearStart.set(12, 0);
        yearStart.set(13, 0);
        // From here on, today holds the given date, not the current one.
        today.setTime(date);
        SimpleDateFormat sd;
        if (today.after(currentdate)) {
            sd = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
            return sd.format(date);
        } else if (today.before(currentdate) && today.after(yearStart)) {
            sd = new SimpleDateFormat(MONTH_DAY_TIME_FORMAT, Locale.CHINA);
            return sd.format(date);
        } else {
            sd = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            return sd.format(date);
        }
    }
}
