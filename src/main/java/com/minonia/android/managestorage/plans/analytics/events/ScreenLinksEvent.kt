/*
 * Defines an analytics event whose name is a fixed string resource and whose parameters are three
 * link strings. The abstract base turns its constructor strings into the parameter map. The nested
 * data class passes its own fields straight up to that constructor and adds only a readable
 * toString.
 */
package com.minonia.android.managestorage.plans.analytics.events

import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsEvent

abstract class ScreenLinksEvent(
    private val seeDetailsLink: String,
    private val tncLink: String,
    private val sourceId: String,
) : PlanAnalyticsEvent {
    final override fun getNameResId(): Int =
        R.string.screen_unlimited_upsell_offer_screen

    /**
     * Keys are fixed labels, and each value is the matching constructor argument unchanged, so an
     * empty string is sent as is.
     */
    final override fun getParams(): Map<String, String> =
        mapOf(
            "See Details" to seeDetailsLink,
            "Terms & Conditions" to tncLink,
            "Source ID" to sourceId,
        )

    data class ScreenLinksClickEvent(
        private val seeDetailsLinkClicked: String,
        private val tncLinkClicked: String,
        private val orderSource: String,
    ) : ScreenLinksEvent(seeDetailsLinkClicked, tncLinkClicked, orderSource) {
        // Only toString is customised; equals and hashCode come from the data class's three
        // fields.
        override fun toString(): String =
            "sendScreenLinksClickEvents(seeDetailsLinkClicked=$seeDetailsLinkClicked, " +
                "tncLinkClicked=$tncLinkClicked, orderSource=$orderSource)"
    }
}
