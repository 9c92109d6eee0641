package com.minonia.mobilecomponents.android.backgroundtasks

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import com.google.common.util.concurrent.ListenableFuture
import com.minonia.android.features.backup.BackupController
import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.task.WorkerTask
import com.minonia.mobilecomponents.android.backup.BackupCompletionListener
import com.minonia.mobilecomponents.android.backup.BackupCompletionTracker
import javax.inject.Provider

/**
 * CloudSdkBackUpWorker is a concrete implementation of the WorkerTask interface. It manages tasks related to backing up cloud SDK data.
 *
 * @param context The application context.
 * @param log The logger interface for logging events.
 * @param backupLauncher The controller for managing operations of the backup.
 * @param backupSessionHelperProvider A provider that supplies an instance of BackupCompletionTracker.
 */
internal class CloudSdkBackUpWorker(
    private val context: Context,
    private val log: Logger2,
    private val backupLauncher: BackupController,
    private val backupSessionHelperProvider: Provider<BackupCompletionTracker>
) : WorkerTask,
    BackupCompletionListener {
    /**
     * Completer of the future returned by [startWork]. It is set when the backup starts
     * and cleared once a result has been delivered.
     */
    private var sessionCallback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>? = null

    /**
     * Current tracking session, set in startWork and cleared by the session's completion callback;
     * the listener callbacks below are dropped while it is null.
     */
    private var backupSessionHelper: BackupCompletionTracker? = null

    override fun onMediaBackupFinished() {
        backupSessionHelper?.onMediaBackupFinished()
    }

    override fun onBackupAborted() {
        // An abort is forwarded as the multimedia backup finishing, so an aborted run still counts
        // toward completing the session.
        backupSessionHelper?.onMmBackupFinished()
    }

    override fun onContactsBackupFinished() {
        backupSessionHelper?.onContactsBackupFinished()
    }

    /**
     * Called when the work is stopped. This method logs the event and stops the backup process.
     */
    override fun cancel() {
        log.debug(TAG, "onStopped called")
        // Only stops the backup; the pending future is not completed here.
        backupLauncher.stopBackup(false)
    }

    /**
     * Starts the work and returns the result asynchronously.
     * @return a ListenableFuture containing the result of the operation.
     */
    override fun startWork(): ListenableFuture<ListenableWorker.Result> {
        // A fresh tracker is taken from the provider on every start, so sessions from earlier runs
        // are not reused. Its completion block resolves the worker's future and then drops the
        // tracker.
        val session = backupSessionHelperProvider.get().apply {
            startSession {
                completeBackup(true)
                clearBackupSessionHelper()
            }
        }
        // Stored before the backup is launched so the completion callbacks that follow reach this
        // session.
        backupSessionHelper = session
        return CallbackToFutureAdapter.getFuture { callback -> startBackup(this, callback) }
    }

    private fun attachCompleter(callback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) {
        log.debug(TAG, "startBackup")
        // Stored before start() so a completion delivered during start() still finds the
        // completer.
        sessionCallback = callback
        backupLauncher.start(context, this)
    }

    /**
     * Clears the backup session helper.
     * This method sets the backupSessionHelper to null, effectively
     * releasing the reference to it.
     */
    fun clearBackupSessionHelper() {
        backupSessionHelper = null
    }

    override fun getFlags(): Int {
        return 68
    }

    fun completeBackup(success: Boolean) {
        // The result is always Success, whatever the value of success. Clearing the completer
        // afterwards makes any further call a no-op, so the future is set at most once.
        sessionCallback?.set(ListenableWorker.Result.Success())
        sessionCallback = null
    }

    companion object {
        private val TAG = CloudSdkBackUpWorker::class.java.simpleName

        /** The future's resolver: stores the completer in the worker and starts its backup. */
        @JvmStatic
        fun startBackup(
            worker: CloudSdkBackUpWorker,
            callback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
        ): Any {
            worker.attachCompleter(callback)
            return Unit
        }
    }
}
