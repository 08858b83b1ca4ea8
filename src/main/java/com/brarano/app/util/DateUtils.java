package com.brarano.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static date and duration helpers. Times are epoch milliseconds unless a name says seconds.
 */
public class DateUtils {

    public static SimpleDateFormat getDateFormat(String pattern) {
        // A new instance per call, because SimpleDateFormat is not thread-safe and must not be
        // shared statically.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Formats an epoch-millisecond string with the pattern; an empty or non-numeric time gives "".
     */
    public static String format(String time, String pattern) {
        if (!StringUtils.isNumeric(time)) {
            return "";
        }
        return getDateFormat(pattern).format(new Date(Long.parseLong(time)));
    }

    /**
     * Brings a raw time to epoch milliseconds as a string: a value in seconds (below 10^11) is
     * multiplied by 1000. A non-numeric value is returned unchanged.
     */
    public static String formatTime(String time) {
        if (!StringUtils.isNumeric(time)) {
            return time;
        }
        long value = Long.parseLong(time);
        // 1600000000 in seconds becomes 1600000000000; values from 10^11 up are taken as
        // milliseconds, and zero or negative values stay as they are.
        if (value > 0 && value < 100000000000L) {
            value = value * 1000;
        }
        return String.valueOf(value);
    }

    /**
     * List time: "HH:mm" for today, "MM-dd" for an earlier day of this year, "yyyy-MM-dd" before.
     */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return getDateFormat("yyyy-MM-dd").format(then.getTime());
        }
        // Runs only within the same year, so comparing DAY_OF_YEAR compares calendar days.
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return getDateFormat("MM-dd").format(then.getTime());
        }
        return getDateFormat("HH:mm").format(then.getTime());
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        // 3725 gives 1, 2, 5 and then "1:02:05"; Locale.US keeps the digits ASCII.
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Whole minutes of a duration in seconds.
     */
    public static String getMinutes(int seconds) {
        return String.valueOf(seconds / 60);
    }

    /**
     * Seconds left over after the whole minutes.
     */
    public static String getSeconds(int seconds) {
        return String.valueOf(seconds % 60);
    }

    /**
     * The date ("yyyy-MM-dd") of a Unix time given in seconds.
     */
    public static String getTimeString(int seconds) {
        // The 1000L makes the product long. An int product overflows from about 2.1 million
        // seconds.
        return getDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
    }

    /**
     * Age in whole years on today's date; 0 for a missing or empty birthday. Throws
     * IllegalArgumentException when the birthday does not parse with the pattern.
     */
    public static int calculateAge(String birthday, String pattern) {
        if (StringUtils.isEmpty(birthday)) {
            return 0;
        }
        SimpleDateFormat format = getDateFormat(pattern);
        // Non-lenient parsing rejects a value like month 13 instead of rolling it into the next
        // year.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Takes off a year when this year's birthday is still ahead, even by one day.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * The birthday ("yyyy-MM-dd") of someone who turns the given age today.
     */
    public static String ageToBirthday(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return getDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
