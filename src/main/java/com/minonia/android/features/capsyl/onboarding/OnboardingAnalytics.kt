/*
 * Turns onboarding choices into analytics events sent through AnalyticsService. One method sends a
 * tap event with no attributes. The other builds one attribute map from the "How To Back Up"
 * header and the data-class buttons, logs it and sends it as a single event.
 */
package com.minonia.android.features.capsyl.onboarding

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.DataClassEnabledButtonModel
import com.minonia.android.util.Logger2

class OnboardingAnalytics(
    private val analyticsService: AnalyticsService,
    private val log: Logger2
) {
    fun tagEventPermissionsTapHere() {
        analyticsService.sendEventWithoutAttributes(R.string.event_permissions_tap_here_clicked)
    }


    /**
     * Each button's settingsTableValue is mapped to a display label, and its selection becomes
     * "yes" or "no". A key with no label is logged and left out. For example, a selected
     * "photos.sync" and an unknown "foo.sync" with header "Wi-Fi" give {"How To Back Up": "Wi-Fi",
     * "Photos": "yes"}. Since put overwrites, a repeated key keeps the last button's value.
     */
    fun tagEventSelectedDataClasses(whatToBackUpHeader: String?,
                                    list: List<DataClassEnabledButtonModel>) {
        val logger = this::class.java.simpleName
        val dataClassAttributes = mutableMapOf<String, String?>().apply {
            // The header is stored even when null, so the key is present with a null value.
            put("How To Back Up", whatToBackUpHeader)

            list.forEach {
                when(val dataClassName = when(val dataClass = it.settingsTableValue) {
                    "calllogs.sync" -> "Call history"
                    "music.sync" -> "Music"
                    "messages.sync" -> "Messages"
                    "contacts.sync" -> "Contacts"
                    "document.sync" -> "Documents"
                    "videos.sync" -> "Videos"
                    "photos.sync" -> "Photos"
                    else -> { log.c(logger, "Unknown DataClass: $dataClass") ; null }
                }) {
                    null -> { /* If we found no data class name values then skip this analytics. */ }
                    else -> {
                        // Anything other than true is reported as "no".
                        val isSelected = when (it.isSelected) {
                            true -> "yes"
                            else -> "no"
                        }
                        put(dataClassName, isSelected)
                    }
                }
            }
        }

        log.b(logger, "tagEventSelectedDataClasses attributes: $dataClassAttributes")
        analyticsService.logEventWithAttributes(R.string.event_onboarding_selected_data_classes, dataClassAttributes)
    }
}
