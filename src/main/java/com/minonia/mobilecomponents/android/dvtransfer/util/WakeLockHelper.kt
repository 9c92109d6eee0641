/*
 * Acquires and releases a caller-owned wake lock idempotently: it acquires only when the lock is
 * not held, releases only when it is held, and only logs when the lock is null.
 */
package com.minonia.mobilecomponents.android.dvtransfer.util

import android.annotation.SuppressLint
import android.os.PowerManager
import com.minonia.android.util.Logger
import javax.inject.Inject

class WakeLockHelper
@Inject constructor(
    private val log: Logger,
) {
    // Acquires without a timeout, so the lock stays held until releaseWakeLock runs; the isHeld
    // check stops repeated calls from stacking acquisitions on a reference-counted lock.
    @SuppressLint("WakelockTimeout")
    fun acquireWakeLock(
        wakeLock: PowerManager.WakeLock?,
        loggerTag: String,
    ) {
        log.v(loggerTag, "acquireWakeLock #wlfs")
        wakeLock?.also {
            if (!it.isHeld) {
                log.v(loggerTag, "acquireWakeLock: acquiring wakeLock #wlfs")
                it.acquire()
            } else {
                log.v(loggerTag, "acquireWakeLock: wakeLock is already held. #wlfs")
            }
        } ?: log.v(loggerTag, "acquireWakeLock: wakeLock is null! #wlfs")
    }

    fun releaseWakeLock(
        wakeLock: PowerManager.WakeLock?,
        loggerTag: String,
    ) {
        log.v(loggerTag, "releaseWakeLock #wlfs")
        wakeLock?.also {
            if (it.isHeld) {
                log.v(loggerTag, "releaseWakeLock: releasing wakeLock #wlfs")
                // Release failures are logged and swallowed, so no exception escapes to callers
                // that run this on cleanup paths.
                try {
                    it.release()
                } catch (e: Throwable) {
                    log.e(loggerTag, "Exception releasing the wakelock: $e")
                }
            } else {
                log.v(loggerTag, "releaseWakeLock: wakeLock is not held. #wlfs")
            }
        } ?: log.v(loggerTag, "releaseWakeLock: wakeLock is null! #wlfs")
    }
}
