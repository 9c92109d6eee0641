package com.minonia.mobilecomponents.android.dvtransfer.features.retry

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.util.DateParser

class RetryAfterParser(
    private val log: Logger2,
    private val httpDateTime: DateParser,
    private val dvtConfigurable: DvtTransferSettings,
) {

    /**
     * Parses the value of a "Retry-After" HTTP header.
     *
     * @return Delay in milliseconds, or 0 if invalid
     */
    private fun calculateUnpauseMs(retryAfter: String?): Long {
        // Null, empty and unparseable values all end in 0, which callers treat as "no delay".
        if (!retryAfter.isNullOrEmpty()) {
            // toInt() overflows past Int.MAX_VALUE seconds and throws, which then falls through to
            // the date parse. Example: "120" gives 120000 ms.
            try {
                // Attempt to parse value as an integer expressing number of seconds and return the value as milliseconds
                return retryAfter.toInt().toLong() * 1000L
            } catch (e: NumberFormatException) {
                try {
                    // If value is not an integer attempt to parse as HTTP-Date
                    return DateParser.parseToMillis(retryAfter)
                } catch (e: IllegalArgumentException) {
                    // A value that is neither an integer nor a parseable date is logged and
                    // treated as 0 rather than thrown.
                    log.f("a", "calculateUnpauseMs", e)
                }
            }
        }
        return 0L
    }

    /**
     * Returns a delay that is never negative, so callers can compare it with 0 directly.
     */
    fun getRetryDelayMs(retryAfter: String?): Long {
        var delayMs = calculateUnpauseMs(retryAfter)
        // A header that yields zero or a negative value (for example a date already in the past)
        // falls back to the configured default timeout (getDefaultTimeoutSeconds), read as seconds.
        if (delayMs <= 0) {
            delayMs = calculateUnpauseMs(dvtConfigurable.getDefaultTimeoutSeconds().toString())
        }
        // The fallback can also be zero or negative, so the result is clamped to 0 here.
        return if (delayMs > 0) delayMs else 0L
    }
}
