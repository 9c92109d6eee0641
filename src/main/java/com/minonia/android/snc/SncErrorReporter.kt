/*
 * Tags an app-error analytics event carrying the SSL error title and message when an exception's
 * code is "55"; every other code produces nothing.
 */
package com.minonia.android.snc

import android.content.res.Resources
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.mobilecomponents.android.snc.exception.SncException
import dagger.internal.Provider

class SncErrorReporter(private val analyticsServiceProvider: Provider<AnalyticsService>, private val resources: Resources) {
    fun reportSncError(sncException: SncException) {
        // With the literal on the left, a null code simply fails to match instead of throwing.
        if ("55".equals(sncException.code)) {
            analyticsServiceProvider.get().run {
                val map = buildAttributes(55, resources.getString(R.string.ssl_error_title),
                        resources.getString(R.string.ssl_error_msg))
                analyticsServiceProvider.get().tagEvent(R.string.event_app_error, map)
            }
        }
    }
}
