/*
 * Turns SSL errors into analytics events. Both methods ask analyticsService for an attribute map
 * holding the error code (54 or 56) and localized title and message strings, then log it as
 * event_app_error. The pin-mismatch path also adds the request's host and a condensed form of the
 * exception message under "Exception Details".
 */
package com.minonia.android.network.core

import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger
import okhttp3.Request

class SslAnalytics(
    private val context: Context,
    private val logger: Logger,
    private val analyticsService: AnalyticsService
) {
    /**
     * Report the SSL handshake failure analytics event.
     */
    fun reportSslHandshakeFailure() {
        val errorName = context.getString(R.string.ssl_error_title)
        val errorMessage = context.getString(R.string.ssl_error_msg)

        val attributesMap: MutableMap<String, String?> = analyticsService.buildAttributes(
            54,
            errorName,
            errorMessage
        )
        analyticsService.logEventWithAttributes(R.string.event_app_error, attributesMap)
    }

    /**
     * Report the SSL pin mismatch exception analytics event.
     *
     * @param message The error message, usually this is the exception message.
     * @param response Used to look up the host domain that is reported.
     */
    fun reportSslPinMismatch(message: String?, response: Request?) {
        // Nothing is reported when either argument is null.
        if (message != null && response != null) {
            // Only the host of the request URL is sent, not its path or query.
            val hostDomain: String = response.url.host
            val errorName: String = context.getString(R.string.ssl_error_title)
            val errorMessage: String = context.getString(R.string.ssl_error_msg)
            val attributesMap: MutableMap<String, String?> = analyticsService.buildAttributes(
                56,
                errorName,
                errorMessage
            ).apply { put("Host Domain", hostDomain) }
            val errorMessageForSSLPinMisMatched = StringBuilder()
            var result: String? = message
            val maxmiumMessageLength = 255
            // Only the first line picks the path. If it starts with "sha256/", every line is
            // processed below; otherwise the message is sent whole or truncated.
            if (message.startsWith("sha256/")) {
                // Trailing empty lines are dropped, the remaining lines are reported in order
                val lines: List<String> = Regex("\n").split(message).dropLastWhile { it.isEmpty() }
                lines.forEach { exceptionLine ->
                    if (exceptionLine.startsWith("sha256/")) {
                        try {
                            logger.debug("SslAnalytics", "exceptionLine : %s ", exceptionLine)
                            // Each processed line starts with the prefix, so startIndex is 0 and
                            // the pin text kept spans indices 7 to 16.
                            val startIndex: Int = exceptionLine.indexOf("sha256/", 0)
                            // Only the first 10 characters of the pin are reported
                            val indexOfX = startIndex + 7
                            val indexOfY = startIndex + 17
                            // For example, "sha256/ABCDEFGHIJKL" (length 19) gives "ABCDEFGHIJ;",
                            // while "sha256/ABC" (length 10) is kept whole as "sha256/ABC ;".
                            if (exceptionLine.length > indexOfY){
                                errorMessageForSSLPinMisMatched.append(exceptionLine.substring(indexOfX, indexOfY)).append(";")
                            } else {
                                errorMessageForSSLPinMisMatched.append(exceptionLine).append(" ").append(";")
                                logger.debug("SslAnalytics", " some thing wrong with pin length : $errorMessageForSSLPinMisMatched")
                            }
                        } catch (e: Exception) {
                            // A failure while extracting one pin is logged and that line adds
                            // nothing. The other lines still go into the result.
                            logger.error(
                                "SslAnalytics",
                                " some thing wrong with extracting pin : %s ",
                                e
                            )
                        }
                    } else {
                        // Lines without the prefix are kept in full, each followed by a space.
                        errorMessageForSSLPinMisMatched.append(exceptionLine).append(" ")
                    }
                }
                // The 255-character cap used below does not apply on this path.
                result = errorMessageForSSLPinMisMatched.toString()
            } else {
                // A message over 255 characters becomes "host : " followed by its first 255
                // characters; for example, a 300-character message loses its last 45. Shorter
                // messages are sent unchanged, without the host prefix.
                result = if (message.length>maxmiumMessageLength){
                    errorMessageForSSLPinMisMatched.append(hostDomain).append(" : ").append(message.substring(0,maxmiumMessageLength)).toString()
                } else {
                    logger.info("SslAnalytics", "returning errormessage %s", message)
                    message
                }
            }
            // Set after the map is built, so this value replaces any "Exception Details" entry
            // already in the map.
            attributesMap["Exception Details"] = result
            analyticsService.logEventWithAttributes(
                R.string.event_app_error,
                attributesMap
            )
        }
    }
}
