/*
 * Coordinates starting foreground services and stopping them, including a stop that arrives before
 * the service has called startForeground. launchForegroundService registers a PendingService for
 * the class and posts context.startForegroundService to the main dispatcher. The service later
 * calls startForegroundCompatible, which either marks it started or, if stopService already
 * recorded a stop, calls stopSelf. Every read and write of pendingServices is synchronized on the
 * map.
 */
package com.minonia.android.common.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ServiceHelper(
    private val context: Context,
    contextPool: DispatcherProvider,
    private val log: Logger2
) : CoroutineScope {

    /**
     * started turns true once the service is in the foreground; stopIntent is set when a stop
     * arrives before that.
     */
    private class PendingService {
        private var started = false
        var stopIntent: Intent? = null

        fun markStarted() {
            started = true
        }

        fun getStarted(): Boolean { return started}
    }

    /**
     * One entry per service class: starting again replaces the entry and drops any stop recorded
     * for the earlier start.
     */
    private val pendingServices = HashMap<Class<*>, PendingService>()

    override val coroutineContext: CoroutineContext = contextPool.mainDispatcher

    fun startService(intent: Intent, clazz: Class<*>) {
        try {
            log.debug(TAG, "startStoryGenerationService() foreground")
            launchForegroundService(intent, clazz)
        } catch (t: Throwable) {
            log.error(TAG, "startService", t)
        }
    }

    private fun launchForegroundService(
        intent: Intent,
        clazz: Class<*>
    ) {
        log.debug(TAG, "startForegroundService, class = %s", clazz.name)
        synchronized(pendingServices) {
            pendingServices[clazz] = PendingService()


            // The entry is put into the map before the start is posted, so it exists by the time
            // the service reports back; errors inside the coroutine are only logged.
            launch(coroutineContext) {
                try {
                    log.debug(TAG, "Calling: context.startForegroundService(intent)")
                    context.startForegroundService(intent)
                } catch (t: Throwable) {
                    log.error(TAG, "startService", t)
                }
            }
        }

    }

    /**
     * If the service has not yet gone foreground, the stop is only recorded;
     * startForegroundCompatible then stops it.
     */
    fun stopService(clazz: Class<*>) {
        val stopIntent = Intent(context, clazz)
        log.debug(TAG, "stopService, class = %s", clazz.name)
        synchronized(pendingServices) {
            val pendingService = pendingServices[clazz]
            // No entry (never launched or already stopped) only logs. Not yet foreground records
            // the intent for startForegroundCompatible. Already foreground removes the entry and
            // stops the service now.
            if (pendingService != null) {
                if (!pendingService.getStarted()) {
                    log.debug(TAG, "stopService, class = %s, service not started yet", clazz.name)
                    pendingService.stopIntent = stopIntent
                } else {
                    log.debug(
                        TAG,
                        "stopService, class = %s, service already started we can stop it",
                        clazz.name
                    )
                    pendingServices.remove(clazz)
                    context.stopService(stopIntent)
                }
            } else {
                log.debug(
                    TAG,
                    "stopService, class = %s, service not found",
                    clazz.name
                )
            }
        }
    }

    /**
     * Called by the service itself: enters the foreground, with a type on API 29 and above, then
     * settles the pending entry for the service's runtime class.
     */
    fun startForegroundCompatible(service: Service?, foregroundInfo: ForegroundInfo) {
        log.debug(
            TAG,
            "startForegroundCompatible(%s, %s)",
            service,
            foregroundInfo
        )
        try {
            // The overload taking a foreground service type exists from API 29 (Q); each
            // ServiceType maps to the matching ServiceInfo constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service!!.startForeground(
                    foregroundInfo.notificationId, foregroundInfo.notification,
                    when (foregroundInfo.serviceType) {
                        ServiceType.DATA_SYNC -> ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                        ServiceType.MEDIA_PLAYBACK -> ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                        ServiceType.MEDIA_PROJECTION -> ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                    }
                )
            } else {
                service!!.startForeground(foregroundInfo.notificationId, foregroundInfo.notification)
            }
        } catch (e: Exception) {
            // A failure to enter the foreground is only logged, and the pending entry is still
            // updated below.
            log.error(TAG, "Exception at: ", e)
        }
        // The map key is the runtime class, so an entry matches only when the service was started
        // with exactly this class.
        val clazz: Class<*> = service!!.javaClass
        log.debug(
            TAG, "serviceStarted, class = %s",
            clazz.name
        )

        synchronized(pendingServices) {
            val pendingService = pendingServices[clazz]
            if (pendingService != null) {
                // A stop recorded while the service was starting is carried out now, and the entry
                // is removed so later calls find nothing.
                if (pendingService.stopIntent != null) {
                    log.debug(
                        TAG,
                        "serviceStarted, class = %s, wantToStop this service",
                        clazz.name
                    )
                    pendingServices.remove(clazz)
                    service.stopSelf()
                } else {
                    // From here on, stopService stops the service directly instead of deferring.
                    pendingService.markStarted()
                }
            } else {
                log.debug(
                    TAG,
                    "serviceStarted, class = %s, service not found",
                    clazz.name
                )
            }
        }
    }

    companion object {
        private const val TAG = "ServiceHelper"
    }
}
