/*
 * Decides whether a failed sync step may be retried: only an IOException or XmlPullParserException
 * qualifies, and only while retryCount, which nothing here changes, is below three.
 */
package com.minonia.mobilecomponents.android.clientsync.sync.resumable.retry

import com.minonia.android.util.Logger2
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

class RetryPolicy(private val log: Logger2) {
    var retryCount = 0

    fun isRetryAllowed(e: Exception?): Boolean {
        log.debug("a", "isRetryAllowed retryCount $retryCount and maxRetriesAllowed $maxRetriesAllowed")
        var isRetryAllowed = false
        if (retryCount < maxRetriesAllowed) {
            isRetryAllowed = true
        }

        log.debug("a", "isRetryAllowed returned $isRetryAllowed")
        // A null exception fails both type checks, so it is never retryable.
        return (e is IOException || e is XmlPullParserException) && isRetryAllowed
    }

    companion object {
        private const val maxRetriesAllowed = 3
    }
}
