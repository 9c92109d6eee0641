package com.minonia.android.util;

import java.text.ParseException;
import java.util.Date;

/**
 * Converts the dates the vault cache groups its items by: parses a stored date and names its month.
 * FormatUtils implements it.
 */
public interface PathConverter {

    /** Parses a date as the vault cache stores it. */
    Date parseDate(String str) throws ParseException;

    /** The month and year of the date, e.g. "April 2023". */
    String getDateFormatMMMYYYY(Date date);
}
