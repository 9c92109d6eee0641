/*
 * Runs as a scheduled work task that reminds the user about incomplete backups. If the config's
 * unsuccessfulBackupNotificationDays2 is 0, it removes its own capability from the registry, under
 * an identifier built from the class's simple name. Otherwise it shows a notification when the
 * initial backup has not completed or media is still pending. Both paths finish inside the
 * resolver and report success.
 */
package com.minonia.android.workers

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import com.google.common.util.concurrent.ListenableFuture
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.model.BackUpStatusCardModel
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.task.WorkerTask
import com.minonia.mobilecomponents.android.common.service.CapabilityError
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import javax.inject.Inject

class NotificationSchedulerWorker @Inject constructor(
    private val log: Logger2,
    private val notificationManager: NotificationManager,
    private val cloudAppApiConfigManagerProvider: dagger.internal.Provider<AppConfig>,
    private val capabilityManager: CapabilityRegistry,
    private val backUpStatusCardModel: BackUpStatusCardModel,
    private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper
) : WorkerTask {

    /**
     * Stopping only logs, because the work completes synchronously in startWork and nothing is
     * left to cancel.
     */
    override fun cancel() {
        log.d(TAG, "onStopped called.")
    }

    override fun startWork(): ListenableFuture<ListenableWorker.Result> {
        log.d(TAG, "doBackgroundWork called.")

        if (cloudAppApiConfigManagerProvider.get().unsuccessfulBackupNotificationDays2 == 0) {
            /*When the number is set to 0 a notifier should no longer be set*/
            return CallbackToFutureAdapter.getFuture(
                CallbackToFutureAdapter.Resolver {
                    try {
                        // A ServiceNotFound error, meaning nothing was registered under this
                        // identifier, is logged and does not stop the success result below.
                        capabilityManager.removeCapability(identifier)
                        log.d(TAG, "removeNotificationSchedulerWorkerCapability: notifier removed")
                    } catch (exception: CapabilityError.ServiceNotFound) {
                        log.e(TAG, "removeNotificationSchedulerWorkerCapability: no notifier was found", exception)
                    }
                    // The result is success even when removal failed with ServiceNotFound.
                    it.set(ListenableWorker.Result.success())
                }
            )
        }
        return CallbackToFutureAdapter.getFuture(
            CallbackToFutureAdapter.Resolver {
                log.d(TAG, "getCallback called.")
                // The notification shows if either check is true. For example, with the initial
                // backup done and no pending media, nothing is shown.
                if (!syncConfigurationPrefHelper.isInitialBackupCompleted() || backUpStatusCardModel.hasMediaPendingCount()) {
                    notificationManager.showNotification(NOTIFICATION_ID)
                }
                it.set(ListenableWorker.Result.success())
            }
        )
    }

    companion object {
        private const val TAG = "a"
        /**
         * The removal above uses this identifier, so the registration it removes must use the same
         * class-name-based value.
         */
        val identifier = CapabilityIdentifier(NotificationSchedulerWorker::class.java.simpleName)
        /**
         * The notification is shown under this fixed ID on every run.
         */
        private const val NOTIFICATION_ID: Int = 7471872
    }
}
