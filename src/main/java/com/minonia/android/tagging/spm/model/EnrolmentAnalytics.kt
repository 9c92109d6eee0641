/*
 * Reports an enrollment status to the analytics service. sendStepEvent logs a step event carrying
 * the status name, then passes that same name on as a custom dimension and as an error record.
 */
package com.minonia.android.tagging.spm.model

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService

class EnrolmentAnalytics(private val analyticsService: AnalyticsService) {

    fun sendStepEvent(status: EnrollmentStatus) {
        val name = status.statusName
        analyticsService.logEventWithAttributes(R.string.event_opt_in_step, hashMapOf("Step" to name))
        trackStatusEvent(status)
        logStatus(status)
    }

    fun logStatus(status: EnrollmentStatus) {
        // The status name is recorded under the fixed code 6. sendStepEvent calls this on every
        // step, and it can also be called directly.
        analyticsService.recordError(6, status.statusName)
    }

    fun trackStatusEvent(status: EnrollmentStatus) {
        analyticsService.setCustomDimension("Tag/Search - Opt-In", status.statusName)
    }

}
