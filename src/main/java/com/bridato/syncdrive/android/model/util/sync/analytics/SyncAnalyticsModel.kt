/*
 * Holds mutable counters, timing and context labels for one sync run, while subclasses supply the
 * formatted per-type counts. durationRange and formatCount turn raw numbers into coarse buckets
 * for reporting. reset puts every field back to its initial value so one instance can be reused
 * across runs, and it restamps startTime with the current clock.
 */
package com.bridato.syncdrive.android.model.util.sync.analytics

import java.util.concurrent.TimeUnit

abstract class SyncAnalyticsModel(flags: Int) {
    var successCount = 0
    var failureCount = 0
    var errorCode = 0
    var skippedCount = 0
    var attemptCount = 0
    var conflictCount = 0
    var pendingCount = 0
    var startTime = System.currentTimeMillis()
    var endTime = 0L
    var transferredBytes = 0L
    var executionMode = "Foreground"
    var trigger = "Scheduled"
    var paused = false
    var cancelled = false
    var connectionType = "Wifi"

    // Elapsed minutes rounded down to a multiple of five, plus five; "<1min" for short runs.
    val durationRange: String
        get() {
            // With endTime still 0 the difference is negative, so the result falls to "<1min".
            // toMinutes truncates, so 9 min 59 s counts as 9 and gives "<10".
            var diffMinutes = TimeUnit.MILLISECONDS.toMinutes(endTime - startTime).toInt()
            // Exactly one or two minutes both give "<5".
            return if (diffMinutes >= 1) {
                if (diffMinutes % 5 != 0) diffMinutes -= diffMinutes % 5
                "<${diffMinutes + 5}"
            } else "<1min"
        }

    abstract val backupSize: String
    abstract val numberOfObjectsSucceeded: String
    abstract val numberOfObjectsFailed: String
    abstract val numberOfPhotos: String
    abstract val numberOfMusicFiles: String
    abstract val numberOfDocuments: String
    abstract val numberOfVideos: String

    /**
     * This is an exact, case-sensitive match, so any other executionMode value, including
     * "Foreground", gives false.
     */
    val isBackground: Boolean
        get() = executionMode == "Background"

    fun reset() {
        successCount = 0
        failureCount = 0
        errorCode = 0
        skippedCount = 0
        attemptCount = 0
        conflictCount = 0
        pendingCount = 0
        startTime = System.currentTimeMillis()
        endTime = 0
        transferredBytes = 0
        executionMode = "Foreground"
        trigger = "Scheduled"
        paused = false
        cancelled = false
        connectionType = "Wifi"
    }

    companion object {
        // Buckets a count as "0", "<5", or rounded down to a multiple of ten plus ten.
        @JvmStatic
        fun formatCount(count: Int): String {
            // Worked values: 3 gives "<5", 7 gives "<10", and 20 and 23 both give "<30". Negative
            // counts fall into the "<5" branch.
            return when {
                count == 0 -> 0.toString()
                count < 5 -> "<5"
                else -> "<${count - (count % 10) + 10}"
            }
        }
    }
}
