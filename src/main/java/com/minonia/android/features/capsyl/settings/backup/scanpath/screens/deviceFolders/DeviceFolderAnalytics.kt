/*
 * Sends device folder screen analytics through the analytics service. Enablement toggles and
 * screen entries are logged as events, named by string resources, with attribute maps. Folder
 * counts are set as custom dimensions instead.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService

class DeviceFolderAnalytics(private val analyticsService : AnalyticsService) {

    fun trackEnablement(source: String?, enabled : Boolean) {
        val entries = mapOf(Pair("Source", source), Pair("Enablement", if(enabled) "Yes" else "No"))
        analyticsService.logEventWithAttributes(R.string.event_device_folder_enablement, entries)
    }

    fun trackScreenEntry(source : String) {
        val entries = mapOf(Pair("Source", source))
        analyticsService.logEventWithAttributes(R.string.event_device_folder_screen_entry, entries)
    }

    fun trackFolderCounts(enabledCount : Int, disabledCount : Int) {
        // Negative counts are clamped to zero before they are sent, so a disabled count of -3 is
        // reported as "0".
        val eCount = if(disabledCount < 0) 0 else disabledCount
        val enCount = if(enabledCount < 0) 0 else enabledCount
        analyticsService.setCustomDimension("Device folders, Folders Enabled", enCount.toString())
        analyticsService.setCustomDimension("Device folders, Folders Disabled", eCount.toString())
    }
}
