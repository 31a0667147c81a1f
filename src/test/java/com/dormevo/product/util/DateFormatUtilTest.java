/*
 * Checks DateFormatUtil on the stored forms yyyy-MM-dd and HH:mm, and on the two joined by a
 * space. It covers reformatting, splitting, current values, day arithmetic and comparisons with
 * now. Checks that depend on the clock build their inputs through dateTime, so they hold on any
 * day.
 */
package com.dormevo.product.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFormatUtilTest {

    /**
     * Gives now, shifted by the given minutes, in the stored date-time form; the US locale keeps
     * the digits and separators fixed.
     */
    private static String dateTime(int addMinutes) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, addMinutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(cal.getTime());
    }

    @Test
    public void reformatsStoredDatesAndTimes() {
        assertEquals("02:05 PM", DateFormatUtil.formatTime("14:05", "hh:mm a"));
        assertEquals("2026_03_01", DateFormatUtil.formatDate("2026-03-01", "yyyy_MM_dd"));
        assertEquals("01/03/2026", DateFormatUtil.format("2026-03-01", "dd/MM/yyyy"));
        assertEquals("14:05", DateFormatUtil.format("2026-03-01 14:05", "HH:mm"));
        assertEquals("03-01 14:05", DateFormatUtil.formatForDisplay("2026-03-01 14:05"));
        // Text that does not parse comes back unchanged instead of raising an error.
        assertEquals("bad", DateFormatUtil.formatDate("bad", "yyyy"));
        assertEquals("2026-03-01", DateFormatUtil.extractDate("2026-03-01 14:05"));
        assertEquals("14:05", DateFormatUtil.extractTime("2026-03-01 14:05"));
    }

    @Test
    public void currentValuesHaveTheStoredShapes() {
        assertTrue(DateFormatUtil.getCurrentDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertTrue(DateFormatUtil.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(DateFormatUtil.getCurrentTime().matches("\\d{2}:\\d{2}"));
        assertTrue(DateFormatUtil.getDateCode().matches("\\d{8}"));
    }

    @Test
    public void movesDatesAcrossMonthAndYearEnds() {
        // 2024 is a leap year, so the day after 29 February is 1 March; one day back from 1
        // January crosses into the previous year.
        assertEquals("2024-03-01", DateFormatUtil.addDay("2024-02-29"));
        assertEquals("2025-12-31", DateFormatUtil.addDays("2026-01-01", -1));
        // 90 minutes is 90 × 60 × 1000 ms; the long literal keeps the sum in long arithmetic.
        assertEquals(DateFormatUtil.toTimeMillis("2026-01-01", "00:00") + 90 * 60 * 1000L,
                DateFormatUtil.toTimeMillis("2026-01-01", "01:30"));
    }

    @Test
    public void checksNowAgainstRanges() {
        assertTrue(DateFormatUtil.isWithinDateRange(dateTime(-60), dateTime(60)));
        assertFalse(DateFormatUtil.isWithinDateRange(dateTime(60), dateTime(120)));
        assertTrue(DateFormatUtil.isWithinTimeRange("00:00", "23:59"));
        // substring(11) drops the date and the space, leaving HH:mm; a range that starts and ends
        // at this minute must include now, so both ends are inclusive.
        String now = dateTime(0).substring(11);
        assertTrue(DateFormatUtil.isWithinTimeRange(now, now));
        // A day and five minutes ahead is later than now and counts as valid, while a past date
        // does not.
        String[] later = dateTime(24 * 60 + 5).split(" ");
        assertTrue(DateFormatUtil.isBefore(later[0], later[1]));
        assertTrue(DateFormatUtil.isValidDateTime(later[0], later[1]));
        assertFalse(DateFormatUtil.isValidDateTime("2020-01-01", "10:00"));
        assertTrue(DateFormatUtil.isInvalidTimeRange("18:00", "09:00"));
        assertFalse(DateFormatUtil.isInvalidTimeRange("09:00", "18:00"));
    }
}
