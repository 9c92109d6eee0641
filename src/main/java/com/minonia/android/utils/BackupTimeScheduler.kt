/*
 * Computes how long to wait, in milliseconds from now, before a backup should start. It takes an
 * earliest-start delay, a repeat interval and a nightly window given as seconds after local
 * midnight. An interval of -86400 asks for one run inside the window, and 86400 asks for one run
 * outside it; any other interval spreads the start randomly over one interval after the earliest
 * delay. The window may wrap past midnight. The companion's truncateToDay keeps the whole days of
 * the earliest delay while offsets are worked out within one day.
 */
package com.minonia.android.utils

import android.app.AlarmManager
import android.text.format.DateUtils
import com.minonia.android.util.Logger2
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date

class BackupTimeScheduler(private val log: Logger2) {

    /**
     * The result is a delay, not a clock time; the last log adds it to the current time. Random
     * offsets come from SecureRandom, so two calls with the same input usually differ.
     */
    fun calculateBackupStartTime(
        backupDontStartSecs: Int,
        intervalSecs: Int,
        windowStartSecs: Int,
        windowEndSecs: Int
    ): Long {
        var doNotStartInMilliSecs = backupDontStartSecs * 1000L
        val nightStartFromMidnightMilliSecs = windowStartSecs * 1000L
        val nightEndFromMidnightMilliSecs = windowEndSecs * 1000L
        val intervalMilliSecs = intervalSecs * 1000L
        // Only these two exact values select the once-per-night and once-per-day branches; every
        // other interval goes to the random spread at the end.
        val backupOncePerNight = -86400 == intervalSecs
        val backupOncePerDay = 86400 == intervalSecs
        val nightSpreadsAcrossDays = nightStartFromMidnightMilliSecs > nightEndFromMidnightMilliSecs
        // A window that wraps midnight gets one day added: 22:00 to 06:00 gives 21,600,000 +
        // 86,400,000 - 79,200,000 = 28,800,000 ms (8 h). Equal start and end give 0.
        val nightLengthMilliSecs = nightEndFromMidnightMilliSecs +
                (if (nightSpreadsAcrossDays) DateUtils.DAY_IN_MILLIS else 0L) - nightStartFromMidnightMilliSecs

        // get midnight in milli secs
        val calendar = Calendar.getInstance()
        // Milliseconds since local midnight, built from the calendar fields of the current time.
        val currentDayMilliSecondsCompleted = calendar[Calendar.HOUR_OF_DAY] * 60 * 60 * 1000L +
                calendar[Calendar.MINUTE] * 60 * 1000 +
                calendar[Calendar.SECOND] * 1000 +
                calendar[Calendar.MILLISECOND]
        val currentTimeInMillis = calendar.timeInMillis
        val currentDayStartInMillis = currentTimeInMillis - currentDayMilliSecondsCompleted
        val currentDayRemainingInMillis = DateUtils.DAY_IN_MILLIS - currentDayMilliSecondsCompleted
        log.debug("d",
            "currentDayMilliSecondsCompleted=%d, currentDayStartInMillis=%d, currentTimeInMillis=%d," +
                    " currentDayRemainingInMillis=%d",
            currentDayMilliSecondsCompleted,
            currentDayStartInMillis,
            currentTimeInMillis,
            currentDayRemainingInMillis
        )
        // Build e.g. doNotStartInMilliSecs+currentDayMilliSecondsCompleted
        val doNotStartAtMilliSecondsToday = doNotStartInMilliSecs % DateUtils.DAY_IN_MILLIS +
                currentDayMilliSecondsCompleted
        // Same value adjusted for overflow past the end of the day
        val doNotStartAtMilliSecondsWrapped = doNotStartAtMilliSecondsToday.let {
            // The earliest start as a time of day is below two days, so one fold suffices; it
            // folds only when strictly greater, so exactly one day stays 86,400,000.
            if (it > DateUtils.DAY_IN_MILLIS) {
                it % DateUtils.DAY_IN_MILLIS
            } else {
                it
            }
        }

        // Whether the earliest allowed start falls inside the window, bounds included; a wrapping
        // window is tested as midnight-to-end plus start-to-end-of-day.
        val isNightNow =
            if (nightSpreadsAcrossDays) {
                ((0 <= doNotStartAtMilliSecondsWrapped
                        && doNotStartAtMilliSecondsWrapped <= nightEndFromMidnightMilliSecs)
                        || (nightStartFromMidnightMilliSecs <= doNotStartAtMilliSecondsWrapped
                        && doNotStartAtMilliSecondsWrapped <= DateUtils.DAY_IN_MILLIS))
            } else {
                (nightStartFromMidnightMilliSecs <= doNotStartAtMilliSecondsWrapped
                        && doNotStartAtMilliSecondsWrapped <= nightEndFromMidnightMilliSecs)
            }

        log.debug("d", "Current time between night: %b", isNightNow)
        var backupStartTime: Long
        if (backupOncePerNight || backupOncePerDay) {
            if (backupOncePerNight) {
                log.debug("d", "Once at night doNotStartInMilliSecs(%d)", doNotStartInMilliSecs)
                log.debug("d", "nightLengthMilliSecs=%d", nightLengthMilliSecs)
                if (!isNightNow) { // not in the middle of night time, pick time on night
                    // Wrapping window: nightStart minus time since midnight is the wait until
                    // tonight's start, plus a random point within the night. Example: window
                    // 22:00-06:00, now 10:00, earliest delay 1 h: 79,200,000 - 36,000,000 =
                    // 43,200,000 ms plus up to 28,800,000, so the run lands between 22:00 and
                    // 06:00; truncateToDay(3,600,000) adds 0.
                    backupStartTime = if (nightSpreadsAcrossDays) {
                        (currentDayRemainingInMillis - (DateUtils.DAY_IN_MILLIS - nightStartFromMidnightMilliSecs)
                                + (SecureRandom().nextDouble() * nightLengthMilliSecs).toLong())
                            .let { backupStartAtToday ->
                                truncateToDay(doNotStartInMilliSecs) + backupStartAtToday
                            }
                            .let {
                                // One more day is added when the earliest start, as a time of day,
                                // passes midnight, which moves the pick to the following night.
                                if (doNotStartAtMilliSecondsToday > DateUtils.DAY_IN_MILLIS) {
                                    it + DateUtils.DAY_IN_MILLIS
                                } else it
                            }
                    } else {
                        // Non-wrapping window: picks the first window start after the earliest
                        // start time of day (today, tomorrow or the day after) and subtracts the
                        // time already passed today.
                        if (doNotStartAtMilliSecondsToday < nightStartFromMidnightMilliSecs) {
                            nightStartFromMidnightMilliSecs - currentDayMilliSecondsCompleted
                        } else if (doNotStartAtMilliSecondsToday < nightStartFromMidnightMilliSecs + DateUtils.DAY_IN_MILLIS) {
                            nightStartFromMidnightMilliSecs + DateUtils.DAY_IN_MILLIS - currentDayMilliSecondsCompleted
                        } else {
                            nightStartFromMidnightMilliSecs + DateUtils.DAY_IN_MILLIS * 2 - currentDayMilliSecondsCompleted
                        }.let {
                            it + (SecureRandom().nextDouble() * nightLengthMilliSecs).toLong()
                        }.let { backupStartAtToday ->
                            truncateToDay(doNotStartInMilliSecs) + backupStartAtToday
                        }
                    }
                } else {
                    // Already inside the window, the backup starts as soon as the earliest delay
                    // allows.
                    backupStartTime = doNotStartInMilliSecs
                }
            } else {
                // Default for the daily case: when the earliest start is outside the window, no
                // extra wait is added.
                backupStartTime = doNotStartInMilliSecs
                log.debug("d", "Once during the day doNotStartInMilliSecs(%d)", doNotStartInMilliSecs)
                val dayLengthMilliSecs = DateUtils.DAY_IN_MILLIS - nightLengthMilliSecs
                log.debug("d", "dayLengthMilliSecs=%d", dayLengthMilliSecs)
                // Inside the window, the run moves to a random point in the daytime part, which is
                // one day minus the night length.
                if (isNightNow) {
                    // Wrapping window: waits for the next window end after the earliest start time
                    // of day. Example: window 22:00-06:00, now 23:00, earliest delay 0: 82,800,000
                    // is past 21,600,000 and within a day of it, so the wait is 21,600,000 +
                    // 86,400,000 - 82,800,000 = 25,200,000 ms (06:00) plus up to 16 h.
                    backupStartTime = if (nightSpreadsAcrossDays) {
                        // Choose a time between end of night, and end of the next night
                        if (doNotStartAtMilliSecondsToday > nightEndFromMidnightMilliSecs
                            && doNotStartAtMilliSecondsToday <= nightEndFromMidnightMilliSecs + DateUtils.DAY_IN_MILLIS
                        ) { // End of night is tomorrow, and we don't want to start in the middle of the night
                            nightEndFromMidnightMilliSecs + DateUtils.DAY_IN_MILLIS - currentDayMilliSecondsCompleted
                        } else if (doNotStartAtMilliSecondsToday > nightEndFromMidnightMilliSecs + DateUtils.DAY_IN_MILLIS) { // End of night is the day after tomorrow.
                            nightEndFromMidnightMilliSecs + DateUtils.DAY_IN_MILLIS * 2 - currentDayMilliSecondsCompleted
                        } else {
                            nightEndFromMidnightMilliSecs - currentDayMilliSecondsCompleted // End of night is today
                        }.let {
                            it + (SecureRandom().nextDouble() * dayLengthMilliSecs).toLong() // We chose a time during the day.
                        }.let { backupStartAtToday ->
                            truncateToDay(doNotStartInMilliSecs) + backupStartAtToday
                        }
                    } else {
                        (currentDayRemainingInMillis - (DateUtils.DAY_IN_MILLIS - nightEndFromMidnightMilliSecs)
                                + (SecureRandom().nextDouble() * dayLengthMilliSecs).toLong() // Chose a time during the day
                                )
                            .let { backupStartAtToday ->
                                truncateToDay(doNotStartInMilliSecs) + backupStartAtToday
                            }
                            .let {
                                // Non-wrapping window: the wait is nightEnd minus time since
                                // midnight plus a random daytime offset and the whole days of the
                                // delay; one day more when the earliest start passes midnight.
                                if (doNotStartAtMilliSecondsToday > DateUtils.DAY_IN_MILLIS) {
                                    it + DateUtils.DAY_IN_MILLIS
                                } else it
                            }
                    }
                }
            }
            log.debug("d",
                "backupStartTime(%d), currentDayStartInMillis(%d)",
                backupStartTime,
                currentDayStartInMillis
            )
        } else {
            log.debug("d", "Hourly backup")
            // Uniform random offset in [0, interval) on top of the earliest delay; a delay of 3600
            // s and an interval of 3600 s give between 1 and 2 hours.
            backupStartTime =
                backupDontStartSecs * 1000L + (SecureRandom().nextDouble() * intervalMilliSecs).toLong()
        }
        // Logs the delay in hours and the wall-clock time it points to.
        log.debug("d",
            "Backup trigger around after (%f) hours or around the time %s",
            backupStartTime / AlarmManager.INTERVAL_HOUR.toFloat(),
            Date(System.currentTimeMillis() + backupStartTime)
        )
        return backupStartTime
    }

    companion object {
        /**
         * Keeps only the whole days of a delay: 90,000,000 ms gives 86,400,000, and anything below
         * one day, negative values included, gives 0.
         */
        @JvmStatic
        fun truncateToDay(milliSeconds: Long) =
            if (milliSeconds < DateUtils.DAY_IN_MILLIS) 0 else
                milliSeconds - milliSeconds % DateUtils.DAY_IN_MILLIS
    }
}
