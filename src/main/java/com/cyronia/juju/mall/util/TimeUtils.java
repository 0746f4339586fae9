/*
 * Formats a date as "yyyy-MM-dd HH:mm:ss" text and measures the milliseconds between two times
 * given as text, both in the default time zone.
 */
package com.cyronia.juju.mall.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具：当前时间的文字形式，两个时间文字之间相差的毫秒数
 */
public class TimeUtils {

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * to 减 from 的毫秒数，两个时间都按 pattern 读（多出的秒不读）；读不出时为 0
     */
    public static long diffMillis(String from, String to, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // With pattern "HH:mm", from "08:30" and to "09:15" give 2700000; if to is earlier,
            // the result is negative.
            return format.parse(to).getTime() - format.parse(from).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
