/*
 * Turns date strings in many fixed layouts into epoch milliseconds or Date values, and formats
 * Date values back into strings. parseToEpochMillis tests the input against a chain of precompiled
 * regexes and hands the first full match to its paired formatter. Layouts with a time of day go
 * through parseWithOffset, and date-only and year-month layouts go through parseWithZone. Both
 * helpers wrap the parse in a lambda that parseOrThrow runs, which turns parse failures into a
 * logged ParseException. The pattern and formatter fields are built once per instance and only
 * read afterwards.
 */
package com.minonia.android.util

import java.text.ParseException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoField
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * A string in no known layout is reported as a ParseException. So is a string that fits a regex
 * but not its formatter, such as "2021-13" with month 13.
 */
class DateParser(private val log: Logger2) {
    companion object {
        const val ZERO = 0
        private val TAG = DateParser::class.java.simpleName

        /**
         * Method to format a Date object as a string according to the given pattern.
         */
        @JvmStatic
        fun formatDate(date: Date, format: String, zoneOffset: ZoneId): String {
            // The Date is converted to a local date-time in the given zone before formatting, so a
            // pattern that asks for a zone or offset field makes format throw. For example,
            // pattern "yyyy-MM" at UTC prints "2021-03" for an instant in March 2021.
            val formatter = DateTimeFormatterBuilder()
                .append(DateTimeFormatter.ofPattern(format, Locale.US))
                .parseDefaulting(ChronoField.DAY_OF_MONTH, 1).toFormatter()
            return formatter.format(date.toInstant().atZone(zoneOffset).toLocalDateTime())
        }

        /**
         * Method to format the date part of a Date object as a string according to the given pattern.
         */
        @JvmStatic
        fun formatLocalDate(date: Date, format: String, zoneOffset: ZoneId): String {
            // Same as formatDate but keeps only the local date, so pattern letters for hours,
            // minutes or seconds make format throw.
            val formatter = DateTimeFormatterBuilder()
                .append(DateTimeFormatter.ofPattern(format, Locale.US))
                .parseDefaulting(ChronoField.DAY_OF_MONTH, 1).toFormatter()
            return formatter.format(date.toInstant().atZone(zoneOffset).toLocalDate())
        }
    }

    /**
     * Each regex pairs with the formatter below it. The regex only checks the digit layout, and
     * the formatter then checks ranges such as month 1 to 12. This pair matches strings like
     * "2021-03-04T05:06:07.123Z".
     */
    private val isoMillisZPattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}Z")
    /**
     * The trailing Z is a quoted literal, so it sets no zone. The result is placed in the offset
     * passed to parseToEpochMillis.
     */
    private val isoMillisZFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", Locale.US)

    private val slashMillisZPattern = Pattern.compile("\\d{4}/\\d{2}/\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}Z")
    private val slashMillisZFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd'T'HH:mm:ss'.'SSS'Z'", Locale.US)

    private val isoMillisPattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}")
    private val isoMillisFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.'SSS", Locale.US)

    private val slashMillisPattern = Pattern.compile("\\d{4}/\\d{2}/\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}")
    private val slashMillisFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd'T'HH:mm:ss'.'SSS", Locale.US)

    /**
     * Two-digit fractions have no formatter of their own. parseToEpochMillis cuts them off and
     * parses the rest with the seconds-with-Z formatter.
     */
    private val isoCentiZPattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{2}Z")
    private val slashCentiZPattern = Pattern.compile("\\d{4}/\\d{2}/\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{2}Z")

    private val isoSecondsPattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")
    private val isoSecondsFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd' 'HH:mm:ss", Locale.US)

    private val slashSecondsPattern = Pattern.compile("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}")
    private val slashSecondsFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd' 'HH:mm:ss", Locale.US)

    private val isoSecondsZPattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z")
    private val isoSecondsZFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

    private val slashSecondsZPattern = Pattern.compile("\\d{4}/\\d{2}/\\d{2}T\\d{2}:\\d{2}:\\d{2}Z")
    private val slashSecondsZFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd'T'HH:mm:ss'Z'", Locale.US)

    /**
     * hh reads a 1 to 12 hour and a reads the AM/PM marker in any case, so "04-03-2021 05:06 pm"
     * gives 17:06 on 4 March 2021.
     */
    private val dashAmPmPattern = Pattern.compile("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2} [a-zA-Z]{2}")
    private val dashAmPmFormatter = DateTimeFormatterBuilder().parseCaseInsensitive()
        .appendPattern("dd-MM-yyyy hh:mm a").toFormatter(Locale.US)

    private val slashAmPmPattern = Pattern.compile("\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2} [a-zA-Z]{2}")
    private val slashAmPmFormatter = DateTimeFormatterBuilder().parseCaseInsensitive()
        .appendPattern("dd/MM/yyyy hh:mm a").toFormatter(Locale.US)

    /**
     * These date-only forms read the month first, so "04-03-2021" is 3 April 2021, while the AM/PM
     * forms above read the day first.
     */
    private val dashDatePattern = Pattern.compile("\\d{2}-\\d{2}-\\d{4}")
    private val dashDateFormatter = DateTimeFormatter.ofPattern("MM-dd-yyyy", Locale.US)

    private val slashDatePattern = Pattern.compile("\\d{2}/\\d{2}/\\d{4}")
    private val slashDateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)

    private val isoDatePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}")
    /**
     * parseWithZone keeps only the LocalDate, so the zone of the result comes from its zoneId
     * argument.
     */
    private val isoDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US).withZone(ZoneOffset.UTC)

    private val slashIsoDatePattern = Pattern.compile("\\d{4}/\\d{2}/\\d{2}")
    private val slashIsoDateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.US).withZone(ZoneOffset.UTC)

    /**
     * The missing day defaults to 1, so "2021-03" parses as 1 March 2021.
     */
    private val isoMonthPattern = Pattern.compile("\\d{4}-\\d{2}")
    private val isoMonthFormatter = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ofPattern("yyyy-MM", Locale.US))
        .parseDefaulting(ChronoField.DAY_OF_MONTH, 1).toFormatter()

    private val slashMonthPattern = Pattern.compile("\\d{4}/\\d{2}")
    private val slashMonthFormatter = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ofPattern("yyyy/MM", Locale.US))
        .parseDefaulting(ChronoField.DAY_OF_MONTH, 1).toFormatter()

    /**
     * A string such as "Thu Mar 04 5:06:07 GMT+05:30 2021" matches this regex. Because the
     * formatter is given no locale, day and month names are read in the default locale.
     */
    private val ctimePattern = Pattern.compile("\\w{1,3} \\w{3} \\d{2} \\d{1,2}:\\d{2}:\\d{2} \\w{1,3}[+,-]\\d{2}:\\d{2} \\d{4}")
    private val ctimeFormatter = DateTimeFormatter.ofPattern("E MMM dd H:mm:ss z yyyy")

    /**
     * Runs f and converts its instant to epoch milliseconds. A DateTimeParseException or
     * NumberFormatException is logged with the pattern and string and rethrown as a ParseException
     * with error offset 1. Any other exception passes through unchanged.
     */
    private fun parseOrThrow(formatter: DateTimeFormatter, dateString: String?, pattern: String, f: () -> ZonedDateTime): Long {
        return try {
            f().toInstant().toEpochMilli()
        } catch (dtpe: DateTimeParseException) {
            log.d(TAG,
                "ERROR in stringDateToDate(), the regex couldn't match properly the date format, " +
                        "pattern=%s, date string=%s", pattern, dateString, dtpe)
            throw ParseException("Couldn't parse the string date properly", 1)
        } catch (e: NumberFormatException) {
            log.d(TAG,
                "ERROR in stringDateToDate(), date string=%s couldn't be parsed properly, " +
                        "SimpleDateFormat pattern=%s", dateString, formatter.toString(), e)
            throw ParseException("Couldn't parse the string date properly", 1)
        }
    }

    /**
     * Parses a date and time that carries no zone of its own and places it in offset. A null
     * offset makes atZone throw NullPointerException, which parseOrThrow does not catch.
     */
    private fun parseWithOffset(
        formatter: DateTimeFormatter, dateString: String, pattern: String, offset: ZoneOffset?
    ): Long {
        val f: () -> ZonedDateTime = { LocalDateTime.parse(dateString, formatter).atZone(offset) }
        return parseOrThrow(formatter, dateString, pattern, f)
    }

    /**
     * Parses a date alone and returns the start of that day in zoneId. For example, "2021-03-04"
     * with UTC gives 1614816000000.
     */
    private fun parseWithZone(formatter: DateTimeFormatter, dateString: String?, pattern: String, zoneId: ZoneId?): Long {
        val f: () -> ZonedDateTime = { LocalDate.parse(dateString, formatter).atStartOfDay(zoneId) }
        return parseOrThrow(formatter, dateString, pattern, f)
    }

    /**
     * Accepts every layout parseToEpochMillis accepts and reads the wall time as UTC.
     */
    @Throws(ParseException::class)
    fun parseUtcDate(str: String): Date {
        return parseToEpochMillis(str, ZoneOffset.UTC).let { Date(it) }
    }

    /**
     * Accepts only the dash form "yyyy-MM" and returns day 1 at the start of the day in zoneId. A
     * new formatter is built on each call.
     */
    fun parseYearMonthDate(dateString: String?, zoneId: ZoneId?): Date {
        val formatter = DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ofPattern("yyyy-MM", Locale.US))
            .parseDefaulting(ChronoField.DAY_OF_MONTH, 1).toFormatter()
        return parseWithZone(formatter, dateString, "yyyy-MM", zoneId).let { Date(it) }
    }

    /**
     * Each test uses matches(), so the whole string must fit one regex. No string fits two of
     * them, so the branch order only decides how many regexes are tried before one matches.
     */
    fun parseToEpochMillis(str: String, offset: ZoneOffset?): Long {
        return when {
            isoMillisZPattern.matcher(str).matches() -> parseWithOffset(
                isoMillisZFormatter,
                str,
                isoMillisZPattern.pattern(),
                offset
            )
            slashMillisZPattern.matcher(str).matches() -> parseWithOffset(
                slashMillisZFormatter,
                str,
                slashMillisZPattern.pattern(),
                offset
            )
            isoMillisPattern.matcher(str).matches() -> parseWithOffset(
                isoMillisFormatter,
                str,
                isoMillisPattern.pattern(),
                offset
            )
            slashMillisPattern.matcher(str).matches() -> parseWithOffset(
                slashMillisFormatter,
                str,
                slashMillisPattern.pattern(),
                offset
            )
            // the two fraction digits are added to the seconds-precision result as hundredths of a second
            isoCentiZPattern.matcher(str).matches() -> str.split(Regex("\\."))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .let {
                    // For "2021-03-04T05:06:07.67Z" the split gives "2021-03-04T05:06:07" and
                    // "67Z". The Z is added back to the first part so it fits
                    // isoSecondsZFormatter, while the centi pattern is the one logged if parsing
                    // fails.
                    val epochMillis = parseWithOffset(
                        isoSecondsZFormatter,
                        "${it[0]}Z",
                        isoCentiZPattern.pattern(),
                        offset
                    )
                    // it[1] is the two digits followed by "Z", so substring(0, 2) removes the "Z".
                    // In the example above, 670 milliseconds are added.
                    epochMillis + it[1].substring(0, 2).toLong() * 10
                }
            slashCentiZPattern.matcher(str).matches() -> str.split(Regex("\\."))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .let {
                    // Slash form of the branch above, reusing slashSecondsZFormatter for the part
                    // before the dot.
                    val epochMillis = parseWithOffset(
                        slashSecondsZFormatter,
                        "${it[0]}Z",
                        slashCentiZPattern.pattern(),
                        offset
                    )
                    epochMillis + it[1].substring(0, 2).toLong() * 10
                }
            isoSecondsPattern.matcher(str).matches() -> parseWithOffset(
                isoSecondsFormatter,
                str,
                isoSecondsPattern.pattern(),
                offset
            )
            slashSecondsPattern.matcher(str).matches() -> parseWithOffset(
                slashSecondsFormatter,
                str,
                slashSecondsPattern.pattern(),
                offset
            )
            isoSecondsZPattern.matcher(str).matches() -> parseWithOffset(
                isoSecondsZFormatter,
                str,
                isoSecondsZPattern.pattern(),
                offset
            )
            slashSecondsZPattern.matcher(str).matches() -> parseWithOffset(
                slashSecondsZFormatter,
                str,
                slashSecondsZPattern.pattern(),
                offset
            )
            dashAmPmPattern.matcher(str).matches() -> parseWithOffset(
                dashAmPmFormatter,
                str,
                dashAmPmPattern.pattern(),
                offset
            )
            slashAmPmPattern.matcher(str).matches() -> parseWithOffset(
                slashAmPmFormatter,
                str,
                slashAmPmPattern.pattern(),
                offset
            )
            dashDatePattern.matcher(str).matches() -> parseWithZone(
                dashDateFormatter, str,
                dashDatePattern.pattern(), offset
            )
            slashDatePattern.matcher(str).matches() -> parseWithZone(
                slashDateFormatter,
                str,
                slashDatePattern.pattern(),
                offset
            )
            isoDatePattern.matcher(str).matches() -> parseWithZone(
                isoDateFormatter, str,
                isoDatePattern.pattern(), offset
            )
            slashIsoDatePattern.matcher(str).matches() -> parseWithZone(
                slashIsoDateFormatter,
                str,
                slashIsoDatePattern.pattern(),
                offset
            )
            isoMonthPattern.matcher(str).matches() -> parseWithZone(
                isoMonthFormatter, str,
                isoMonthPattern.pattern(), offset
            )
            slashMonthPattern.matcher(str).matches() -> parseWithZone(
                slashMonthFormatter,
                str,
                slashMonthPattern.pattern(),
                offset
            )
            // ZonedDateTime.parse keeps the zone read from the string, so the offset argument is
            // not used in this branch.
            ctimePattern.matcher(str).matches() -> parseOrThrow(
                ctimeFormatter, str,
                ctimePattern.pattern()
            ) { ZonedDateTime.parse(str, ctimeFormatter) }
            else -> throw ParseException("No date format could match the string date", 1)
        }
    }
}
