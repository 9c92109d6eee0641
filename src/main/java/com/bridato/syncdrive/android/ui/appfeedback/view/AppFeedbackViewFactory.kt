/*
 * Builds a RateUsDialog for a MainMenuActivity from the logger, analytics service and resource
 * formatter injected at construction, making a new dialog on every createView call.
 */
package com.bridato.syncdrive.android.ui.appfeedback.view

import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter

class AppFeedbackViewFactory(
        private val log: Logger2,
        private val analytics: AnalyticsService,
        private val placeholderHelper: ResourceFormatter) {

    fun createView(activity: MainMenuActivity): RateUsDialog {
        return RateUsDialog(activity, log, analytics, placeholderHelper)
    }
}
