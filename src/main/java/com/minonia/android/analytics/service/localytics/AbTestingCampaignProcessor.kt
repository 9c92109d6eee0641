/*
 * Rebuilds the stored A/B-test screen mapping from a full campaign list. The previous mapping is
 * cleared first. Then each campaign flagged as an A/B test that names a non-blank screen is kept,
 * keyed by that screen, and all of them are saved in one write.
 */
package com.minonia.android.analytics.service.localytics

import com.localytics.androidx.InboxCampaign

import java.util.LinkedHashMap

class AbTestingCampaignProcessor(private val abTestingStore: AbTestingStore) {

    fun processCampaigns(campaigns: List<InboxCampaign>) {
        abTestingStore.clearScreenDetails()

        val screenDetailsList = LinkedHashMap<String, AbTestingScreenDetails>()
        for (campaign in campaigns) {
            // Only the text "true", in any letter case, turns the flag on; a missing flag or any
            // other text skips the campaign.
            val isAbTesting = campaign.attributes[ATTR_CAMPAIGN_IS_ABTEST]?.toBoolean()
            if (isAbTesting == true) {
                val screen = campaign.attributes[ATTR_CAMPAIGN_AB_TEST_SCREEN]
                if (!screen.isNullOrBlank()) {
                    // For a duplicate screen the later campaign wins.
                    screenDetailsList[screen] = AbTestingScreenDetails(campaign, screen)
                }
            }
        }

        // With no qualifying campaign nothing is saved, so lookups find nothing.
        if (screenDetailsList.isNotEmpty()) {
            abTestingStore.saveScreenDetails(screenDetailsList.values)
        }
    }

    companion object {
        private const val ATTR_CAMPAIGN_IS_ABTEST = "abtesting_campaign"
        private const val ATTR_CAMPAIGN_AB_TEST_SCREEN = "abtesting_screen"
    }
}
