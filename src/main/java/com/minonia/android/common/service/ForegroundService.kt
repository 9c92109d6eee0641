/*
 * Base for services that pass each start intent to handleIntent and enter the foreground through
 * ServiceHelper; log and serviceHelper must be assigned before use.
 */
package com.minonia.android.common.service

import android.content.Intent
import com.minonia.android.common.injection.InjectedService
import com.minonia.android.util.Logger2

abstract class ForegroundService : InjectedService() {

    lateinit var log: Logger2

    lateinit var serviceHelper: ServiceHelper

    abstract fun handleIntent(intent: Intent?)

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)

        // With START_NOT_STICKY, a service killed along with its process is not recreated for this
        // start.
        return START_NOT_STICKY
    }

    fun startForeground(foregroundInfo: ForegroundInfo) {
        serviceHelper.startForegroundCompatible(
            this, foregroundInfo
        )
    }
}
