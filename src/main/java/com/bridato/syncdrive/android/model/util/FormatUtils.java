/*
 * Turns dates, durations, file sizes, version strings and URLs into display or wire text, and
 * parses date, time, number and version strings back into values. Display formatters read their
 * patterns and labels from the context's string resources and use the locale from getLocale,
 * building a new SimpleDateFormat on each call. stringToDate instead tries the fixed UTC patterns
 * built once in the constructor, in list order. Most formatters catch their own exceptions, log
 * some of them through the inherited logger, and return "" rather than throw.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Converter;
import com.minonia.android.util.ByteUnit;
import com.minonia.android.util.FormattedSize;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.utils.ConverterUtils;
import com.minonia.mobilecomponents.android.snc.utils.SncConverter;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang.WordUtils;

public final class FormatUtils extends ValueConverter implements Converter, com.minonia.android.util.PathConverter {
    /**
     * Holds SimpleDateFormat instances in the order stringToDate tries them; the constructor fills
     * it and every later stringToDate call reuses the same instances.
     */
    protected final ArrayList formats = new ArrayList();

    /**
     * Each pattern uses Locale.US so month and AM/PM text does not follow the device language, and
     * the loop sets every one to UTC so a literal 'Z' or a bare timestamp is read as UTC time.
     */
    public FormatUtils(Context context, Logger2 logger, SncConverter converterUtils, DateParser androidUtils) {
        super(context, logger, converterUtils, androidUtils);
        Locale locale = Locale.US;
        this.formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", locale));
        this.formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS", locale));
        this.formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SS'Z'", locale));
        this.formats.add(new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", locale));
        this.formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale));
        this.formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale));
        this.formats.add(new SimpleDateFormat("dd/MM/yyyy hh:mm aa", locale));
        Iterator it = this.formats.iterator();
        while (it.hasNext()) {
            ((SimpleDateFormat) it.next()).setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * Calendar field 6 is DAY_OF_YEAR and 1 is YEAR, so comparing both against a calendar moved
     * back one day also handles a date on 31 December when today is 1 January.
     */
    protected static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(6, -1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return yesterday.get(1) == calendar.get(1) && yesterday.get(6) == calendar.get(6);
    }

    /**
     * Form-encodes as UTF-8, then turns '+' back into %20 and unescapes !'()/~, so "a b/c" becomes
     * "a%20b/c" instead of "a+b%2Fc". If UTF-8 is reported unsupported, the input is returned
     * unchanged.
     */
    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8").replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%2F", "/").replaceAll("\\%7E", "~");
        } catch (UnsupportedEncodingException ignored) {
            return str;
        }
    }

    public static String formatDuration(long millis) {
        return formatTime(millis, "%02d");
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. Seconds are always zero-padded, while
     * format pads minutes and hours. Example: 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s, which
     * is "01:02:05" with "%02d" or " 1: 2:05" with "%2d". Under an hour the hours part is dropped,
     * so 65000 gives "01:05".
     */
    private static String formatTime(long millis, String format) {
        long totalSeconds = millis / 1000L;
        long seconds = totalSeconds % 60L;
        long totalMinutes = totalSeconds / 60L;
        long hours = totalMinutes / 60L;
        long minutes = totalMinutes % 60L;
        StringBuilder builder = new StringBuilder();
        String secondsText = String.format("%02d", seconds);
        String minutesText = String.format(format, minutes);
        String hoursText = String.format(format, hours);
        if (hours > 0L) {
            builder.append(hoursText).append(":").append(minutesText).append(":");
            builder.append(secondsText);
        } else {
            builder.append(minutesText).append(":").append(secondsText);
        }
        return builder.toString();
    }

    /**
     * Null returns null; a non-numeric string throws NumberFormatException from Long.parseLong.
     */
    public static String formatDurationFromString(String str) {
        if (str == null) {
            return null;
        }
        return formatTime(Long.parseLong(str), "%02d");
    }

    public static String formatDurationSpaced(long millis) {
        return formatTime(millis, "%2d");
    }

    /**
     * With checkEncoded, null or empty input gives null. A string that decodes to something
     * different and also parses as a URL is taken as already encoded and returned as is. Otherwise
     * each reserved character is prefixed with a backslash before form-encoding, and "%5C+" is
     * rewritten to "%5C%20" so an escaped space ends up as %20. Without checkEncoded, the input is
     * plainly form-encoded, and null stays null.
     */
    public final String encodeUrl(String str, boolean checkEncoded) {
        Logger2 logger = this.logger;
        String encoded = null;
        if (checkEncoded) {
            if (!(str == null || str.isEmpty())) {
                logger.debug("Converter", "[encodeUrl] input value: %s", str);
                String decodeUrl = decodeUrl(str);
                URL url = null;
                try {
                    url = new URL(str);
                } catch (MalformedURLException | StringIndexOutOfBoundsException ignored) {
                }
                if (decodeUrl == null || decodeUrl.isEmpty() || str.equalsIgnoreCase(decodeUrl) || url == null) {
                    for (String reservedChar : reservedChars) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("\\");
                        sb.append(reservedChar);
                        str = str.replace(reservedChar, sb.toString());
                    }
                    str = URLEncoder.encode(str).replace("%5C+", "%5C%20");
                }
                logger.debug("Converter", "[encodeUrl] output value: %s", str);
                return str;
            }
            return null;
        }
        if (str != null) {
            encoded = URLEncoder.encode(str);
        }
        logger.debug("Converter", "[encodeUrl] output value: %s", encoded);
        return encoded;
    }

    /**
     * Uses the device's 12- or 24-hour time format from the context; a null date or a
     * NullPointerException during formatting gives "".
     */
    public final String formatClockTime(Date date) {
        if (date != null) {
            try {
                return android.text.format.DateFormat.getTimeFormat(this.context).format(date);
            } catch (NullPointerException ignored) {
            }
        }
        return "";
    }

    public final String formatDateAndTime(Date date) {
        if (date != null) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(formatDate(date));
                sb.append(" ");
                sb.append(formatClockTime(date));
                return sb.toString();
            } catch (NullPointerException ignored) {
            }
        }
        return "";
    }

    /**
     * An empty date_format_details_screen pattern falls back to the inherited formatDate; any
     * exception is logged and gives "".
     */
    public final String formatDetailsDate(Date date) {
        if (date != null) {
            try {
                String string = this.context.getResources().getString(R.string.date_format_details_screen);
                return !TextUtils.isEmpty(string) ? new SimpleDateFormat(string, getLocale()).format(date) : formatDate(date);
            } catch (Exception e) {
                this.logger.error("s", "formatDateForCurrentLocale Exception: ", e, new Object[0]);
            }
        }
        return "";
    }

    public final String formatDocumentsDate(Date date) {
        // The resource is read before the null check, so it is looked up even for a null date;
        // unlike formatDetailsDate, an empty pattern gives "" with no fallback.
        String string = this.context.getResources().getString(R.string.date_format_details_screen_documents);
        if (date != null) {
            try {
                if (!TextUtils.isEmpty(string)) {
                    return new SimpleDateFormat(string, getLocale()).format(date);
                }
            } catch (Exception e) {
                this.logger.error("s", "dayMonthYearAndTimeToString Exception: ", e, new Object[0]);
            }
        }
        return "";
    }

    public final String formatDateWithResource(Date date, int resId) {
        String string = this.context.getResources().getString(resId);
        try {
            // The resource string is a skeleton that getBestDateTimePattern reorders for the
            // default locale; a null date makes format throw, which is logged and gives "".
            String bestDateTimePattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), string);
            return new SimpleDateFormat(bestDateTimePattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            this.logger.error("s", "dayMonthYearAndTimeToString Exception: ", e, new Object[0]);
            return "";
        }
    }

    /**
     * Formats with space-padded fields and then strips leading whitespace. Example: "65000"
     * becomes " 1:05", then "1:05". Empty or non-numeric input leaves the result "".
     */
    public final String formatDurationTrimmed(String str) {
        String formatted = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                formatted = formatTime(Long.parseLong(str), "%2d");
            }
        } catch (NumberFormatException e) {
            this.logger.error("s", "NumberFormat exception", e, new Object[0]);
        }
        int length = formatted.length();
        int start = 0;
        while (start < length) {
            int codePointAt = formatted.codePointAt(start);
            if (!Character.isWhitespace(codePointAt)) {
                break;
            }
            start += Character.charCount(codePointAt);
        }
        return formatted.substring(start, length);
    }

    /**
     * Divides by 1024 until the value drops below 1024. Bytes stay unrounded, kilobytes round to a
     * whole number, and megabytes, gigabytes and terabytes round to one decimal. Example:
     * 5,400,000 bytes gives 5273.44 KB, then 5.1498 MB, which rounds to 5.1 MB. Values of 1024 GB
     * or more all stay in terabytes.
     */
    public final FormattedSize formatFileSize(long size) {
        ByteUnit unit;
        double d = (double) size;
        if (1024.0d > d) {
            unit = ByteUnit.BYTES;
        } else {
            double d2 = d / 1024.0d;
            if (1024.0d > d2) {
                unit = ByteUnit.KILO_BYTES;
                d = (double) Math.round(d2);
            } else {
                double d3 = d2 / 1024.0d;
                if (1024.0d > d3) {
                    long round = Math.round(d3 * 10.0d);
                    unit = ByteUnit.MEGA_BYTES;
                    d = ((double) round) / 10.0d;
                } else {
                    double d4 = d3 / 1024.0d;
                    if (1024.0d > d4) {
                        long round2 = Math.round(d4 * 10.0d);
                        unit = ByteUnit.GIGA_BYTES;
                        d = ((double) round2) / 10.0d;
                    } else {
                        long round3 = Math.round((d4 / 1024.0d) * 10.0d);
                        d = ((double) round3) / 10.0d;
                        unit = ByteUnit.TERA_BYTES;
                    }
                }
            }
        }
        return new FormattedSize(unit, d, this.context.getResources());
    }

    public final String formatLastBackupTime(Date date, boolean successful) {
        Context context = this.context;
        String result = "";
        if (date != null) {
            try {
                String string = context.getResources().getString(R.string.hour_format);
                Calendar now = Calendar.getInstance();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The branches must run in this order: today is also inside the current week, and
                // yesterday may be too, so those checks come before the week checks. Only the two
                // week branches pick a different lead-in string from successful.
                if (now.get(1) == calendar.get(1) && now.get(6) == calendar.get(6)) {
                    SimpleDateFormat hourFormat = new SimpleDateFormat(string, getLocale());
                    if (successful) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(context.getResources().getString(R.string.today));
                        sb.append(hourFormat.format(date));
                        return sb.toString();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getResources().getString(R.string.today));
                    sb.append(hourFormat.format(date));
                    return sb.toString();
                } else if (isYesterday(date)) {
                    SimpleDateFormat hourFormat = new SimpleDateFormat(string, getLocale());
                    if (successful) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(context.getResources().getString(R.string.yesterday));
                        sb.append(hourFormat.format(date));
                        return sb.toString();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getResources().getString(R.string.yesterday));
                    sb.append(hourFormat.format(date));
                    return sb.toString();
                } else if (isDateInCurrentWeek(date)) {
                    SimpleDateFormat hourFormat = new SimpleDateFormat(string, getLocale());
                    if (successful) {
                        // The "at" resource takes two arguments: the lead-in phrase joined with
                        // the weekday name, then the hour.
                        return String.format(context.getResources().getString(R.string.at), new Object[]{context.getResources().getString(R.string.successful_backup_was_this).concat(getDayOfWeekName(date)), hourFormat.format(date)});
                    }
                    return String.format(context.getResources().getString(R.string.at), new Object[]{context.getResources().getString(R.string.backup_completed_this).concat(getDayOfWeekName(date)), hourFormat.format(date)});
                } else if (isDateInLastWeek(date)) {
                    SimpleDateFormat hourFormat = new SimpleDateFormat(string, getLocale());
                    if (successful) {
                        return String.format(context.getResources().getString(R.string.at), new Object[]{context.getResources().getString(R.string.successful_backup_was_last).concat(getDayOfWeekName(date)), hourFormat.format(date)});
                    }
                    return String.format(context.getResources().getString(R.string.at), new Object[]{context.getResources().getString(R.string.backup_completed_last).concat(getDayOfWeekName(date)), hourFormat.format(date)});
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.date_format_last_backup_status), getLocale());
                    SimpleDateFormat hourFormat = new SimpleDateFormat(string, getLocale());
                    if (successful) {
                        return String.format(context.getResources().getString(R.string.at), new Object[]{dateFormat.format(date), hourFormat.format(date)});
                    }
                    return String.format(context.getResources().getString(R.string.at), new Object[]{dateFormat.format(date), hourFormat.format(date)});
                }
            } catch (NullPointerException ignored) {
            } catch (Exception e) {
                this.logger.error("s", "ERROR in monthDayAndTimeToStringForLastBackUp()", e, new Object[0]);
            }
        }
        // A null date, a NullPointerException or any other exception all return ""; only the
        // non-null-pointer exceptions are logged.
        return result;
    }

    public final String formatMonthDayHour(Date date) {
        String str = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.context.getResources().getString(R.string.date_format_month_day_hour), getLocale());
            // WordUtils.capitalize upper-cases the first letter of each space-separated word, so
            // lower-case month names from some locales come out capitalized.
            str = WordUtils.capitalize(simpleDateFormat.format(date));
        } catch (NullPointerException ignored) {
        } catch (Exception e) {
            this.logger.error("s", "Failed to format date", e, new Object[0]);
        }
        return str;
    }

    public final String formatMonthYear(Date date) {
        return WordUtils.capitalize(new SimpleDateFormat("MMMM yyyy", getLocale()).format(date));
    }

    @Override
    public final String getDateFormatMMMYYYY(Date date) {
        return formatMonthYear(date);
    }

    final Locale getLocale() {
        // Builds a new Locale on each call, using the current_locale resource string as the
        // language.
        return new Locale(this.context.getResources().getString(R.string.current_locale));
    }

    final String getDayOfWeekName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.getFirstDayOfWeek();
        // DAY_OF_WEEK (field 7) runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // the array, which starts at Sunday.
        return this.context.getResources().getString(new int[]{R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday}[calendar.get(7) - 1]);
    }

    public final String numberToWord(int number) {
        String[] stringArray = this.context.getResources().getStringArray(R.array.number_to_words);
        // Numbers outside the array's bounds, including negatives, fall back to their digits, so
        // -1 gives "-1".
        if (number >= 0 && number < stringArray.length) {
            return stringArray[number];
        }
        return String.valueOf(number);
    }

    public final int parseMajorVersion(String str) {
        // Drops the last two decimal digits of the packed version: "3.2.1" packs to 30201, so this
        // returns 302. An unparsable or zero version gives 999999 / 100 = 9999.
        return parseVersion(str) / 100;
    }

    /**
     * Converts a time such as "10:30" (with an optional "PM" suffix) to milliseconds,
     * returns 0 for empty input and -1 if it cannot be parsed.
     */
    final long parseTimeToMillis(String time, String suffix) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        // Finds the first non-digit as the separator between hours and minutes. A string made only
        // of digits has none, so it returns -1.
        int separator = 0;
        while (true) {
            if (separator >= time.length()) {
                separator = -1;
                break;
            }
            if (!Character.isDigit(time.charAt(separator))) {
                break;
            }
            separator++;
        }
        if (separator >= 0) {
            // Example: "10:30" stops at index 2, so hoursText is "10" and minutesText is "30",
            // which gives (30*60 + 10*3600)*1000 = 37800000. A leading non-digit such as ":30"
            // leaves hoursText empty, which makes parseInt fail and return -1.
            String hoursText = time.substring(0, separator).trim();
            separator++;
            String minutesText = time.substring(separator, time.length());
            int hours;
            int minutes;
            try {
                hours = Integer.parseInt(hoursText);
                minutes = Integer.parseInt(minutesText);
                if (-1 == hours || -1 == minutes) {
                    return -1L;
                }
            } catch (Exception e) {
                return -1L;
            }
            // Adds 12 for PM except at 12, and maps 12 AM to 0. Example: "12:30" with PM gives hours=12.
            if (!TextUtils.isEmpty(suffix) && "PM".equalsIgnoreCase(suffix)) {
                if (hours != 12) {
                    hours += 12;
                }
            } else if ("AM".equalsIgnoreCase(suffix) && hours == 12) {
                hours = 0;
            }
            long millis = (minutes * 60 + hours * 3600) * 1000;
            this.logger.debug("s", "hrs: %d, mins: %d, millis: %d, time: %s, suffix: %s", hours, minutes, millis, time, suffix);
            return millis;
        }
        return -1L;
    }

    @Deprecated
    public final Date parseDate(String str) throws ParseException {
        if (!TextUtils.isEmpty(str)) {
            int offset = 0;
            // Passing null makes TimeZone reset the default to the system zone before the offset
            // reads below.
            TimeZone.setDefault(null);
            String[] split = str.split(" ");
            // One token is a year and month ("2023-04", the vault cache's month groups, in local
            // time). Two tokens are read as date and 24h time. Three tokens are read as date, time
            // and AM/PM. Any other count is rejected.
            if (1 == split.length) {
                return dateFormatter.parseYearMonthDate(str, java.time.ZoneId.systemDefault());
            }
            if (2 == split.length) {
                // Parses the date token with the device's short date format, which gives local
                // midnight, and then adds the time of day as milliseconds.
                Date parse = android.text.format.DateFormat.getDateFormat(this.context).parse(split[0]);
                long parseTimeToMillis = parseTimeToMillis(split[1], null);
                // If the token is not digits, a separator and digits, it is parsed again with the
                // date format, and the current default-zone offset is added to the sum.
                if (-1 == parseTimeToMillis) {
                    parseTimeToMillis = android.text.format.DateFormat.getDateFormat(this.context).parse(split[1]).getTime();
                    offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                }
                this.logger.debug("s", "converted original: %s, offset: %d", new Date(parse.getTime() + parseTimeToMillis), offset);
                return new Date(parse.getTime() + parseTimeToMillis + offset);
            } else if (3 != split.length) {
                throw new ParseException("unsupported format: ".concat(str), 0);
            } else {
                Date parse2 = android.text.format.DateFormat.getDateFormat(this.context).parse(split[0]);
                // Same as the two-token case, but the third token is passed as the AM/PM suffix;
                // on fallback, time and suffix are rejoined with a space.
                long parseTimeToMillis2 = parseTimeToMillis(split[1], split[2]);
                if (-1 == parseTimeToMillis2) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(split[1]);
                    sb.append(" ");
                    sb.append(split[2]);
                    parseTimeToMillis2 = android.text.format.DateFormat.getDateFormat(this.context).parse(sb.toString()).getTime();
                    offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                }
                this.logger.debug("s", "converted original: %s, offset: %d", new Date(parse2.getTime() + parseTimeToMillis2), offset);
                return new Date(parse2.getTime() + parseTimeToMillis2 + offset);
            }
        } else {
            throw new ParseException("unsupported format: " + str, 0);
        }
    }

    /**
     * Packs each dot-separated part into two decimal digits: "3.2.1" gives 3, then 302, then
     * 30201. Parts of 100 or more overflow into the next part's digits. If a part fails to parse,
     * the value built so far is kept, so "3.x" gives 3. Null, empty or all-zero input gives 0,
     * which is returned as 999999.
     */
    public final int parseVersion(String str) {
        int version = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                for (String part : str.split("\\.")) {
                    version = Integer.parseInt(part) + (version * 100);
                }
            }
        } catch (NumberFormatException e) {
            this.logger.error("s", "exception at:", e, new Object[0]);
        }
        return version == 0 ? 999999 : version;
    }

    final boolean isDateInCurrentWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; milliseconds are not cleared,
        // so the start keeps the current millisecond.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        // Steps back to the locale's first day of the week. On a Wednesday (7 = DAY_OF_WEEK gives
        // 4) with Sunday first (1), (4 - 1 + 7) % 7 = 3 days back. The + 7 keeps the result
        // non-negative when the first day is later in the numbering.
        calendar.add(5, -((calendar.get(7) - calendar.getFirstDayOfWeek() + 7) % 7));
        Date time = calendar.getTime();
        calendar.add(5, 6);
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        Date time2 = calendar.getTime();
        // Both ends are inclusive: the range runs from the week's first day at 00:00:00 to six
        // days later at 23:59:59.
        boolean inRange = !date.before(time) && !date.after(time2);
        StringBuilder sb = new StringBuilder();
        sb.append(date);
        sb.append(" between ");
        sb.append(time);
        sb.append(" - ");
        sb.append(time2);
        sb.append(" isDateInCurrentWeek Date in range:");
        sb.append(inRange);
        this.logger.debug("s", sb.toString(), new Object[0]);
        return inRange;
    }

    protected final boolean isDateInLastWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        // Same as isDateInCurrentWeek, but an extra 7 days back puts the range on the week before
        // the current one.
        calendar.add(5, -((calendar.get(7) - calendar.getFirstDayOfWeek() + 7) % 7) - 7);
        Date time = calendar.getTime();
        calendar.add(5, 6);
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        Date time2 = calendar.getTime();
        boolean inRange = !date.before(time) && !date.after(time2);
        StringBuilder sb = new StringBuilder();
        sb.append(date);
        sb.append(" between ");
        sb.append(time);
        sb.append(" - ");
        sb.append(time2);
        sb.append(" isDateInLastWeek Date in range:");
        sb.append(inRange);
        this.logger.debug("s", sb.toString(), new Object[0]);
        return inRange;
    }

    public final Date stringToDate(String str) throws ParseException {
        // The patterns are tried in list order and the first that parses wins.
        // SimpleDateFormat.parse accepts trailing text, so an earlier, longer pattern takes
        // precedence over a shorter one that would also match. Parse failures are skipped
        // silently, while index and number errors are logged before trying the next pattern.
        Iterator it = this.formats.iterator();
        while (it.hasNext()) {
            try {
                return ((SimpleDateFormat) it.next()).parse(str);
            } catch (ArrayIndexOutOfBoundsException e) {
                this.logger.error("s", "ERROR in stringDateToDate(), str : %s", e, str);
            } catch (ParseException ignored) {
            } catch (NumberFormatException e2) {
                this.logger.warn("s", "stringDateToDate for %s ends with exception %s", str, e2.getMessage());
            }
        }
        // Only reached when every pattern fails; sneakyThrow throws the ParseException itself, and
        // its RuntimeException return type lets this line use throw.
        throw sneakyThrow(new ParseException("Date parse exception", 1));
    }

    public final void checkValue(String str) {
        ConverterUtils.checkValue(str);
    }

    /**
     * Null gives 0 rather than an error; a non-numeric string becomes a ParseException carrying
     * the NumberFormatException's message.
     */
    public final long stringToLong(String str) throws ParseException {
        long parseLong;
        if (str != null) {
            try {
                parseLong = Long.parseLong(str);
            } catch (NumberFormatException e) {
                throw new ParseException(e.getMessage(), 0);
            }
        } else {
            parseLong = 0L;
        }
        return parseLong;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception passes through without
        // being wrapped or declared.
        throw (T) thrown;
    }
}
