package com.minonia.android.managestorage.plans.analytics.events

import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsEvent

/**
 * Provisioning analytics events, these should track the order source (the page the user
 * is accepting/skipping the offer).
 *
 * @property option option selected by the user.
 * @property sourceId order source reported as the source ID.
 */
sealed class ProvisioningFlowEvent(
    private val option: String,
    private val sourceId: String
) : PlanAnalyticsEvent {
    /**
     *  @property orderSource source that initiated the accepts call.
     */
    data class AcceptButtonDetails(private val orderSource: String) :
            ProvisioningFlowEvent(
                    "Accept", orderSource
            )

    /**
     *  @property orderSource source that initiated the see details call.
     */
    data class SeeDetails(private val orderSource: String) :
            ProvisioningFlowEvent(
                    "See Details", orderSource
            )

    /**
     *  @property orderSource source that initiated the skip call.
     */
    data class SkipButtonDetails(private val orderSource: String) :
            ProvisioningFlowEvent(
                    "No Thanks", orderSource
            )

    /**
     *  @property orderSource source that initiated the terms and conditions call.
     */
    data class TermsAndConditionsDetails(private val orderSource: String) :
            ProvisioningFlowEvent(
                    "Terms & Conditions", orderSource
            )

    /**
     * Every subtype shares one event name; the subtypes differ only in the "Option" value they
     * report.
     */
    override fun getNameResId(): Int {
        return R.string.event_provisioning_flow_step
    }

    /**
     * Gives exactly two entries, for example {"Option": "No Thanks", "Source ID": orderSource} for
     * SkipButtonDetails.
     */
    override fun getParams(): Map<String, String> {
        return mapOf(Pair("Option", option), Pair("Source ID", sourceId))
    }

}
