/*
 * Runs a sync off the calling thread: doWork launches a coroutine on the IO dispatcher and returns
 * at once, and that coroutine calls doBackgroundWork. doBackgroundWork passes the fixed flags (not
 * auto-restore, background) to the SyncRunner and reports its Boolean through setResult. Any
 * Throwable from that path is logged and reported as a false result.
 */
package com.minonia.mobilecomponents.android.backgroundtasks

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CloudSdkSyncWorker private constructor(
    private val appContext: Context,
    parameters: WorkerParameters,
    private val mSyncRunner: dagger.Lazy<SyncRunner>,
) : WorkerBase(appContext, parameters) {

    override val log = getLog()

    override fun doWork() {
        CoroutineScope(Dispatchers.IO).launch {
            // Any failure is logged and reported as an unsuccessful result.
            try {
                doBackgroundWork()
            } catch (e: Throwable) {
                log.error(TAG, "doBackgroundWork", e)
                setResult(false)
            }
        }
    }

    override fun doBackgroundWork() {
        getLog().debug(TAG, "runSyncSafely, isAutoRestore=$isAutoRestore, isBackground=$isBackground")
        // Because mSyncRunner is a dagger.Lazy, the SyncRunner is created on the first get(),
        // inside the coroutine rather than at construction.
        val result = mSyncRunner.get()
            .runSync(appContext, isAutoRestore, isBackground, SNCSDK, latestSyncHandlerProvider.get())
        setResult(result)
    }

    private val isAutoRestore: Boolean
        get() = false

    private val isBackground: Boolean
        get() = true

    companion object {
        private val TAG = CloudSdkSyncWorker::class.java.simpleName
    }
}
