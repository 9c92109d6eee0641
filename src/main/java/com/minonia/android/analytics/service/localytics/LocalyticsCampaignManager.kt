/*
 * Receives inbox campaigns through parseCampaigns, which writes a debug line with a fixed tag and
 * message.
 */
package com.minonia.android.analytics.service.localytics

import com.localytics.androidx.InboxCampaign
import com.minonia.android.analytics.api.AnalyticsMarker
import com.minonia.android.util.Logger2

class LocalyticsCampaignManager(
    private val log: Logger2,
    private val configuration: AnalyticsMarker?
) {
    fun parseCampaigns(campaigns: List<InboxCampaign>) {
        log.debug("LocalyticsCampaignManager", "in parse")
    }
}
