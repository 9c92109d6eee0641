/*
 * Serves A/B-testing lookups from the campaign details kept in AbTestingStore. Showing a screen
 * tags an inbox impression for that screen's campaign, and attribute reads come from the same
 * campaign.
 */
package com.minonia.android.analytics.service.localytics

import com.localytics.androidx.Localytics
import com.minonia.android.analytics.api.AbTestingListener
import com.minonia.android.analytics.api.abtesting.AbAttribute
import com.minonia.android.analytics.api.abtesting.AbScreen

class AbTestingAnalytics(
    private val abTestingStore: AbTestingStore
) : AbTestingListener {

    override fun onScreenShown(itemKey: AbScreen) {
        abTestingStore.getScreenDetails(itemKey.screen)?.also {
            Localytics.tagInboxImpression(it.campaign, "impression")
        }
    }

    override fun getAbTestingValue(screenKey: AbScreen, attributeKey: AbAttribute, defaultValue: String): String {
        // A missing store entry, a missing attribute map or key, or an empty value all fall back
        // to defaultValue.
        return abTestingStore.getScreenDetails(screenKey.screen)?.campaign?.attributes?.get(attributeKey.attribute)
            ?.ifEmpty { null } ?: defaultValue
    }
}
