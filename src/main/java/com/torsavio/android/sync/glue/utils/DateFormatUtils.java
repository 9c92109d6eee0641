/*
 * Turns contact date strings into VersitDate values by trying a fixed list of SimpleDateFormat
 * patterns in nested catch blocks and keeping the first one that parses. The three string-based
 * entry points differ only in pattern order and logging, and each ends with a year-less "--MM-dd"
 * form. getValueforDateType3339 instead reads RFC 3339 text through android Time. A null input, or
 * one that no pattern accepts, yields null.
 */
package com.torsavio.android.sync.glue.utils;

import android.text.format.Time;

import com.torsavio.android.sync.glue.dao.mapping.DBMappingFields;
import com.torsavio.syncml.sdk.utils.VersitDate;
import com.minonia.android.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils implements DBMappingFields {
	
	/**
	 * Locale.US keeps the MMM and EEE patterns matching English month and day names whatever the
	 * device language. With treatAsUTC false, the formatter uses the default time zone.
	 */
	public static SimpleDateFormat getSimpelDateFormat(final String format, final boolean treatAsUTC) {
		final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
		
		if (treatAsUTC) {
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		return sdf;
	}
	
	/**
	 * A "--07-15" string parses in the default zone with the pattern's default year, and the year
	 * is then set to 1650, giving July 15, 1650. The Calendar uses the same default zone as the
	 * parser, so month and day survive the year change.
	 */
	private static VersitDate checkIfYearIsMissing(final String dateStr) throws ParseException {
		final SimpleDateFormat dateNoYearFormat = getSimpelDateFormat("--MM-dd", false);
		final VersitDate dateWithNoYear = new VersitDate(dateNoYearFormat.parse(dateStr).getTime(), true);
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateWithNoYear);
	
		calendar.set(Calendar.YEAR, 1650);
		return new VersitDate(calendar.getTime(), false);
	}
	
	/**
	 * Order matters: MM/dd/yyyy is tried first, so a string that several patterns accept takes the
	 * first pattern's reading. Every formatter stays lenient.
	 */
	public static VersitDate getValueForDateTypeMMDDYYYY(final String contactDateStr, Logger logger) {
		VersitDate date = null;
		if (contactDateStr != null) {
			try {
				date = new VersitDate(getSimpelDateFormat("MM/dd/yyyy", true).parse(contactDateStr).getTime(), true);
			} catch (ParseException e) {
				try {
					date = new VersitDate(getSimpelDateFormat("yyyy-MM-dd", true).parse(contactDateStr).getTime(), true);
				} catch (ParseException e1) {
					try {
						date = new VersitDate(getSimpelDateFormat("yyyyMMdd", true).parse(contactDateStr).getTime(), true);
					} catch (ParseException e2) {
						try {
							date = new VersitDate(getSimpelDateFormat("MMM dd yyyy", true).parse(contactDateStr).getTime(), true);
						} catch (ParseException e3) {
							try {
								date = new VersitDate(getSimpelDateFormat("EEE-MMM-dd-yyyy", true).parse(contactDateStr).getTime(), true);
							} catch (ParseException e4) {
								try {
									date = new VersitDate(getSimpelDateFormat("EEE MMM dd yyyy", true).parse(contactDateStr).getTime(), true);
								} catch (ParseException e5) {
									try {
										date = checkIfYearIsMissing(contactDateStr);
									} catch (ParseException e6) {
										
										// Only the last failure is logged; earlier ParseExceptions
										// just move on to the next pattern.
										logger.e("DateFormatUtils", "Exception ", e6, new Object[0]);
									}
								}
							}
						}
					}
				}
			}
		}
		return date;
	}

	
	/**
	 * Tries the compact yyyyMMdd form first, then dashed, slashed and named-month forms.
	 */
	public static VersitDate getValueForDateTypeYYYYMMDD(String dateValueStr) {
		VersitDate date = null;
		if (dateValueStr != null) {
			try {
				final SimpleDateFormat compactFormat = getSimpelDateFormat("yyyyMMdd", true);
				// Strict parsing makes "20211304" fail on month 13 and fall through to the later
				// patterns. A lenient formatter would roll it over to January 2022.
				compactFormat.setLenient(false);
				date = new VersitDate(compactFormat.parse(dateValueStr).getTime(), true);
			} catch (ParseException e1) {
				try {
					date = new VersitDate(getSimpelDateFormat("yyyy-MM-dd", true).parse(dateValueStr).getTime(), true);
				} catch (ParseException e2) {
					try {
						date = new VersitDate(getSimpelDateFormat("MM/dd/yyyy", true).parse(dateValueStr).getTime(), true);
					} catch (ParseException e3) {
						try {
							date = new VersitDate(getSimpelDateFormat("MMM dd yyyy", true).parse(dateValueStr).getTime(), true);
						} catch (ParseException e4) {
							try {
								date = new VersitDate(getSimpelDateFormat("EEE-MMM-dd-yyyy", true).parse(dateValueStr).getTime(), true);
							} catch (ParseException e5) {
								try {
									date = new VersitDate(getSimpelDateFormat("EEE MMM dd yyyy", true).parse(dateValueStr).getTime(), true);
								} catch (ParseException e6) {
									try {
										date = checkIfYearIsMissing(dateValueStr);
									} catch (ParseException e7) {
									}
								}
							}
						}
					}
				}
			}
		}
		return date;
	}

	
	/**
	 * The year, month, day, hour, minute and second fields that Time parses are read as UTC
	 * wall-clock values. Time.month is zero-based like Calendar.MONTH, so it is passed unchanged.
	 */
	public static VersitDate getValueforDateType3339(String date3339) {
		VersitDate date = null;
		
		if (date3339 != null) {
			final Time mCalendar = new Time();
			mCalendar.parse3339(date3339);
			final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
			final TimeZone localTimeZone = TimeZone.getTimeZone(Time.getCurrentTimezone());
			final Calendar utcCalendar = Calendar.getInstance(utcTimeZone);
			utcCalendar.set(mCalendar.year, mCalendar.month, mCalendar.monthDay, mCalendar.hour, mCalendar.minute, mCalendar.second);
			// Calendar.getInstance starts at the current instant, so the leftover milliseconds
			// must be cleared to keep results repeatable.
			utcCalendar.set(Calendar.MILLISECOND, 0);
			// forces the time to be computed in UTC before the time zone is switched
			utcCalendar.get(Calendar.HOUR_OF_DAY);
			// The instant is already fixed by the get call above, so switching the zone changes
			// only how later fields are shown, not the instant getTime returns.
			utcCalendar.setTimeZone(localTimeZone);
			date = new VersitDate(utcCalendar.getTime(), false);
		}
		return date;
	}
	
	/**
	 * Tries the dashed yyyy-MM-dd form before the slashed and compact ones, and logs both of the
	 * last two failures.
	 */
	public static VersitDate getValueForDateTypeSamsung(Logger logger, String contactDateStr) {
		VersitDate date = null;
		if (contactDateStr != null) {
			try {
				date = new VersitDate(getSimpelDateFormat("yyyy-MM-dd", true).parse(contactDateStr).getTime(), true);
			} catch (ParseException e) {
				try {
					date = new VersitDate(getSimpelDateFormat("MM/dd/yyyy", true).parse(contactDateStr).getTime(), true);
				} catch (ParseException e1) {
					try {
						date = new VersitDate(getSimpelDateFormat("yyyyMMdd", true).parse(contactDateStr).getTime(), true);
					} catch (ParseException e2) {
						try {
							date = new VersitDate(getSimpelDateFormat("MMM dd yyyy", true).parse(contactDateStr).getTime(), true);
						} catch (ParseException e3) {
							try {
								date = new VersitDate(getSimpelDateFormat("EEE-MMM-dd-yyyy", true).parse(contactDateStr).getTime(), true);
							} catch (ParseException e4) {
								try {
									date = new VersitDate(getSimpelDateFormat("EEE MMM dd yyyy", true).parse(contactDateStr).getTime(), true);
								} catch (ParseException e5) {
									try {
										date = checkIfYearIsMissing(contactDateStr);
									} catch (ParseException e6) {
										logger.e("ContactsDAOImpl", "DDD AndroidDBMappingItem2.VALUE_TYPE_DATE_MMDDYYYY exception555 setting value to null after trying all possible date formats ", e6, new Object[0]);
									}
									logger.e("ContactsDAOImpl", "ParseException ", e5, new Object[0]);
								}
							}
						}
					}
				}
			}
		}
		return date;
	}
}
