package com.minonia.android.managestorage.plans.analytics.events

import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsEvent

/**
 *  Unlimited Upsell Offer error events, these should track the order source (the page the user
 *  is accepting/skipping the offer).
 *
 *  @property sourceId order source reported as the source ID.
 *  @property offerError error details reported with the event.
 */
sealed class UnlimitedUpsellOfferErrorEvent(private val sourceId: String, private val offerError: Any?) : PlanAnalyticsEvent {
    /**
     *  @property orderSource source that initiated the accepts call.
     *  @property offerError error details of the failed accept.
     */
    data class AcceptErrorDetails(private val orderSource: String, private val offerError: Map<String, String>?)
        :  UnlimitedUpsellOfferErrorEvent(orderSource, offerError)

    /**
     * All subtypes share this one error event name.
     */
    override fun getNameResId(): Int {
        return R.string.event_unlimited_upsell_offer_accept_error
    }

    /**
     * A null error is reported as the text "null", because toString is called on a nullable value.
     */
    override fun getParams(): Map<String, String> {
        return mapOf(Pair("Offer", "Unlimited Upsell"),
                Pair("Source ID", sourceId),
                Pair("Error", offerError.toString()))
    }
}
