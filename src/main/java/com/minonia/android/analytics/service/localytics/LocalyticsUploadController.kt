/*
 * Ties Localytics data uploading to session callbacks. Uploading is paused when onStart fires and
 * resumed when onStop fires; the log text names pause and resume rather than the callbacks.
 */
package com.minonia.android.analytics.service.localytics

import com.localytics.androidx.Localytics
import com.minonia.android.analytics.api.SessionListener
import com.minonia.android.util.Logger2

class LocalyticsUploadController(
        private val log: Logger2
) : SessionListener {

    override fun onStart() {
        log.debug("h", "onShouldPause()")
        Localytics.pauseDataUploading(true)
    }

    override fun onStop() {
        log.debug("h", "onShouldResume()")
        Localytics.pauseDataUploading(false)
    }

}
