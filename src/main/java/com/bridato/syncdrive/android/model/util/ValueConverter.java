/*
 * Turns raw values into display or query text: URL-decoding with a few plus and backslash rules,
 * and date and time labels built from the system date format, string resources and the injected
 * DateParser. formatTime, and formatDateLabel for dates outside the current year, treat a date
 * equal to the caller's unknown marker, or one before the Unix epoch, as having no value and
 * return an empty string.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;

import com.att.personalcloud.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

public class ValueConverter {

    protected final com.minonia.android.util.Logger2 logger;

    protected final com.minonia.android.util.DateParser dateFormatter;

    protected final Context context;

    protected final com.minonia.mobilecomponents.android.snc.utils.SncConverter escaper;

    /**
     * Filled once in the constructor with single query-syntax characters plus the two-character
     * operators && and ||.
     */
    protected final java.util.ArrayList<String> reservedChars;

    public ValueConverter(Context context, com.minonia.android.util.Logger2 logger,
            com.minonia.mobilecomponents.android.snc.utils.SncConverter escaper,
            com.minonia.android.util.DateParser dateFormatter) {
        reservedChars = new java.util.ArrayList();
        this.context = context;
        this.logger = logger;
        this.escaper = escaper;
        this.dateFormatter = dateFormatter;
        reservedChars.add("\\");
        reservedChars.add("+");
        reservedChars.add("-");
        reservedChars.add("&&");
        reservedChars.add("||");
        reservedChars.add("!");
        reservedChars.add("(");
        reservedChars.add(")");
        reservedChars.add("{");
        reservedChars.add("}");
        reservedChars.add("[");
        reservedChars.add("]");
        reservedChars.add("^");
        reservedChars.add("\"");
        reservedChars.add("~");
        reservedChars.add("*");
        reservedChars.add("?");
        reservedChars.add(":");
        reservedChars.add(" ");
    }

    public final String escape(String query) {
        return escaper.decodeUrl(query);
    }
    
    public final String decodeUrl(String input) {
        String sanitizedInput;
        final com.minonia.android.util.Logger2 logger = this.logger;
        String TAG2 = "Converter";
        if (input != null) {
            // Literal plus signs become %2B first, so URLDecoder keeps them instead of turning
            // them into spaces; %20 then becomes + so it decodes to a space, and an uppercase %5C
            // is dropped. Example: a+b%20c%5Cd becomes a%2Bb+cd and decodes to a+b cd.
            input = input.replace("+", "%2B");
            // This must follow the plus step, or the pluses it creates would be re-encoded and
            // come out as literal plus signs.
            input = input.replace("%20", "+");
            input = input.replace("%5C", "");
            // If decoding fails, this pre-processed string, not the original input, is returned.
            sanitizedInput = input;
            logger.debug(TAG2, "[decodeUrl] input value: %s", input);
            try {
                sanitizedInput = URLDecoder.decode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.debug(TAG2, "[decodeUrl] %s", e.getMessage());
            } catch (IllegalArgumentException e2) {
                // malformed escape sequence: keep the undecoded value
            }
            logger.debug(TAG2, "[decodeUrl] output value: %s", sanitizedInput);
        } else {
            sanitizedInput = null;
        }
        return sanitizedInput;
    }

    public final String formatDate(Date aDate) {
        String formattedDate = "";
        if (aDate != null) {
            try {
                // Uses the system's date format for this context; a null date gives an empty
                // string.
                formattedDate = android.text.format.DateFormat.getDateFormat(this.context).format(aDate);
            } catch (NullPointerException e) {
                // no date format available: leave the result empty
            }
        }
        return  formattedDate;
    }

    public final String formatDateLabel(Date date, Date unknownDate) {
        // Convert input date to LocalDate
        java.time.LocalDate todayLocalDate = java.time.LocalDate.now();
        // date must be non-null; it is converted in the system zone, the same zone LocalDate.now
        // uses, so the day comparisons agree.
        java.time.LocalDate inputDateLocalDate = date.toInstant()
                .atZone(java.time.ZoneId.systemDefault())
                .toLocalDate();
        // Get the month-day formatter
        Context context = this.context;
        java.time.format.DateTimeFormatter monthDayFormatter =
                java.time.format.DateTimeFormatter.ofPattern(
                        context.getString(R.string.model_date_format_month_day));
        // Branches are tried in order: today; yesterday; after the day seven days back, which
        // means two to six days ago or any future date, as a weekday name; same calendar year as
        // month and day; the invalid checks; then a full date. Example: a date exactly seven days
        // ago is not after the cutoff and falls to the year test.
        String formattedDateStr = "";
        // Check if inputDate is TODAY
        if (inputDateLocalDate.isEqual(todayLocalDate)) {
            formattedDateStr = context.getString(R.string.model_today_label);
        }
        // Check if inputDate is YESTERDAY
        else if (inputDateLocalDate.isEqual(todayLocalDate.minusDays(1))) {
            formattedDateStr = context.getString(R.string.model_yesterday_label);
        }
        // Check if inputDate is within last 7 days
        else if (inputDateLocalDate.isAfter(todayLocalDate.minusDays(7))) {
            // Use DateParser for day name (EEEE format)
            formattedDateStr = dateFormatter.formatDate(
                    date,
                    "EEEE",
                    java.time.ZoneId.systemDefault()
            );
        }
        // Check if inputDate is in current year
        else if (inputDateLocalDate.getYear() == todayLocalDate.getYear()) {
            formattedDateStr = inputDateLocalDate.format(monthDayFormatter);
        }
        // check if the date if before posix time, if so return '' since the date is invalid.
        else if (unknownDate.equals(date) || 0 > date.getTime()) {
            // Only reached for dates outside the current year, so an unknown marker within this
            // year still gets a label; unknownDate must be non-null here.
            formattedDateStr = "";
        }
        // Older years
        else {
            // Use DateParser for older years with full date pattern
            formattedDateStr = dateFormatter.formatDate(
                    date,
                    context.getString(R.string.model_date_format_month_day_year),
                    java.time.ZoneId.systemDefault()
            );
        }

        return  formattedDateStr;
    }

    public final String formatTime(Date date, Date unknownDate) {
        String formattedDate = "";
        if (date != null) {
            // A null date gives an empty string without touching unknownDate, which must be
            // non-null otherwise.
            if (unknownDate.equals(date) || 0 > date.getTime()) { // if the date if before posix time
                formattedDate = ""; // leave field blank if date is invalid
                return formattedDate;
            }
            formattedDate = dateFormatter.formatDate(
                    date,
                    context.getString(R.string.model_time_format_hours_minutes),
                    java.time.ZoneId.systemDefault()
            );
        }
        return formattedDate;
    }

}
