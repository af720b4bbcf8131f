package com.tormetec.lawyerdove.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tells how long ago a time ("yyyy-MM-dd HH:mm:ss") was, e.g. "3小时前".
 */
public final class TimeAgoUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The time as relative text; a time that can't be read is given back as it is. */
    public static String format(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // A time in the future gives a negative value and reads 刚刚.
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        }
        // Counts fall to whole units: 90 minutes gives 1小时前.
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        // Months count as 30 days and years as 365, so 364 days gives 12个月前 and 45 days gives
        // 1个月前.
        if (ago < 365 * DAY) {
            return ago / (30 * DAY) + "个月前";
        }
        return ago / (365 * DAY) + "年前";
    }

    private static Date parse(String time) {
        try {
            // A new format is made on each call, as SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
