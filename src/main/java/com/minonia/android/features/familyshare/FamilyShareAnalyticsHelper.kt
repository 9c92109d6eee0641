package com.minonia.android.features.familyshare

import android.os.SystemClock
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.familyshare.sdk.SelectionSource
import javax.inject.Inject

/**
 * Sends the family share screens' analytics: copy results, actions, error dialogs and the time
 * the family share profiles took to load.
 */
open class FamilyShareAnalyticsHelper @Inject constructor(
    private val analyticsService: AnalyticsService
) {
    /** Start of the current load timing; set when the helper is made and after each stop. */
    private var trackingStart = SystemClock.elapsedRealtime()

    fun trackEvent(eventId: Int, params: Map<String, String>) {
        analyticsService.tagEvent(eventId, params)
    }

    fun trackAction(action: String) {
        analyticsService.tagEvent(EVENT_FAMILY_SHARE, mapOf(KEY_ACTION to action))
    }

    fun logEvent(action: String) {
        trackAction(action)
    }

    fun trackErrorDialog(title: String, message: String) {
        analyticsService.tagEvent(EVENT_ERROR_DIALOG, mapOf(KEY_TITLE to title, KEY_MESSAGE to message))
    }

    fun reportErrorDialog(title: String, message: String) {
        trackErrorDialog(title, message)
    }

    /**
     * Records how long the profiles took to load since the last start and restarts the timing.
     */
    fun stopTracking() {
        val now = SystemClock.elapsedRealtime()
        analyticsService.recordTimedEvent(EVENT_PROFILES_LOADED, now - trackingStart, EVENT_FAMILY_SHARE)
        trackingStart = now
    }

    companion object {
        const val EVENT_FAMILY_SHARE = "Family Share"
        const val EVENT_ERROR_DIALOG = "Family Share Error Dialog"
        const val EVENT_PROFILES_LOADED = "Family Share Profiles Loaded"
        const val KEY_ACTION = "Action"
        const val KEY_TITLE = "Title"
        const val KEY_MESSAGE = "Message"
        const val KEY_COMPLETED = "Completed"
        const val KEY_DUPLICATES = "Duplicates"
        const val KEY_FAILED = "Failed"
        const val KEY_SOURCE = "Selection Source"

        /**
         * Counts of a copy's completed, duplicate and failed items and where the items were
         * selected.
         */
        @JvmStatic
        fun buildParams(
            completedItems: List<*>,
            duplicateItems: List<*>,
            failedItems: List<*>,
            selectionSource: SelectionSource
        ): Map<String, String> = mapOf(
            KEY_COMPLETED to completedItems.size.toString(),
            KEY_DUPLICATES to duplicateItems.size.toString(),
            KEY_FAILED to failedItems.size.toString(),
            KEY_SOURCE to selectionSource.toString()
        )
    }
}
