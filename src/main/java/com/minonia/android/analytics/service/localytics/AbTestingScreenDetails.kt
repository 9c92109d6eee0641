/*
 * Pairs an inbox campaign with the screen key it targets; AbTestingStore serializes lists of these
 * as JSON and searches them by screenKey.
 */
package com.minonia.android.analytics.service.localytics

import com.localytics.androidx.InboxCampaign

class AbTestingScreenDetails(
    val campaign: InboxCampaign,
    val screenKey: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbTestingScreenDetails) return false

        if (screenKey != other.screenKey) return false
        if (campaign != other.campaign) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, using a multiplier of 31, so equal
     * objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = screenKey.hashCode()
        result = 31 * result + campaign.hashCode()
        return result
    }

    override fun toString(): String {
        return "AbTestingScreenDetails(screenKey=$screenKey, campaign=$campaign)"
    }
}
