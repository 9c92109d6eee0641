/*
 * Runs a WorkerTask as a coroutine-based WorkManager job and logs its construction. doWork maps a
 * true result of shouldRetry to success and any other result to failure. Foreground info comes
 * from the task.
 */
package com.minonia.android.workmanager.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.minonia.android.util.Logger
import com.minonia.android.workmanager.task.WorkerTask

class BackgroundTaskCoroutineWorker(
    context: Context,
    private val log: Logger,
    workerParameters: WorkerParameters,
    private val workerTask: WorkerTask
) : CoroutineWorker(context, workerParameters) {
    companion object {
        private val TAG = BackgroundTaskCoroutineWorker::class.java.simpleName
    }

    init {
        log.d(TAG, "init")
    }

    override suspend fun doWork(): Result {
        return when (workerTask.shouldRetry()) {
            true -> Result.success()
            else -> Result.failure()
        }
    }

    /**
     * A null from the task becomes an IllegalStateException instead of a default notification.
     */
    override suspend fun getForegroundInfo() = workerTask.getForegroundInfo() ?: throw IllegalStateException("Not implemented")
}
