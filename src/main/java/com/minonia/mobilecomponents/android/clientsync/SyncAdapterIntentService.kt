/*
 * Runs a sync for each delivered intent by passing its extras and a new SyncResult to the sync
 * adapter helper; null intents are skipped. onCreate promotes the service to the foreground using
 * the service from notificationProvider. If the system refuses a foreground start, or an argument
 * is rejected, the failure is logged and the service carries on without foreground status. Both
 * lateinit fields must be assigned before onCreate runs, or reading them throws.
 */
package com.minonia.mobilecomponents.android.clientsync

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Intent
import android.content.SyncResult
import com.minonia.android.common.service.ForegroundIntentService
import com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider

open class SyncAdapterIntentService
    : ForegroundIntentService(SyncAdapterIntentService::class.java.simpleName) {


    lateinit var syncAdapterHandler: SyncAdapterHelper

    lateinit var notificationProvider: ServiceProvider

    final override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            syncAdapterHandler.performSync(intent.extras, SyncResult())
        }
    }

    final override fun onCreate() {
        super.onCreate()
        try {
            notificationProvider.getService().apply {
                serviceHelper.startForegroundCompatible(this@SyncAdapterIntentService, this)
            }
        } catch (e: ForegroundServiceStartNotAllowedException) {
            log.errorWithThrowable(TAG, "ForegroundServiceStartNotAllowedException while startForegroundCompatible ", e)
        } catch (e: IllegalArgumentException) {
            log.errorWithThrowable(TAG, "IllegalArgumentException while startForegroundCompatible ", e)
        }
    }

    companion object {
        private const val TAG = "SyncAdapterIntentService"
    }
}
