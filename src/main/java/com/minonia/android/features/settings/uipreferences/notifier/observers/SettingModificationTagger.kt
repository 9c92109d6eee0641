/*
 * Logs one analytics event naming the corner style the user switched to, passed as a single Style
 * attribute.
 */
package com.minonia.android.features.settings.uipreferences.notifier.observers

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting

class SettingModificationTagger(private val analyticsService: AnalyticsService) {

    fun tagSettingModification(setting: UiPreferencesSetting) {
        // Only NORMAL maps to square corners; any other enum value is logged as rounded corners.
        when (setting) {
            UiPreferencesSetting.NORMAL -> {
                analyticsService.logEventWithAttributes(R.string.event_settings_modification, mapOf("Style" to "Square Corners Mode"))
            }
            else -> {
                analyticsService.logEventWithAttributes(R.string.event_settings_modification, mapOf("Style" to "Rounded Corners Mode"))
            }
        }
    }
}
