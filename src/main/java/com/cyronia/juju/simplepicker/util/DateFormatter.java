package com.cyronia.juju.simplepicker.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateFormatter {
    public static String formatFullDate(Calendar calendar) {
        // No locale is passed, so the weekday name follows the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("M月dd日 EEEE");
        return sdf.format(calendar.getTime());
    }

    /**
     * Sets the day of month in January of the current year, which has all 31 days, and formats it
     * as two digits. The default lenient Calendar rolls days past 31 into February.
     */
    public static String formatDayOfMonth(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DATE, day);
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(calendar.getTime());
    }

    public static String formatMonthName(int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 first, so today's 29th-31st does not roll a shorter month into the next one.
        // Calendar.MONTH is zero-based, so 0 is January.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, month);
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        return sdf.format(calendar.getTime());
    }

    public static String formatYear(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(calendar.getTime());
    }
}
