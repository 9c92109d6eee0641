package com.minonia.android.managestorage.plans.analytics.events

import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsEvent

/**
 *  Unlimited Upsell Offer events, these should track the order source (the page the user
 *  is accepting/skipping the offer).
 *
 *  @property option option selected by the user.
 *  @property sourceId order source reported as the source ID.
 */
sealed class UnlimitedUpsellOfferSelectedEvent(
    private val option: String,
    private val sourceId: String
) : PlanAnalyticsEvent {
    /**
     *  @property orderSource source that initiated the accepts call.
     */
    data class AcceptButtonDetails(private val orderSource: String) :
            UnlimitedUpsellOfferSelectedEvent("Accept", orderSource)

    /**
     *  @property orderSource source that initiated the skip call.
     */
    data class SkipButtonDetails(private val orderSource: String) :
            UnlimitedUpsellOfferSelectedEvent("No Thanks", orderSource)

    /**
     * This event name is shared by both the accept and the skip subtype.
     */
    override fun getNameResId(): Int {
        return R.string.event_unlimited_upsell_offer_selected
    }

    /**
     * Same two keys as ProvisioningFlowEvent; only the event name differs, for example {"Option":
     * "Accept", "Source ID": orderSource}.
     */
    override fun getParams(): Map<String, String> {
        return mapOf(Pair("Option", option), Pair("Source ID", sourceId))
    }

}
