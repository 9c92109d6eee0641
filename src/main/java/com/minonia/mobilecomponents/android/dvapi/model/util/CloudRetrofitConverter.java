package com.minonia.mobilecomponents.android.dvapi.model.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class can be used as a set of utility methods for data serialization.
 */
public class CloudRetrofitConverter {

    private static List<SimpleDateFormat> mListOfDateFormaters;

    static {
        populateDateFormatters();
    }

    /**
     * Order matters: stringDateToDate returns the result of the first pattern that accepts the
     * text, so more specific patterns must come before looser ones.
     */
    private static void populateDateFormatters() {
        mListOfDateFormaters = new ArrayList<>();
        mListOfDateFormaters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", Locale.US));
        mListOfDateFormaters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS", Locale.US));
        mListOfDateFormaters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SS'Z'", Locale.US));
        mListOfDateFormaters.add(new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.US));
        mListOfDateFormaters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US));
        mListOfDateFormaters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US));
        mListOfDateFormaters.add(new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US));

        // All patterns read the time as UTC, including the ones without a trailing Z.
        for (SimpleDateFormat simpleDateFormat : mListOfDateFormaters) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * Parses a date string with the first of the known formats that accepts it.
     */
    public static synchronized Date stringDateToDate(String pDate) throws ParseException {
        // The formatters are shared static instances, and SimpleDateFormat is not thread-safe, so
        // parsing is serialized on the class.
        for (SimpleDateFormat format : mListOfDateFormaters) {
            try {
                // parse accepts a matching prefix and ignores trailing text, so an earlier pattern
                // can win on a longer string.
                return format.parse(pDate);
            } catch (ParseException | NumberFormatException lEx) {
                //nothing
            }
        }
        // Reached only when no pattern accepts the text.
        throw new ParseException("Date parse exception", 1);
    }
}
