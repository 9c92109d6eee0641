package com.minonia.android.util

import java.text.ParseException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Every formatter uses ZoneOffset.UTC, so each input is read as UTC wall-clock time whatever the
 * device zone is.
 */
class StringToDateConverter (private val log: Log) {

    private val isoMillisZPattern: Pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}Z")
    private val isoMillisZFormatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", Locale.US)
        .withZone(ZoneOffset.UTC)

    private val isoMillisPattern: Pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}")
    private val isoMillisFormatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd'T'HH:mm:ss'.'SSS", Locale.US)
        .withZone(ZoneOffset.UTC)

    private val isoCentisZPattern: Pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{2}Z")

    private val spacedDateTimePattern: Pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")
    private val spacedDateTimeFormatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd' 'HH:mm:ss", Locale.US)
        .withZone(ZoneOffset.UTC)

    private val isoSecondsZPattern: Pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z")
    private val isoSecondsZFormatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .withZone(ZoneOffset.UTC)

    private val slashDateTimeAmPmPattern: Pattern = Pattern.compile("\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2} [a-zA-Z]{2}")
    private val slashDateTimeAmPmFormatter = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("dd/MM/yyyy hh:mm a")
        .toFormatter(Locale.US)
        .withZone(ZoneOffset.UTC)

    private val slashDatePattern: Pattern = Pattern.compile("\\d{2}/\\d{2}/\\d{4}")
    private val slashDateFormatter = DateTimeFormatter
        .ofPattern("MM/dd/yyyy", Locale.US)
        .withZone(ZoneOffset.UTC)

    companion object {
        private val TAG = StringToDateConverter::class.simpleName
    }

    /**
     * Starts a parsing job with a given [DateTimeFormatter]
     * @param formatter the formatter that will be used to parse the date
     * @param dateString the date to parse
     * @param pattern the matching pattern used
     * @return returns a date in [Long] format
     */
    @Throws(ParseException::class)
    private fun parseStringDateTimeToDateMillis(formatter: DateTimeFormatter, dateString: String, pattern: String): Long {
        // This throws ParseException if the text matches the regex but is not a real date, for
        // example month 13.
        return parseWithFormatter(formatter, dateString, pattern) {
            LocalDateTime.parse(dateString, formatter)
        }
    }

    /**
     * Starts a parsing job with a given [DateTimeFormatter]
     * @param formatter the formatter that will be used to parse the date
     * @param dateString the date to parse
     * @param pattern the matching pattern used
     * @param function parses the date string into a [LocalDateTime]
     * @return returns a date in [Long] format
     */
    @Throws(ParseException::class)
    private fun parseWithFormatter(formatter: DateTimeFormatter, dateString: String, pattern: String,
                                   function: () -> LocalDateTime): Long {
        try {
            val localDateTime = function.invoke()
            // The parsed value is treated as UTC. For example, "1970-01-01T00:00:01.500Z" gives
            // 1500.
            return localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli()
        } catch (e: DateTimeParseException) {
            // Both parse failures are logged and then fall through to a single ParseException,
            // which always has error offset 1.
            log.e(TAG,"ERROR in stringDateToDate(), the regex couldn't match properly the date format, pattern=%s, date string=%s",
                pattern, dateString,  e)
        } catch (e: NumberFormatException) {
            log.e(TAG, "ERROR in stringDateToDate(), date string=%s couldn't be parsed properly, SimpleDateFormat pattern=%s",
                dateString, formatter.toString(), e)
        }
        // This is only reached after one of the catches above, because a successful parse returns
        // inside the try.
        throw ParseException("Couldn't parse the string date properly", 1)
    }

    /**
     * Converts the string date given in parameters to a [Date].
     *
     * @param str the string date to convert to a date
     * @throws ParseException if the string date doesn't match a defined regex & pattern
     * @return the [Date] corresponding to the string date
     */
    fun stringToDate(str: String): Date {
        return Date(stringToDateMillis(str))
    }

    /**
     * Converts the string date given in parameters to a [Long] Date type
     * returns the date in [Long] date time format.
     *
     * @param str the string date to convert to a date
     * @throws ParseException if the string date doesn't match a defined regex & pattern
     * @return the [Long] corresponding to the string date
     */
    fun stringToDateMillis(str: String): Long {
        // Try ISO 8601 Milliseconds 'Z'
        if (isoMillisZPattern.matcher(str).matches()) {
            val pattern = isoMillisZPattern.pattern()
            return parseStringDateTimeToDateMillis(isoMillisZFormatter, str, pattern)
        }
        // Try ISO 8601 Milliseconds
        if (isoMillisPattern.matcher(str).matches()) {
            val pattern = isoMillisPattern.pattern()
            return parseStringDateTimeToDateMillis(isoMillisFormatter, str, pattern)
        }
        // Try ISO 8601 with two fraction digits 'Z'
        if (isoCentisZPattern.matcher(str).matches()) {
            // Splitting on "." gives for example ["2020-01-02T03:04:05", "12Z"]. The 'Z' is added
            // back to the first part so that isoSecondsZFormatter can parse it.
            val subStr = str.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val secondStr = subStr[0] + "Z"
            val pattern = isoCentisZPattern.pattern()
            val baseMillis = parseStringDateTimeToDateMillis(isoSecondsZFormatter, secondStr, pattern)
            // The first two characters of the fraction drop the trailing 'Z'. The two digits are
            // hundredths of a second, so they are multiplied by 10 to give milliseconds.
            val centis = subStr[1].substring(0, 2)
            return baseMillis + centis.toLong() * 10
        }
        // Try date time with spaces pattern
        if (spacedDateTimePattern.matcher(str).matches()) {
            val pattern = spacedDateTimePattern.pattern()
            return parseStringDateTimeToDateMillis(spacedDateTimeFormatter, str, pattern)
        }
        // Try Seconds 'Z'
        if (isoSecondsZPattern.matcher(str).matches()) {
            val pattern = isoSecondsZPattern.pattern()
            return parseStringDateTimeToDateMillis(isoSecondsZFormatter, str, pattern)
        }
        // Try dd/MM/yyyy hh:mm am/pm format
        if (slashDateTimeAmPmPattern.matcher(str).matches()) {
            val pattern = slashDateTimeAmPmPattern.pattern()
            return parseStringDateTimeToDateMillis(slashDateTimeAmPmFormatter, str, pattern)
        }
        // Try MM/dd/yyyy format
        if (slashDatePattern.matcher(str).matches()) {
            val pattern = slashDatePattern.pattern()
            return parseWithFormatter(slashDateFormatter, str, pattern) {
                val date = LocalDate.parse(str, slashDateFormatter)
                return@parseWithFormatter date.atStartOfDay()
            }
        }
        // Inputs with no match, including an empty string, end here with error offset 1.
        throw ParseException("No date format could match the string date", 1)
    }
}
