/*
 * Keeps one background worker registered for backup-failure notifications. execute() and every
 * backup callback except progress, started and content-transfer lead into
 * addNotificationSchedulerWorkerIfNecessary(). That method registers the worker only when the
 * registry lookup throws and the configured day count is positive. A completed backup removes the
 * registration first and then re-adds it, so the delay is recomputed, while a failed backup leaves
 * any existing registration in place.
 */
package com.minonia.android.schedulers

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.util.Logger2
import com.minonia.android.utils.BackupTimeScheduler
import com.minonia.android.workers.NotificationSchedulerWorker
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.common.capabilities.background.BackgroundCapabilityImpl
import com.minonia.mobilecomponents.android.common.service.CapabilityError
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry

internal class NotificationScheduler(
    private val log: Logger2,
    private val timeUtil: BackupTimeScheduler,
    private val capabilityManager: CapabilityRegistry,
    private val cloudAppApiConfigManagerProvider: dagger.internal.Provider<AppConfig>
) : BackupListener, ScheduledTask {

    override fun execute() {
        log.d(TAG, "scheduleNotification")
        addNotificationSchedulerWorkerIfNecessary()
    }

    /**
     * Registers the [NotificationSchedulerWorker] background capability if it isn't registered yet
     */
    fun addNotificationSchedulerWorkerIfNecessary() {
        log.d(TAG, "addNotificationSchedulerWorkerIfNecessary")
        // Presence is tested by whether findCapability throws. Any exception, not only a not-found
        // one, is taken to mean the worker is absent and leads to registration.
        try {
            capabilityManager.findCapability(NotificationSchedulerWorker.identifier)
            log.d(TAG, "addNotificationSchedulerWorkerIfNecessary: capability already registered")
        } catch (serviceNotFoundException: Exception) {
            log.w(TAG, "addNotificationSchedulerWorkerIfNecessary: the capability wasn't found so, will register", serviceNotFoundException)
            val configManager = cloudAppApiConfigManagerProvider.get()

            // A day count of zero or less means no worker is registered at all.
            if (0L < configManager.unsuccessfulBackupNotificationDays2) {
                val configManagerInner = cloudAppApiConfigManagerProvider.get()
                val repeatSecondsInterval =
                    ((configManagerInner.unsuccessfulBackupNotificationDays2 * 1000L * 60L * 60L * 24L) / 1000L).toInt()
                val startHour = configManagerInner.nightlyBackupWindowStart
                val endHour = configManagerInner.nightlyBackupWindowEnd
                // The repeat interval in seconds, 86400 (the number of seconds in a day) and the
                // nightly window's start and end hours are passed on to compute the delay.
                val initialDelay = timeUtil.calculateBackupStartTime(
                    repeatSecondsInterval,
                    86400,
                    startHour,
                    endHour
                )
                log.d(TAG, "registerNotificationSchedulerWorker: initial delay in millis = $initialDelay")

                // The computed delay is passed for both of the constructor's timing arguments, and
                // the last argument is null.
                val capability = BackgroundCapabilityImpl(
                    NotificationSchedulerWorker.identifier,
                    NotificationSchedulerWorker::class.java.name,
                    initialDelay,
                    initialDelay,
                    null
                )
                capabilityManager.addCapability(capability)
                log.d(TAG, "registerNotificationSchedulerWorker: NotificationSchedulerWorker registered successfully")
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun onBackUpCompleted(backUpService: BackupManager) {
        log.d(TAG, "onBackUpCompleted")

        // Remove the existing scheduled notification worker.
        log.d(TAG, "rescheduleNotificationSchedulerWorker")
        // Removing first makes the following add find nothing, so it registers again with a fresh
        // delay. A missing registration is only logged, and the outer catch swallows any other
        // failure so this callback never throws.
        try {
            try {
                capabilityManager.removeCapability(NotificationSchedulerWorker.identifier)
                log.d(TAG, "removeNotificationSchedulerWorkerCapability: notifier removed")
            } catch (notommgFound: CapabilityError.ServiceNotFound) {
                log.e(TAG, "removeNotificationSchedulerWorkerCapability: no notifier was found", notommgFound)
            }

            addNotificationSchedulerWorkerIfNecessary()
        } catch (e: Exception) {
            log.e(TAG, "rescheduleNotificationSchedulerWorker: there was an error rescheduling the notifier", e)
        }
    }

    override fun onBackUpFailed(backUpService: BackupManager, errorType: Int) {
        log.d(TAG, "onBackUpFailed. So, we don't unregister the worker.")
        // The add only happens when no registration exists, so a failure keeps the current
        // schedule and just restores one if it was lost.
        addNotificationSchedulerWorkerIfNecessary()
    }

    override fun onBackUpProgress(backUpService: BackupManager, progress: Float) {
        log.d(TAG, "onBackUpProgress")
    }

    override fun onBackUpStarted(backUpService: BackupManager) {
        log.d(TAG, "onBackUpStarted")
    }

    override fun onContentTransferCompleted(backUpService: BackupManager) {
        log.d(TAG, "onContentTransferCompleted")
    }

    companion object {
        /**
         * Every log line from this class uses this one tag.
         */
        private const val TAG = "a"
    }
}
