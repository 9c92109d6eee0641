/*
 * Opens the Space Saver screen from a given activity after recording its analytics events.
 */
package com.minonia.android.spacesaver

import android.app.Activity
import android.content.Intent
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.spacesaver.ui.SpaceSaverActivity
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import kotlin.collections.emptyMap

/**
 * Launches Space Saver
 *
 */
class SpaceSaverLauncher(
    private val analyticsService: AnalyticsService,
    private val log: Logger2,
    private val intentFactory: IntentFactory
) {

    fun launch(activity: Activity) {
        log.debug("a", "Launching Space Saver")

        // Analytics are recorded first, so they are sent even if startActivity below throws.
        analyticsService.recordError(7, "True")
        analyticsService.setUserSegment(R.string.screen_space_saver_overview)
        analyticsService.logEventWithAttributes(R.string.event_space_saver_overview, emptyMap<String, Any>())
        // An explicit Intent built from the caller targets SpaceSaverActivity, with no extras or
        // flags added.
        activity.startActivity(Intent(activity, SpaceSaverActivity::class.java))
    }
}
