/*
 * Keeps counters that the upload code changes only through this class's methods, since every
 * setter is private. reset zeroes all nine values, and update replaces the six item, byte and
 * speed figures together and then logs them. Each remaining method overwrites one value, except
 * addExistenceCheckTime, which adds to the running total.
 */
package com.minonia.mobilecomponents.android.dvtransfer.transport

import com.minonia.android.util.Logger

/**
 * Statistics of the upload queue's session: item and byte counts, the current upload speed, the
 * last file's duration and chunk count, and the time spent on existence checks.
 */
class TransferInfo {
    var successCount: Int = 0
        private set
    var totalCount: Int = 0
        private set
    var currentBytes: Long = 0L
        private set
    var completedBytes: Long = 0L
        private set
    var totalBytes: Long = 0L
        private set
    var uploadSpeed: Long = 0L
        private set
    var uploadDurationSeconds: Long = 0L
        private set
    var chunkCount: Int = 0
        private set
    var existenceCheckTime: Long = 0L
        private set

    fun reset() {
        successCount = 0
        totalCount = 0
        currentBytes = 0L
        completedBytes = 0L
        totalBytes = 0L
        uploadSpeed = 0L
        uploadDurationSeconds = 0L
        chunkCount = 0
        existenceCheckTime = 0L
    }

    fun update(
        logger: Logger?,
        successCount: Int,
        totalCount: Int,
        currentBytes: Long,
        completedBytes: Long,
        totalBytes: Long,
        uploadSpeed: Long
    ) {
        this.successCount = successCount
        this.totalCount = totalCount
        this.currentBytes = currentBytes
        this.completedBytes = completedBytes
        this.totalBytes = totalBytes
        this.uploadSpeed = uploadSpeed
        // Logs only when a logger is passed; a null logger skips the log.
        logger?.d("TransferInfo", "update: %s", toString())
    }

    fun updateUploadSpeed(uploadSpeed: Long) {
        this.uploadSpeed = uploadSpeed
    }

    /**
     * Overwrites rather than adds, so this holds the duration of the last file reported, not a
     * session total.
     */
    fun updateUploadDuration(seconds: Long) {
        uploadDurationSeconds = seconds
    }

    fun updateChunkCount(chunkCount: Int) {
        this.chunkCount = chunkCount
    }

    /**
     * Adds rather than sets, so several checks sum up: 120 then 80 gives 200 until reset.
     */
    fun addExistenceCheckTime(millis: Long) {
        existenceCheckTime += millis
    }

    /**
     * Shows bytes as completed plus current: completed 3000 and current 500 out of 10000 print
     * bytes=3500/10000.
     */
    override fun toString(): String =
        "TransferInfo(success=$successCount/$totalCount, bytes=${completedBytes + currentBytes}/$totalBytes, " +
            "speed=$uploadSpeed, duration=${uploadDurationSeconds}s, chunks=$chunkCount, existenceCheck=${existenceCheckTime}ms)"
}
