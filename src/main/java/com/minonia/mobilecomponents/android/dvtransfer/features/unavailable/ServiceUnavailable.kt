/*
 * Detects 5xx HTTP responses and suspends for the delay the server asks for before reporting them.
 * handle checks the status code with ServerErrorCheck and finds the Retry-After header. It passes
 * that header's value to handle5xx, which converts it to milliseconds through RetryAfterParser and
 * waits only when the result is above zero.
 */
package com.minonia.mobilecomponents.android.dvtransfer.features.unavailable

import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.dvtransfer.features.retry.RetryAfterParser

import kotlinx.coroutines.delay

import okhttp3.Response

internal class ServiceUnavailable(
    private val log: Logger,
    private val retryAfterParser: RetryAfterParser,
) {

    /**
     * A 503 carrying Retry-After waits first, then returns true. A 404 returns false at once, as
     * does a null response.
     */
    suspend fun handle(response: Response?): Boolean {
        if (response == null) {
            return false
        }
        val serverError = ServerErrorCheck.isServerError(code = response.code)
        if (serverError) {
            val headers = response.headers
            // Header names are matched case-insensitively
            handle5xx(
                retryAfter = headers.names()
                    .firstOrNull { it.equals("Retry-After", ignoreCase = true) }
                    ?.let { headers[it] },
            )
        }
        return serverError
    }

    internal suspend fun handle5xx(retryAfter: String?) {
        log.d("ServiceUnavailable", "handle5xx, retryAfter = $retryAfter")
        val delay = retryAfterParser.getRetryDelayMs(retryAfter)
        log.d("ServiceUnavailable", "handle5xx, delay = $delay")
        // A delay of zero or less returns without suspending.
        if (delay > DEFAULT_VALUE) {
            delay(delay)
            log.d("ServiceUnavailable", "handle5xx, after delay")
        }
    }

    internal object ServerErrorCheck {
        private const val MIN_CODE = 500
        private const val MAX_CODE = 599

        /**
         * Both bounds are inclusive: 500 and 599 count, but 600 does not.
         */
        internal fun isServerError(code: Int): Boolean {
            return (code in MIN_CODE..MAX_CODE)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
