package com.yz.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateTimeUtils() {
    }

    public static String timeFormat(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String dateToTime(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @return the parsed date, or null when the text does not match the pattern
     */
    public static Date timeToDate(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatCurrentDate(String pattern) {
        return timeFormat(pattern, System.currentTimeMillis());
    }

    /**
     * Start of the date pickers' range: 1 January 1950.
     */
    public static Calendar getStarTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1950, Calendar.JANUARY, 1);
        return calendar;
    }

    /**
     * End of the date pickers' range: 31 December, ten years from now (graduation may lie ahead).
     */
    public static Calendar getEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) + 10, Calendar.DECEMBER, 31);
        return calendar;
    }

    /**
     * @return whole minutes
     */
    public static int millisToMinutes(long millis) {
        return (int) (millis / MINUTE);
    }

    /**
     * @return whole hours
     */
    public static int millisToHours(long millis) {
        return (int) (millis / HOUR);
    }

    /**
     * @return "hours,minutes", e.g. 5 400 000 ms → "1,30"
     */
    public static String MillisecondForHour(long millis) {
        return millis / HOUR + "," + millis % HOUR / MINUTE;
    }

    /**
     * @return e.g. "1天2小时3分钟", leading zero units left out ("3分钟", "0分钟")
     */
    public static String MillisecondForHour2(long millis) {
        long days = millis / DAY;
        long hours = millis % DAY / HOUR;
        long minutes = millis % HOUR / MINUTE;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            builder.append(hours).append("小时");
        }
        return builder.append(minutes).append("分钟").toString();
    }

    /**
     * @return "mm:ss", or "HH:mm:ss" from one hour on
     */
    public static String stringForTime(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * @return the last n days as "MM-dd", oldest first, today last
     */
    public static List<String> getPastDaysList(int n) {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -(n - 1));
        for (int i = 0; i < n; i++) {
            list.add(dateToTime("MM-dd", calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return list;
    }

    /**
     * @return the calendar days from a to b, both "yyyy-MM-dd HH:mm:ss"
     */
    public static int differentDays(String a, String b) {
        Date from = timeToDate("yyyy-MM-dd", a);
        Date to = timeToDate("yyyy-MM-dd", b);
        return (int) Math.round((to.getTime() - from.getTime()) / (double) DAY);
    }
}
