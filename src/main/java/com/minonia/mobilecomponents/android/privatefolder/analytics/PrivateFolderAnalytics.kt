/*
 * Passes private folder analytics straight through to the analytics service, one service call per
 * method. The only extra work is turning a single key and value into a map, and writing a debug
 * log line for value events and screen tags.
 */
package com.minonia.mobilecomponents.android.privatefolder.analytics

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2

class PrivateFolderAnalytics(
    private val analyticsService: AnalyticsService,
    private val log: Logger2
) {

    fun tagEvent(eventId: Int) {
        analyticsService.sendEventWithoutAttributes(eventId)
    }

    fun tagDimensionStatus(status: String) {
        analyticsService.logAttributes(4, "DimensionPrivateFolderStatus", status)
    }

    fun tagAppError(errorTitle: String, errorMessage: String) {
        val errorAttributes = analyticsService.buildAttributes(0, errorTitle, errorMessage)
        analyticsService.logEventWithAttributes(R.string.event_app_error, errorAttributes)
    }

    fun tagEventWithValue(eventId: Int, key: String, value: String) {
        log.debug("a", "tagging event key = $key , value = $value , event = $eventId")
        // A fresh one-entry map is built on each call, so attributes never carry over between
        // events.
        val attributes: HashMap<String, String> = hashMapOf()
        attributes[key] = value
        analyticsService.logEventWithAttributes(eventId, attributes)
    }

    fun tagEventWithMap(eventId: Int, attributes: Map<String, String>) {
        analyticsService.logEventWithAttributes(eventId, attributes)
    }

    fun tagScreen(screenId: Int) {
        log.debug("a", "tagging screen = $screenId")
        // Screen tags go out as a user segment, not as an event.
        analyticsService.setUserSegment(screenId)
    }
}
