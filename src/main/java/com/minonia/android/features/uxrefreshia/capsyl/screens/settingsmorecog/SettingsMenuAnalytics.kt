/*
 * Reports settings menu clicks to the analytics service as one event carrying the clicked option.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService

/**
 * This class handles Analytics for the settings menu
 */
class SettingsMenuAnalytics(private val analyticsService: AnalyticsService) {
    fun trackMenuOptionClicked(option: String) {
        // The option travels under the single attribute key "Item Clicked".
        val attributes = linkedMapOf("Item Clicked" to option)
        analyticsService.logEventWithAttributes(R.string.event_settings_menu_option_clicked, attributes)
    }
}
