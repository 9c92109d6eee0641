/*
 * Sends plan analytics to two back ends. Events that carry parameters are logged with their
 * attributes, and any other PlanAnalyticsBase sets a user segment from its name resource.
 * ProvisioningFlowEvent steps go to the separate AnalyticsTracker instead.
 */
package com.minonia.android.managestorage.plans.analytics

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsBase
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsEvent
import com.minonia.android.managestorage.plans.analytics.events.ProvisioningFlowEvent

/**
 * Tracks plan analytics events.
 */
class PlanAnalyticsTracker(
    private val analyticsService: AnalyticsService,
    private val sipAnalytics: AnalyticsTracker
) {

    fun trackEvent(event: PlanAnalyticsBase) {
        // PlanAnalyticsEvent subtypes carry a parameter map. Every other PlanAnalyticsBase
        // supplies only a name resource, which becomes a user segment rather than an event.
        when (event) {
            is PlanAnalyticsEvent -> analyticsService.logEventWithAttributes(event.getNameResId(), event.getParams())
            else -> analyticsService.setUserSegment(event.getNameResId())
        }
    }

    fun trackCloudStorageTier(value: String) {
        analyticsService.setCustomDimension("Cloud Storage Tier", value)
    }

    /**
     * Sends the provisioning flow step event through the SIP analytics.
     */
    fun trackSipEvent(sipEvent: ProvisioningFlowEvent) {
        val map = sipEvent.getParams()
        sipAnalytics.trackCodedEvent(
            R.string.event_provisioning_flow_step,
            "sipEnabled",
            map
        )
    }
}
