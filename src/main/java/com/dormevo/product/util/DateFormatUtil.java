package com.dormevo.product.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helper for date and time text.
 *
 * Stored values use "yyyy-MM-dd HH:mm" (date-time), "yyyy-MM-dd" (date) and "HH:mm" (time).
 */
public class DateFormatUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private static final String DATE = "yyyy-MM-dd";

    private static final String TIME = "HH:mm";

    private static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private static Date parse(String value, String pattern) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.US);
        df.setLenient(false);
        return df.parse(value);
    }

    /**
     * @return now as "yyyy-MM-dd HH:mm"
     */
    public static String getCurrentDateTime() {
        return formatNow(DATE_TIME);
    }

    /**
     * @return today as "yyyy-MM-dd"
     */
    public static String getCurrentDate() {
        return formatNow(DATE);
    }

    /**
     * @return the time of day as "HH:mm"
     */
    public static String getCurrentTime() {
        return formatNow(TIME);
    }

    /**
     * @return now as "yyyyMMddHHmmss", for file names
     */
    public static String getTimestamp() {
        return formatNow("yyyyMMddHHmmss");
    }

    /**
     * @return today as "yyyyMMdd"; always eight characters
     */
    public static String getDateCode() {
        return formatNow("yyyyMMdd");
    }

    /**
     * @return today as a Calendar.DAY_OF_WEEK value
     */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @return the stored date pattern
     */
    public static String getDateFormat() {
        return DATE;
    }

    /**
     * @return the pattern for amounts with two decimal places
     */
    public static String getDecimalFormat() {
        return "0.00";
    }

    /**
     * @return the style for dates shown by java.text.DateFormat
     */
    public static int getDateStyle() {
        return DateFormat.SHORT;
    }

    /**
     * @return the style for order times shown by java.text.DateFormat
     */
    public static int getOrderFormat() {
        return DateFormat.SHORT;
    }

    /**
     * format a time with the pattern.
     *
     * @param time "HH:mm"
     * @param pattern e.g. "hh:mm a"
     * @return the formatted time, or the input when it does not parse
     */
    public static String formatTime(String time, String pattern) {
        return reformat(time, TIME, pattern);
    }

    /**
     * format a date with the pattern.
     *
     * @param date "yyyy-MM-dd"
     * @param pattern e.g. "yyyy_MM_dd"
     * @return the formatted date, or the input when it does not parse
     */
    public static String formatDate(String date, String pattern) {
        return reformat(date, DATE, pattern);
    }

    /**
     * format a date, a time or a date-time with the pattern.
     *
     * @param value "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "HH:mm"
     * @param pattern output pattern
     * @return the formatted value, or the input when it does not parse
     */
    public static String format(String value, String pattern) {
        if (value == null) {
            return "";
        }
        String in = value.trim();
        if (in.indexOf(' ') > 0) {
            return reformat(in, DATE_TIME, pattern);
        } else if (in.indexOf('-') > 0) {
            return reformat(in, DATE, pattern);
        }
        return reformat(in, TIME, pattern);
    }

    /**
     * A date-time in short form for lists.
     *
     * @param dateTime "yyyy-MM-dd HH:mm"
     * @return e.g. "12-17 09:30", or the input when it does not parse
     */
    public static String formatForDisplay(String dateTime) {
        return reformat(dateTime, DATE_TIME, "MM-dd HH:mm");
    }

    private static String reformat(String value, String from, String to) {
        if (value == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(to, Locale.US).format(parse(value.trim(), from));
        } catch (ParseException e) {
            return value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * @param dateTime "yyyy-MM-dd HH:mm"
     * @return the date part, "yyyy-MM-dd"
     */
    public static String extractDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        int space = dateTime.trim().indexOf(' ');
        return space < 0 ? dateTime.trim() : dateTime.trim().substring(0, space);
    }

    /**
     * @param dateTime "yyyy-MM-dd HH:mm"
     * @return the time part, "HH:mm"
     */
    public static String extractTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String s = dateTime.trim();
        return s.substring(s.lastIndexOf(' ') + 1);
    }

    /**
     * @param date "yyyy-MM-dd"
     * @return the next day, "yyyy-MM-dd"
     */
    public static String addDay(String date) {
        return addDays(date, 1);
    }

    /**
     * @param date "yyyy-MM-dd"
     * @param days days to add, negative for earlier days
     * @return the date moved by days, or the input when it does not parse
     */
    public static String addDays(String date, int days) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(parse(date, DATE));
            cal.add(Calendar.DAY_OF_MONTH, days);
            return new SimpleDateFormat(DATE, Locale.US).format(cal.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * @param date "yyyy-MM-dd"
     * @param time "HH:mm"
     * @return the epoch millis of date and time, or 0 when they do not parse
     */
    public static long toTimeMillis(String date, String time) {
        try {
            return parse(date + " " + time, DATE_TIME).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * @param date "yyyy-MM-dd"
     * @param time "HH:mm"
     * @return true when now is before date and time
     */
    public static boolean isBefore(String date, String time) {
        return System.currentTimeMillis() < toTimeMillis(date, time);
    }

    /**
     * @param date "yyyy-MM-dd"
     * @param time "HH:mm"
     * @return true when date and time parse and are not in the past
     */
    public static boolean isValidDateTime(String date, String time) {
        try {
            Date d = parse(date + " " + time, DATE_TIME);
            Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            return !d.before(now.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * @param startDateTime "yyyy-MM-dd HH:mm"
     * @param endDateTime "yyyy-MM-dd HH:mm"
     * @return true when now lies between the two (ends included)
     */
    public static boolean isWithinDateRange(String startDateTime, String endDateTime) {
        try {
            long now = System.currentTimeMillis();
            return parse(startDateTime, DATE_TIME).getTime() <= now
                    && now < parse(endDateTime, DATE_TIME).getTime() + 60 * 1000;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * @param startTime "HH:mm"
     * @param endTime "HH:mm"
     * @return true when the time of day lies between the two (ends included); a start after the
     *         end means a range over midnight
     */
    public static boolean isWithinTimeRange(String startTime, String endTime) {
        String now = getCurrentTime();
        if (startTime.compareTo(endTime) <= 0) {
            return startTime.compareTo(now) <= 0 && now.compareTo(endTime) <= 0;
        }
        return startTime.compareTo(now) <= 0 || now.compareTo(endTime) <= 0;
    }

    /**
     * @param startTime "HH:mm"
     * @param endTime "HH:mm"
     * @return true when the start is not before the end
     */
    public static boolean isInvalidTimeRange(String startTime, String endTime) {
        return startTime.compareTo(endTime) >= 0;
    }
}
