/*
 * Sends one analytics event, named by R.string.event_remove_from_cluster, through the injected
 * AnalyticsService, with a "Step" attribute naming the stage each call reports; the class keeps no
 * state, so callers decide the order of calls.
 */
package com.minonia.android.search.ui.analytics

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService

class ClusterRemovalAnalytics(private val analyticsService: AnalyticsService) {

    fun logInitiated() {
        analyticsService.logEventWithAttributes(R.string.event_remove_from_cluster, mapOf("Step" to "Initiated"))
    }

    fun logCanceled() {
        analyticsService.logEventWithAttributes(R.string.event_remove_from_cluster, mapOf("Step" to "Canceled"))
    }

    fun logCompleted() {
        analyticsService.logEventWithAttributes(R.string.event_remove_from_cluster, mapOf("Step" to "Completed"))
    }

    fun logFailed(errorDescription: String) {
        val attributes = mutableMapOf("Step" to "Failed").apply {
            // An empty description is dropped, so the event then carries only the Step attribute.
            if (errorDescription.isNotEmpty()) put("Error description", errorDescription)
        }
        analyticsService.logEventWithAttributes(R.string.event_remove_from_cluster, attributes)
    }
}
