/*
 * Decides whether a background media backup pass should prepare local items, and reports the
 * outcome to analytics and to an OnTaskFinishedListener. doInBackground either asks
 * SncConfigRequest to download config with this task as the ConfigurationUpdateListener, or calls
 * configurationUpdated directly when fetchConfig is false. All decisions happen in
 * configurationUpdated. It treats an SncException or an empty location URI as failed config, waits
 * for the initial local media scan, skips work inside the remind-me-later interval, and otherwise
 * calls prepareLocalItems. Each path ending with a false status records one Result string through
 * trackResult, and the status is then passed to the listener.
 */
package com.bridato.syncdrive.android.model.tasks

import android.text.TextUtils
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncServiceChecker
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.backup.BackupTaskLauncher.OnTaskFinishedListener
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.tasks.BackgroundTask
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mockable.java.lang.MockableObject
import java.util.LinkedHashMap
import kotlin.math.abs

class MediaBackupTask(
    private val log: Logger,
    private val syncServiceChecker: SyncServiceChecker,
    private val preferencesEndPoint: PreferencesEndPoint,
    private val apiConfigManager: AppConfig,
    private val authenticationManager: AuthenticationManager,
    private val syncState: SyncState,
    contextPool: DispatcherProvider,
    private val sncConfigRequest: SncConfigRequest,
    private val preferenceManager: PreferenceManager,
    private val backgroundUploadAnalytics: BackgroundAnalyticsTracker,
    private val systemUtils: MockableObject,
    private val listener: OnTaskFinishedListener?,
    private val fetchConfig: Boolean
) : BackgroundTask<Any>(contextPool), ConfigurationUpdateListener {


    override fun onCancel() {
        synchronized(syncState) {
        }
    }

    override fun doInBackground(): Any {
        synchronized(syncState) {
        }
        if (fetchConfig) {
            sncConfigRequest.downloadConfig(false, this)
        } else {
            configurationUpdated(false, null)
        }
        // Returns fetchConfig as the task result; when true, the decision logic runs once
        // configurationUpdated is called back.
        return fetchConfig
    }

    override fun configurationUpdated(isDynamicConfig: Boolean, e: SncException?) {
        var status = false
        log.d(TAG, "configurationUpdated SyncTask local config $isDynamicConfig")
        // A dynamic config sets the resetSession preference to true; a non-dynamic one leaves it
        // unchanged.
        if (isDynamicConfig) {
            preferenceManager.saveBoolean(
                "resetSession",
                true
            )
        }
        // Unregisters this task as a listener before doing any work.
        sncConfigRequest.unregisterListener(false, this)
        // Config counts as ready when no SncException was passed; the location check below can
        // still clear it.
        var configReady = e == null

        //check if we have a valid authResponse, if not then we need to abort the execution
        if (TextUtils.isEmpty(apiConfigManager.locationUri)) {
            // An empty location URI marks the config as not ready, whether or not an auth response
            // exists.
            if (authenticationManager.getAuthResponse() == null || TextUtils.isEmpty(
                    apiConfigManager.locationUri))
            {
                log.debug(TAG,
                    "Initial auth did not succeed or did not return a location.uri")
                configReady = false
            }
        }
        if(configReady)
        {
            log.debug(TAG, "before wait")
            // Waits on LocalMediaManager's initial scan before reading the clock or preparing
            // items.
            LocalMediaManager.waitForInitialScan(log, null)
            log.debug(TAG, "after wait")
            val currentTime = systemUtils.currentTimeMillis()
            // If the stored value is 0, pastTime equals currentTime, which normally exceeds the
            // interval.
            val pastTime = currentTime - preferencesEndPoint.getLong(
                0L,
                "remind_me_later_time_stamp"
            )
            // abs treats a future timestamp like a past one, so a stamp 2 hours ahead counts as 2
            // hours elapsed.
            val absPastTime = abs(pastTime)
            // Inside the interval the pass is skipped with status false; with a 7-day interval, a
            // stamp set 3 days ago keeps silent mode on.
            if (absPastTime < apiConfigManager.remindMeLaterIntervalMillis) {
                // Divides by 86,400,000 ms per day, so 129,600,000 ms logs as 1.50days.
                log.debug(TAG, "still in silent mode for remind me later, do nothing for media, past day: %.2fdays", absPastTime.toDouble() / 86400000)
                trackResult(
                    "App In Silent Mode"
                )
            }
            else {
                try {
                    // An exception from prepareLocalItems is logged and leaves status false, which
                    // is then tracked as no items.
                    status = syncServiceChecker.prepareLocalItems()
                } catch (e: Exception) {
                    log.error(TAG, e.message, e)
                }
                if (!status) {
                    trackResult(
                        "No Items For Backup"
                    )
                }
            }
        } else {
            trackResult(
                "Configuration Fetch Failed"
            )
        }
        synchronized(syncState) {
        }
        // The listener gets true only when prepareLocalItems returned true; every other path
        // passes false.
        listener!!.onSuccess(status)
    }

    private fun trackResult(result: String) {
        // Builds a one-entry attribute map keyed "Result" for the analytics event.
        val attributes = LinkedHashMap<String, String>()
        attributes["Result"] = result
        backgroundUploadAnalytics.tagBackgroundUploadTaskExecuted(attributes)
    }

    /**
     * Callers choose the listener and whether config is downloaded first; the other dependencies
     * come from the implementation.
     */
    interface MediaBackupTaskFactory {
        fun createTask(listener: OnTaskFinishedListener?, fetchConfig: Boolean): MediaBackupTask
    }

    companion object {

        private const val TAG = "a"
    }
}
