/*
 * Detects HTTP 503 responses and suspends the calling coroutine for the delay that
 * RetryAfterParser derives from the Retry-After header. handleResponse finds the header and hands
 * it to handleServiceUnavailable, which asks the parser for milliseconds and waits them out before
 * handleResponse returns true.
 */
package com.minonia.mobilecomponents.android.dvtransfer.features.unavailable

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.features.retry.RetryAfterParser
import kotlinx.coroutines.delay
import okhttp3.Response

class ServiceUnavailableHandler2(
    private val log: Logger2,
    private val retryAfterParser: RetryAfterParser,
) {

    /**
     * Returns true if response is a 503 error.
     */
    suspend fun handleResponse(response: Response?): Boolean {
        if (response == null) {
            return false
        }
        val responseCode = response.code
        val serviceUnavailable = StatusCodeCheck.isServiceUnavailable(responseCode)
        if (serviceUnavailable) {
            val responseHeaders = response.headers
            var retryAfter: String? = null
            // Header names are matched case-insensitively and the first match wins; with no such
            // header null is passed, and the parser then falls back to the configured default
            // timeout.
            for (key in responseHeaders.names()) {
                if ("Retry-After".equals(key, ignoreCase = true)) {
                    retryAfter = responseHeaders[key]
                    break
                }
            }
            handleServiceUnavailable(retryAfter)
        }
        return serviceUnavailable
    }

    internal object StatusCodeCheck {
        @SuppressWarnings("MagicNumber")
        fun isServiceUnavailable(code: Int) = code == 503
    }

    suspend fun handleServiceUnavailable(retryAfter: String?) {
        log.b("a", "handle503, retryAfter = $retryAfter")
        val retryDelayMs = retryAfterParser.getRetryDelayMs(retryAfter)
        log.b("a", "handle503, delay = $retryDelayMs")
        // A zero result means neither the header nor the default gave a positive delay, so the
        // call returns at once.
        if (retryDelayMs > 0) {
            delay(retryDelayMs)
            log.b("a", "handle503, after delay")
        }
    }

    companion object {
        @SuppressWarnings("all")
        const val DEFAULT_VALUE = 0
    }
}
