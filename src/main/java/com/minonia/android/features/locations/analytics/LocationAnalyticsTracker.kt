/*
 * Builds a locations-open analytics event from attributes gathered over several calls and sends it
 * only when all four required keys are present. trackEvent adds entries to a map that persists
 * between calls. trackScreen adds the returning-visit entry, then either sends a copy and clears
 * the map or keeps the map for a later attempt. trackDismiss sends a separate event with no
 * attributes.
 */
package com.minonia.android.features.locations.analytics

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2

import java.util.HashMap

class LocationAnalyticsTracker(
    private val log: Logger2,
    private val analyticsService: AnalyticsService,
    private val preferenceManager: PreferenceManager,
) : LocationsAnalyticsTracker {
    /**
     * A repeated key overwrites its earlier value.
     */
    private val attributes = HashMap<String, String>()
    override fun trackEvent(key: String, value: String) {
        log.d("b", "Location open event attribute key =%s and value =%s added to attribute map", key, value)
        attributes[key] = value
    }

    override fun trackScreen() {
        // The persisted flag is set on the first trackScreen call even when the event is not sent,
        // so only that first call records "No".
        val isReturningVisit: Boolean = preferenceManager.getBoolean3("isReturningVisit", false)
        if (isReturningVisit) {
            trackEvent("Returning Visit", "Yes")
        } else {
            preferenceManager.saveBoolean("isReturningVisit", true)
            trackEvent("Returning Visit", "No")
        }

        val attributeMap = attributes
        if ((attributeMap.containsKey("Source") &&
                attributeMap.containsKey("Returning Visit") &&
                attributeMap.containsKey("Clusters Onscreen") &&
                attributeMap.containsKey("Empty State Screen Displayed"))) {
            log.d("b", "Location open event tagged.")
            // Copied so that clearing the map afterwards does not empty what was handed to the
            // service.
            val attributesMapToBeTagged = HashMap(attributeMap)
            analyticsService.logEventWithAttributes(
                R.string.event_locations_open,
                attributesMapToBeTagged,
            )
            attributeMap.clear()
        } else {
            // The map is kept as is, so attributes already added remain for the next trackScreen
            // call.
            log.d("b", "Location open event could not be tagged because of missing required attributes.")
        }
    }

    override fun trackDismiss() {
        log.d("b", "Location cluster tapped event tagged.")
        AnalyticsService.sendEventWithoutAttributes(analyticsService, R.string.event_locations_cluster_tapped)
    }
}
