package com.minonia.android.common.service

import android.content.Intent
import com.minonia.android.common.injection.InjectedIntentService
import com.minonia.android.util.Logger2

/**
 * Intent service that stays alive while its running
 */
abstract class ForegroundIntentService(name: String?) : InjectedIntentService(name) {

    lateinit var log: Logger2

    lateinit var serviceHelper: ServiceHelper

    abstract fun handleIntent(intent: Intent?)

    /**
     * Enters the foreground with the given notification (then applies any stop deferred by
     * serviceHelper.stopService).
     */
    fun setForegroundInfo(foregroundInfo: ForegroundInfo) {
        serviceHelper.startForegroundCompatible(this, foregroundInfo)
    }

    /**
     * Final so subclasses implement handleIntent instead and the entry log line always runs.
     */
    final override fun onHandleIntent(intent: Intent?) {
        log.debug(TAG, "onHandleIntent")
        handleIntent(intent)

    }

    companion object {
        private const val TAG = "ForegroundIntentService"
    }
}
