package com.minonia.android.managestorage.plans.analytics.events

import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsEvent

/**
 * Event reporting the offer selected by the user.
 *
 * @property offerSelected string denoting if the user selected the offer or skipped it
 */
data class ProvisioningOfferSelectedEvent(
        private val offerSelected: String = "Skip"
) : PlanAnalyticsEvent {
    /**
     * Reported as a separate event from the flow-step events, with the single "Offer" attribute.
     */
    override fun getNameResId(): Int {
        return R.string.event_provisioning_offer_selected
    }

    /**
     * If no value is given, the default "Skip" is reported.
     */
    override fun getParams(): Map<String, String> {
        return mapOf(Pair("Offer", offerSelected))
    }
}
