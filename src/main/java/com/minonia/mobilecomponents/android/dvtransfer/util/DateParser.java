/*
 * Turns a date header value into UTC epoch milliseconds. parseToMillis searches first for a
 * day-month-year form and then for an asctime form, and hands the captured groups to small parsers
 * that read digits character by character. Years from 2038 on are clamped before the value is
 * converted with android.text.format.Time. Everything is static and stateless.
 */
package com.minonia.mobilecomponents.android.dvtransfer.util;

import android.text.format.Time;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateParser {
    /**
     * find() matches anywhere, so a leading weekday and a trailing zone are ignored. "Sun, 06 Nov
     * 1994 08:49:37 GMT" matches through "06 Nov 1994 08:49:37", and dashes such as "06-Nov-94"
     * also match.
     */
    private static final Pattern DATE_DASH_PATTERN = Pattern.compile("([0-9]{1,2})[- ]([A-Za-z]{3,3})[- ]([0-9]{2,4})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])");
    /**
     * It needs a space before the month and allows extra spaces before the day, as in "Sun Nov  6
     * 08:49:37 1994".
     */
    private static final Pattern ASCTIME_PATTERN = Pattern.compile("[ ]([A-Za-z]{3,3})[ ]+([0-9]{1,2})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])[ ]([0-9]{2,4})");

    /**
     * The regex guarantees one or two digits, so "6" and "06" both give 6.
     */
    private static int parseDayOfMonth(final String dayString) {
        final int day;
        if (2 == dayString.length()) {
            day = 10 * (dayString.charAt(0) - '0') + dayString.charAt(1) - '0';
        } else {
            day = dayString.charAt(0) - '0';
        }
        return day;
    }

    /**
     * Sums the three letters case-insensitively and subtracts 291. For "Nov": 110+111+118 is 339,
     * minus 291 is 48, which gives month 10. Any unlisted sum throws IllegalArgumentException to
     * the caller.
     */
    private static int parseMonth(final String monthString) {
        return switch (Character.toLowerCase(monthString.charAt(0)) +
            Character.toLowerCase(monthString.charAt(1)) +
            Character.toLowerCase(monthString.charAt(2)) - 291) {
            case 22 -> 0; //Jan
            case 10 -> 1; //Feb
            case 29 -> 2; //Mar
            case 32 -> 3; //Apr
            case 36 -> 4; //May
            case 42 -> 5; //Jun
            case 40 -> 6; //Jul
            case 26 -> 7; //Aug
            case 37 -> 8; //Sep
            case 35 -> 9; //Oct
            case 48 -> 10; //Nov
            case 9 -> 11; //Dec
            default -> throw new IllegalArgumentException();
        };
    }

    /**
     * For "8:49:37" the colon sits at index 1, so the hour is 8 and i becomes 1. Minutes are read
     * at indexes 2 and 3 (49), and seconds at indexes 5 and 6 (37).
     */
    private static TimeOfDay parseTimeOfDay(final String timeOfDayString) {
        // i: index of the first ':'
        int i = 0;
        final int hour;
        if (':' == timeOfDayString.charAt(1)) {
            i += 1;
            hour = timeOfDayString.charAt(0) - '0';
        } else {
            i += 2;
            hour = 10 * (timeOfDayString.charAt(0) - '0') + timeOfDayString.charAt(1) - '0';
        }
        i += 2;
        final int minute = 10 * (timeOfDayString.charAt(i - 1) - '0') + timeOfDayString.charAt(i) - '0';
        i += 3;
        final int second = 10 * (timeOfDayString.charAt(i - 1) - '0') + timeOfDayString.charAt(i) - '0';

        final TimeOfDay ret = new TimeOfDay();
        ret.hour = hour;
        ret.minute = minute;
        ret.second = second;

        return ret;
    }

    /**
     * Two digits map 70–99 to the 1900s and 00–69 to the 2000s ("94" is 1994, "15" is 2015). Three
     * digits are added to 1900 ("115" is 2015), and four digits are taken as is.
     */
    private static int parseYear(final String yearString) {
        final int year;
        if (2 == yearString.length()) {
            year = 10 * (yearString.charAt(0) - '0') + yearString.charAt(1) - '0';
            if (70 <= year) {
                return 1900 + year;
            } else {
                return 2000 + year;
            }
        } else if (3 == yearString.length()) {
            year = 100 * (yearString.charAt(0) - '0') + 10 * (yearString.charAt(1) - '0') + yearString.charAt(2) - '0';
            return 1900 + year;
        } else if (4 == yearString.length()) {
            year = 1000 * (yearString.charAt(0) - '0') + 100 * (yearString.charAt(1) - '0') + 10 * (yearString.charAt(2) - '0') + yearString.charAt(3) - '0';
        } else {
            year = 1970;
        }
        return year;
    }

    /**
     * Throws IllegalArgumentException when neither form matches or the month is unknown.
     */
    public static Long parseToMillis(final String rawHeaderValue) {
        int day;
        int month;
        int year;
        final TimeOfDay timeOfDay;

        final Matcher dateDashMatcher = DATE_DASH_PATTERN.matcher(rawHeaderValue);
        // The two forms capture their groups in different orders, so each branch maps them
        // separately.
        if (dateDashMatcher.find()) {
            day = parseDayOfMonth(dateDashMatcher.group(1));
            month = parseMonth(dateDashMatcher.group(2));
            year = parseYear(dateDashMatcher.group(3));
            timeOfDay = parseTimeOfDay(dateDashMatcher.group(4));
        } else {
            final Matcher ascTimeMatcher = ASCTIME_PATTERN.matcher(rawHeaderValue);
            if (ascTimeMatcher.find()) {
                month = parseMonth(ascTimeMatcher.group(1));
                day = parseDayOfMonth(ascTimeMatcher.group(2));
                timeOfDay = parseTimeOfDay(ascTimeMatcher.group(3));
                year = parseYear(ascTimeMatcher.group(4));
            } else {
                throw new IllegalArgumentException();
            }
        }

        // Years from 2038 on are clamped to 1 January 2038
        if (2038 <= year) {
            month = 0;
            year = 2038;
            day = 1;
        }

        final Time timeObj = new Time("UTC");
        timeObj.set(timeOfDay.second, timeOfDay.minute, timeOfDay.hour, day, month, year);
        return timeObj.toMillis(false);
    }

    private static final class TimeOfDay {
        int hour;
        int minute;
        int second;
    }
}
