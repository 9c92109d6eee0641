/*
 * Runs a vault sync as a WorkerTask whose result is delivered through a future. startWork builds
 * the future with CallbackToFutureAdapter. Its resolver calls startSync, which stores the
 * completer, records a heartbeat and launches runSync on the default dispatcher. runSync
 * subscribes to VaultSyncManager and starts a stand-alone sync. The result then arrives through
 * setResult, from either a success or failure callback, or as an immediate success when no
 * stand-alone sync starts. setResult unsubscribes and completes the future.
 */
package com.minonia.mobilecomponents.android.backgroundtasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.work.ListenableWorker
import com.google.common.util.concurrent.ListenableFuture
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.analytics.heartbeat.HeartbeatListener
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.android.workmanager.task.WorkerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Runs the sync
 *
 * Triggers sync of vault when the worker runs.
 */
public class CloudSdkSyncWorker @Suppress("ALL")
@Inject constructor(
    private val log: Logger2,
    private val vaultSyncManager: VaultSyncManager,
    private val contextPool: DispatcherProvider,
    private val hibernationAnalytics: HeartbeatListener
) : WorkerTask,
    VaultSyncManager.SyncStateListener,
    CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = contextPool.getDefaultDispatcher()

    private var job: Job? = null

    /**
     * Set by attachCompleter and cleared by setResult. While it is null, setResult only removes
     * the listener.
     */
    private var completer: Completer<ListenableWorker.Result>? = null

    override fun startWork(): ListenableFuture<ListenableWorker.Result> {
        return CallbackToFutureAdapter.getFuture { completer -> startSync(this, completer) }
    }

    private fun attachCompleter(completer: Completer<ListenableWorker.Result>) {
        log.e(LOG_TAG, "doBackgroundWork")

        // Start heartbeat on worker start
        hibernationAnalytics.onHeartbeat()

        // Get ready to call back
        this.completer = completer
        // The job is kept so that cancel can cancel it. cancel does not use the completer.
        job = launch(contextPool.getDefaultDispatcher()) {
            runSync()
        }
    }

    override fun cancel() {
        log.e(LOG_TAG, "onStopped called")
        job?.cancel()
    }

    private fun runSync() {
        log.v(LOG_TAG, ">>> sync")
        // Subscribing before standAloneSync means a callback raised while that call runs still
        // reaches setResult.
        vaultSyncManager.addSyncListener(this)

        // A false result means no stand-alone sync was started, so no callback will come and the
        // work completes here.
        val isStandAloneSync = vaultSyncManager.standAloneSync()
        if (!isStandAloneSync) {
            // Complete work right away when no stand-alone sync was started.
            setResult(true)
        }

        log.v(LOG_TAG, "<<< sync")
    }

    override fun onSyncFailed() {
        log.v(LOG_TAG, "onSyncFailed")
        setResult(false)
    }

    override fun onSyncStarted() {
        log.v(LOG_TAG, "onSyncStarted")
    }

    /**
     * Both arguments are ignored, so every successful sync completes the future with success.
     */
    override fun onSyncSucceed(scannedNodes: Boolean, latestToken: String?) {
        log.v(LOG_TAG, "onSyncSucceed")
        setResult(true)
    }

    public fun setResult(success: Boolean) {
        log.e(LOG_TAG, "setResult, success = %b", success)

        // Stop listening
        vaultSyncManager.removeSyncListener(this)

        // Callback to the platform with result
        if (success) {
            completer?.set(ListenableWorker.Result.success())
        } else {
            completer?.set(ListenableWorker.Result.failure())
        }
        // Nulling the completer after it is set means a later call, such as a failure arriving
        // after a success, leaves the future unchanged.
        completer = null
    }

    public companion object {
        private const val LOG_TAG = "h"

        /** The future's resolver: stores the completer in the worker and starts its sync. */
        @JvmStatic
        public fun startSync(worker: CloudSdkSyncWorker, completer: Completer<ListenableWorker.Result>): Any {
            worker.attachCompleter(completer)
            // The resolver's return value serves only as a debug label for the future, so Unit is
            // enough.
            return Unit
        }
    }
}
