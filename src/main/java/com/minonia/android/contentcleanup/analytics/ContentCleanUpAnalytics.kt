/*
 * Sends content clean-up analytics events through AnalyticsService: completion, dismissal, and
 * opening of the overview. Each method names its event with a string resource id and passes a map
 * of string attributes.
 */
package com.minonia.android.contentcleanup.analytics

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.contentcleanup.ContentCleanUp

class ContentCleanUpAnalytics(
    private val analyticsService: AnalyticsService
) {

    fun trackCleanupCompletion(itemsRemoved: Int) {
        // The count is sent as a string, so 12 removed items is logged as "12".
        val params = mapOf(
            "Number Of Items Cleaned Up"
                    to itemsRemoved.toString()
        )
        analyticsService.logEventWithAttributes(R.string.event_content_cleanup_completion, params)
    }

    fun trackCleanupDismiss() {
        // A dismissal carries no attributes, so an empty map is passed.
        analyticsService.logEventWithAttributes(R.string.event_content_cleanup_dismiss, emptyMap<String, Any>())
    }

    fun trackCleanupOverview(source: ContentCleanUp.Source) {
        // Only NOTIFICATION maps to "Deep Link"; every other Source value is reported as "Tools
        // Menu".
        val sourceDescription = when (source) {
            ContentCleanUp.Source.NOTIFICATION -> "Deep Link"
            else -> "Tools Menu"
        }

        val params = mapOf(
            "Source" to sourceDescription
        )
        analyticsService.logEventWithAttributes(R.string.event_content_cleanup_overview, params)
    }
}
