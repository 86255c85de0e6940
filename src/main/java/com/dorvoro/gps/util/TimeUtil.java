/*
 * Formats, parses and compares time texts. Formatting uses the phone's default locale and, unless
 * stated otherwise, its default time zone. Parsing tries each entry of PATTERNS in order and takes
 * the first one that strictly matches the whole text. The public helpers differ mainly in what
 * they return when parsing fails: the current time, 0, null, the input unchanged, or an exception.
 */
package com.dorvoro.gps.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers. Times are text as "yyyy-MM-dd HH:mm:ss" unless a pattern is given;
 * parsing also accepts "yyyy/MM/dd HH:mm:ss", the same without seconds, and a bare date.
 */
public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Order matters, because the first pattern that matches the whole text wins. The full-length
     * check in parseFully keeps a date-only pattern from accepting a date followed by a time by
     * ignoring the time part.
     */
    private static final String[] PATTERNS = {
            PATTERN, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"
    };

    /**
     * The server's time zone (Beijing time).
     */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    /**
     * One day in milliseconds (86400000), used by getdifferDay to turn a span between two
     * midnights into days.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        return date2String(new Date(), PATTERN);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss（用作到期日的起算时间）
     */
    public static String getNowString() {
        return getNowTime();
    }

    /**
     * 今天零点 yyyy-MM-dd 00:00:00
     */
    public static String getNowTimeForZero() {
        return getBeforeDayTimeForZero(0);
    }

    /**
     * beforeDay 天前的零点（0 = 今天）
     */
    public static String getBeforeDayTimeForZero(int beforeDay) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year as needed, so going back past the 1st lands in the
        // previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -beforeDay);
        // Only the date part is formatted, and the fixed time is appended as text.
        return date2String(calendar.getTime(), "yyyy-MM-dd") + " 00:00:00";
    }

    /**
     * beforeDay 天前的 23:59:59（0 = 今天）
     */
    public static String getBeforeDayTimeForEnd(int beforeDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -beforeDay);
        return date2String(calendar.getTime(), "yyyy-MM-dd") + " 23:59:59";
    }

    /**
     * Converts a Beijing time text to the phone's time zone, keeping its format. Text that cannot
     * be parsed comes back unchanged; null gives "".
     */
    public static String chinaToOtherTime(String time) {
        // Empty text is returned as is, and null becomes an empty string.
        if (TextUtils.isEmpty(time)) {
            return time == null ? "" : time;
        }
        String text = time.trim();
        for (String pattern : PATTERNS) {
            // Each pattern is read as Beijing time, and a match is written back with the same
            // pattern in the phone's zone. For example, "12:00" in Beijing on a phone at UTC+1
            // becomes "05:00". A bare date is treated as Beijing midnight, so in zones west of
            // UTC+8 it becomes the previous day.
            Date date = parseFully(text, pattern, CHINA);
            if (date != null) {
                SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.getDefault());
                out.setTimeZone(TimeZone.getDefault());
                return out.format(date);
            }
        }
        // Returns the original untrimmed text, not the trimmed copy.
        return time;
    }

    public static String date2String(Date date, String pattern) {
        // Creates a new formatter on every call, because SimpleDateFormat is not thread-safe; the
        // output uses the phone's time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses time; never null: text that cannot be parsed (or empty) gives the current time.
     */
    public static Date string2Date(String time) {
        Date date = parse(time);
        // A parse failure becomes the current time, so callers cannot tell bad input apart from
        // now.
        return date == null ? new Date() : date;
    }

    /**
     * Milliseconds of time; 0 when it cannot be parsed.
     */
    public static long stringTolong(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Milliseconds of time read with pattern (or the usual patterns); 0 when it cannot be parsed.
     */
    public static long string2Millis(String time, String pattern) {
        // The caller's pattern is tried first, leniently and in the phone's zone, and any trailing
        // text after a match is ignored here, unlike in parse. An invalid pattern string throws
        // IllegalArgumentException from the constructor, which is not caught.
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(pattern)) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException e) {
                // fall back to the usual patterns
            }
        }
        // The fallback also covers an empty pattern, and an empty time gives 0.
        return stringTolong(time);
    }

    /**
     * (t1 - t0) in units of unitMs (e.g. 86400000 = days), truncated.
     *
     * @throws IllegalArgumentException when either time cannot be parsed
     */
    public static long getTimeSpan(String time1, String time0, int unitMs) {
        Date d1 = parse(time1);
        Date d0 = parse(time0);
        if (d1 == null || d0 == null) {
            throw new IllegalArgumentException("Unparseable time: " + time1 + ", " + time0);
        }
        // Integer division truncates toward zero: 36 hours with unitMs 86400000 gives 1, and minus
        // 36 hours gives -1. A unitMs of 0 throws ArithmeticException.
        return (d1.getTime() - d0.getTime()) / unitMs;
    }

    /**
     * Of the "HH:mm" times, the next one from now (wrapping past midnight to the earliest); null
     * for an empty list. Entries that are not "HH:mm" are skipped.
     */
    public static String getNearTime(List<String> times) {
        if (times == null || times.isEmpty()) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        // Now as minutes since midnight; for example, 22:10 gives 1330.
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        String near = null;
        int nearDistance = Integer.MAX_VALUE;
        for (String time : times) {
            int minutes = toMinutes(time);
            if (minutes < 0) {
                continue;
            }
            // Minutes forward from now, wrapped into 0 to 1439. At 22:10, "06:00" is 360 - 1330 +
            // 1440 = 470 ahead, while "22:30" is 20 ahead and wins. A time equal to now gives 0
            // and is picked, and ties keep the earlier entry. Hours above 23 are not rejected, so
            // "25:00" behaves like "01:00".
            int distance = (minutes - nowMinutes + 24 * 60) % (24 * 60);
            if (distance < nearDistance) {
                nearDistance = distance;
                near = time;
            }
        }
        return near;
    }

    /**
     * Whether date lies after now; false for null or text that cannot be parsed.
     */
    public static boolean toGreater(String date) {
        Date d = parse(date);
        // Compares instants, so a date-only text counts as its midnight and is no longer greater
        // once that midnight has passed.
        return d != null && d.getTime() > System.currentTimeMillis();
    }

    /**
     * Calendar days from today to date (negative when past, 0 for today or unparseable text).
     */
    public static int getdifferDay(String date) {
        Date d = parse(date);
        if (d == null) {
            return 0;
        }
        Calendar end = Calendar.getInstance();
        end.setTime(d);
        // Both sides are moved to midnight so the time of day cannot change the count.
        toStartOfDay(end);
        Calendar today = Calendar.getInstance();
        toStartOfDay(today);
        // Rounding rather than truncating absorbs 23-hour and 25-hour daylight-saving days. For
        // example, three days ahead is 259200000 / 86400000 = 3, and the same span minus one hour
        // still rounds to 3.
        return (int) Math.round((end.getTimeInMillis() - today.getTimeInMillis()) / (double) DAY_MS);
    }

    /**
     * date plus years, formatted with format; the current time is used when date cannot be parsed.
     */
    public static String lastYearTime(String date, int years, SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        // string2Date substitutes now for bad text, so the result is then now plus the given
        // years. Calendar.add clamps the day of month, so a leap day plus one year becomes the
        // last day of February.
        calendar.setTime(string2Date(date));
        calendar.add(Calendar.YEAR, years);
        return format.format(calendar.getTime());
    }

    /**
     * Reads in the phone's zone, unlike chinaToOtherTime, and returns null for empty or unmatched
     * text.
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        for (String pattern : PATTERNS) {
            Date date = parseFully(text, pattern, TimeZone.getDefault());
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * text read with pattern in zone; null unless the whole text matches.
     */
    private static Date parseFully(String text, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Non-lenient, so out-of-range fields such as month 13 or minute 61 fail instead of
        // rolling over.
        format.setLenient(false);
        format.setTimeZone(zone);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // The end-position check rejects partial matches; a date-only pattern stops before the
        // time part and leaves the index short of the length.
        return date != null && position.getIndex() == text.length() ? date : null;
    }

    private static int toMinutes(String hhmm) {
        if (hhmm == null) {
            return -1;
        }
        // Only the first two fields are used, so "08:30:15" counts as 08:30, and a lone number
        // fails.
        String[] parts = hhmm.trim().split(":");
        if (parts.length < 2) {
            return -1;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            return hour * 60 + minute;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Only the time fields are cleared; the day, month and year stay.
     */
    private static void toStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
