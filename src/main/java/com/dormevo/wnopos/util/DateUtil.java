/*
 * Converts the app's stored "yyyy-MM-dd HH:mm" strings to Calendar objects and display patterns,
 * adds minutes, counts the minutes between two times, and picks one of three values by comparing
 * integers. All parsing uses fixed patterns with Locale.US, so device language does not affect it.
 * The parse* methods throw ParseException to the caller. The string and number helpers instead
 * report the exception to ACRA, print it and fall back to their input (or 0). getCurrentDateTime,
 * used by OrderUtil, is inherited from DateFormatUtil.
 */
package com.dormevo.wnopos.util;

import android.content.Context;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.acra.ACRA;

/**
 * 
 * Helper for Date Format
 * 
 */

public final class DateUtil extends DateFormatUtil {

    /**
     * Finds dateFormat's index in the first resource array and returns the entry at the same index
     * in the second. When there is no match, index 0 is used, so an unknown format yields the
     * first alternative. The second array needs an entry at every index the first can match.
     */
    public static String getAltDateFormat(Context context, String dateFormat) {
        String[] arr = context.getResources().getStringArray(R.array.dateFormatValues);
        String[] arrII = context.getResources().getStringArray(R.array.dateFormatValuesII);
        int n = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(dateFormat)) {
                n = i;
                break;
            }
        }
        return arrII[n];
    }

    /**
     * parse DateTime format to Calendar.
     * 
     * @param date
     *            date part
     * @return Calendar
     * @throws ParseException
     */
    public static Calendar parseDateTime(String date) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US);
        // The Calendar takes the device's default time zone, and the parsed instant replaces its
        // current time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(df.parse(date));
        return cal;
    }

    /**
     * parse Date format to Calendar.
     * 
     * @param date
     *            date part
     * @return Calendar
     * @throws ParseException
     */
    public static Calendar parseDate(String date) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.setTime(df.parse(date));
        return cal;
    }

    public static Calendar parseTime(String time) throws ParseException {
        // Only hours and minutes are parsed, so the date fields hold SimpleDateFormat's default
        // epoch day, not today.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", java.util.Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.setTime(df.parse(time));
        return cal;
    }

    /**
     * format the datetime via datePattern & timePattern.
     * 
     * @param datetime
     *            date time
     * @param datePattern
     *            date pattern
     * @param timePattern
     *            time pattern
     * @return formatted datetime string
     */
    public static String formatDateTime(String datetime, String datePattern, String timePattern) {
        // parse(String) reads only the leading "yyyy-MM-dd HH:mm" part and ignores any trailing
        // text, such as seconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US);
        String formattedDateTime = "";
        if (datetime != null) {
            // Preset so that an unparsable input comes back unchanged. A null input gives "".
            formattedDateTime = datetime;
            try {
                Date date = df.parse(datetime);
                String dateTimeFormat = datePattern + " " + timePattern;
                // Has no Locale argument, so the output follows the device's default locale,
                // unlike the parse step.
                df = new SimpleDateFormat(dateTimeFormat);
                formattedDateTime = df.format(date);
            } catch (ParseException e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }

        }
        return formattedDateTime;
    }

    /**
     * reformat datetime with pattern.
     * 
     * @param pattern
     *            date time pattern
     * @return reformatted datetime
     */
    public static String reformatDateTime(String datetime, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US);
        String reformattedDateTime = datetime;
        try {
            Date date = df.parse(datetime);
            // The pattern is applied in the default locale. If parsing fails, the raw input string
            // is returned.
            df = new SimpleDateFormat(pattern);
            reformattedDateTime = df.format(date);
        } catch (ParseException e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
        return reformattedDateTime;
    }
    
    public static String addMinutes(String date, int minutes) {
        String res = date;
        try {
            Calendar cl = parseDateTime(date);
            cl.add(Calendar.MINUTE, minutes);
            // Fields are joined without zero padding, so a minute of 5 prints as "5", not "05".
            // The month is shifted by one because Calendar months start at 0.
            res = cl.get(Calendar.YEAR) + "-" + (cl.get(Calendar.MONTH) + 1) + "-" + cl.get(Calendar.DAY_OF_MONTH) + " "
                    + cl.get(Calendar.HOUR_OF_DAY) + ":" + cl.get(Calendar.MINUTE);
        } catch (ParseException e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
        return res;
    }

    public static long minutesBetween(String startTime, String endTime) {
        long min = 0;
        String date_format = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(date_format, java.util.Locale.US);
        try {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            // Integer division truncates toward zero. An end 90.5 minutes after the start gives
            // 90, and an end before the start gives a negative count.
            min = (end.getTime() - start.getTime()) / (60 * 1000);
        } catch (ParseException e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
        return min;
    }

    /**
     * When valueStart >= valueEnd, this returns date1 if valueBase >= valueStart, else date2.
     * Otherwise it returns date3 if valueBase >= valueStart, else date2. Example: start 22, end 6,
     * base 23 gives date1; start 8, end 18, base 5 gives date2.
     */
    public static String pickValue(String date1, String date2, String date3, int valueStart, int valueEnd,
            int valueBase) {
        String res = date2;
        if (valueStart >= valueEnd) {
            if (valueBase >= valueStart) {
                res = date1;
            }
        } else {
            if (valueBase >= valueStart) {
                res = date3;
            }
        }
        return res;
    }

    /**
     * When valueStart >= valueEnd, this returns date2 if valueBase >= valueStart, else date1.
     * Otherwise it returns date3 if valueBase < valueStart, else date1. Example: start 8, end 18,
     * base 5 gives date3; start 22, end 6, base 3 gives date1.
     */
    public static String pickOtherValue(String date1, String date2, String date3, int valueStart, int valueEnd,
            int valueBase) {
        String res = date1;
        if (valueStart >= valueEnd) {
            if (valueBase >= valueStart) {
                res = date2;
            }
        } else {
            if (valueBase < valueStart) {
                res = date3;
            }
        }
        return res;
    }
}
